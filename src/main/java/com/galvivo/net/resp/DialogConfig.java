package com.galvivo.net.resp;

/**
 * The daily tip dialog's settings.
 */
public class DialogConfig {

    private String title;

    private String content;

    private String confirmText;

    private String linkUrl;

    /** 0: the tip can be dismissed; otherwise it cannot. */
    private int force;

    /** How often the tip may show a day; 0 turns it off. */
    private int dailyLimit;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getForce() {
        return force;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }
}
