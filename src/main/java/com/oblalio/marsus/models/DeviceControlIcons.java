/*
 * Provides fixed arrays of drawable resource ids for device control widgets. They are built once
 * in the constructor and shared through a lazily created singleton. Each array is indexed by a
 * control value, so an id's position is the option it depicts, e.g. getAirCondFanSpeedIcons()[1]
 * is the medium icon. Getters return the arrays themselves, so a caller's write changes them for
 * every later user until resetInstance forces a rebuild.
 */
package com.oblalio.marsus.models;

import com.oblalio.marsus.R;

public class DeviceControlIcons {

    /**
     * Three steps: index 0 low, 1 medium, 2 high.
     */
    private int[] air_cond_fan_speed_icons;
    /**
     * Two steps only: index 0 low, 1 high, with no medium.
     */
    private int[] thermo_fan_speed_icons;
    private int[] timer_fan_speed_icons;
    /**
     * Index 0 cool, 1 heat.
     */
    private int[] control_mode_icons;
    /**
     * Index 0 off, 1 on.
     */
    private int[] control_off_on_icons;
    /**
     * Index 0 freez, 1 eco, 2 off.
     */
    private int[] mode_icons;
    /**
     * Index 0 off, 1 one_h, 2 two_h.
     */
    private int[] control_timer_icons;
    /**
     * Index 0 off, then low and high.
     */
    private int[] control_fan373_icons;
    /**
     * Nine icons no1 to no9, so index i shows i + 1 and valid indexes are 0 to 8.
     */
    private int[] control_timer2_icons;
    /**
     * Twenty-one icons no15 to no35, so index i shows i + 15; e.g. index 7 is no22, and valid
     * indexes are 0 to 20.
     */
    private int[] control_setpoint_icons;
    /**
     * Same ids and order as the setpoint array but a separate array, so a write to one leaves the
     * other unchanged.
     */
    private int[] control_set_time_icons;


    private static DeviceControlIcons instance;
    /**
     * Public, so other code can build instances besides the shared one.
     */
    public DeviceControlIcons() {
        air_cond_fan_speed_icons = new int[]{R.drawable.low, R.drawable.medium, R.drawable.high};
        thermo_fan_speed_icons = new int[]{R.drawable.low, R.drawable.high};

        timer_fan_speed_icons = new int[]{R.drawable.low, R.drawable.high};

        control_mode_icons = new int[]{R.drawable.cool, R.drawable.heat};
        control_off_on_icons = new int[]{R.drawable.off, R.drawable.on};
        mode_icons = new int[]{R.drawable.freez, R.drawable.eco, R.drawable.off};
        control_timer_icons = new int[]{R.drawable.off, R.drawable.one_h, R.drawable.two_h};

        control_fan373_icons = new int[]{R.drawable.off, R.drawable.low, R.drawable.high};
        control_timer2_icons = new int[]{R.drawable.no1, R.drawable.no2, R.drawable.no3
                , R.drawable.no4, R.drawable.no5, R.drawable.no6, R.drawable.no7, R.drawable.no8, R.drawable.no9};
        control_setpoint_icons = new int[]{R.drawable.no15, R.drawable.no16, R.drawable.no17
                , R.drawable.no18, R.drawable.no19, R.drawable.no20, R.drawable.no21, R.drawable.no22
                , R.drawable.no23, R.drawable.no24, R.drawable.no25, R.drawable.no26, R.drawable.no27
                , R.drawable.no28, R.drawable.no29, R.drawable.no30, R.drawable.no31, R.drawable.no32
                , R.drawable.no33, R.drawable.no34, R.drawable.no35};
        control_set_time_icons = new int[]{R.drawable.no15, R.drawable.no16, R.drawable.no17
                , R.drawable.no18, R.drawable.no19, R.drawable.no20, R.drawable.no21, R.drawable.no22
                , R.drawable.no23, R.drawable.no24, R.drawable.no25, R.drawable.no26, R.drawable.no27
                , R.drawable.no28, R.drawable.no29, R.drawable.no30, R.drawable.no31, R.drawable.no32
                , R.drawable.no33, R.drawable.no34, R.drawable.no35};

    }

    public static DeviceControlIcons getInstance(){
        if (instance == null) {
            instance = new DeviceControlIcons();
        }
        return instance;
    }

    public static void resetInstance(){
        instance = null;
    }

    public int[] getTempModeIcons() {
        return control_mode_icons;
    }


    public int[] getAirCondFanSpeedIcons() {
        return air_cond_fan_speed_icons;
    }

    public int[] getThermoFanSpeedIcons() {
        return thermo_fan_speed_icons;
    }

    public int[] getTimerFanSpeedIcons() {
        return timer_fan_speed_icons;
    }

    public int[] getTimerIcons() {
        return control_timer_icons;
    }

    public int[] getSetPointIcons() {
        return control_setpoint_icons;
    }
    public int[] getOffOnIcons() {
        return control_off_on_icons;
    }

    public int[] getModeIcons() {
        return mode_icons;
    }


    public int[] getControl_fan373_icons() {
        return control_fan373_icons;
    }

    public int[] getControl_timer2_icons() {
        return control_timer2_icons;
    }

    public int[] getControl_set_time_icons() {
        return control_set_time_icons;
    }


}
