package com.oblalio.marsus.page_bms_logs;

/**
 * One kind of logged action in the log filter, and whether the user ticked it.
 */
public class LogType {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
