/*
 * Holds one device snapshot as five plain integers, each with a getter and setter. Nothing here
 * checks ranges or ties fields together, so callers decide what each number means.
 */
package com.oblalio.marsus.page_control_device;

public class DeviceStatus {

    int heatMode;
    int coolMode;
    int temper;
    int pump;
    int timer;

    public int getHeatMode() {
        return heatMode;
    }

    public void setHeatMode(int heatMode) {
        this.heatMode = heatMode;
    }

    public int getCoolMode() {
        return coolMode;
    }

    public void setCoolMode(int coolMode) {
        this.coolMode = coolMode;
    }

    public int getTemper() {
        return temper;
    }

    public void setTemper(int temper) {
        this.temper = temper;
    }

    public int getPump() {
        return pump;
    }

    public void setPump(int pump) {
        this.pump = pump;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }
}
