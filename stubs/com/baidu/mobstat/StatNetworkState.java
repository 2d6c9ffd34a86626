/*
 * Stand-in for the analytics SDK's internal StatNetworkState (outside code, not served): whether sending over the network is on.
 */
package com.baidu.mobstat;

public class StatNetworkState {

    private static final StatNetworkState instance = new StatNetworkState();

    private volatile boolean enabled;

    public static StatNetworkState getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
