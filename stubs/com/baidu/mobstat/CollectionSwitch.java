/*
 * Stand-in for the analytics SDK's internal CollectionSwitch (outside code, not served): whether device details may be collected.
 */
package com.baidu.mobstat;

public class CollectionSwitch {

    private static final CollectionSwitch instance = new CollectionSwitch();

    private volatile boolean enabled = true;

    public static CollectionSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
