package com.galvarel.app.match.model;

/**
 * Report reason text with a selected flag, both read-only through getters.
 */
public class ReportReason {
    private String reason;
    private boolean selected;

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }
}
