package com.galvivo.plugin.provider;

/**
 * Turns danmu on and off.
 */
public interface IDanmuManagerProvider {

    boolean getSwitch();

    void setSwitch(boolean on);
}
