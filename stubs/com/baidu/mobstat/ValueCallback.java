/*
 * Stand-in for the analytics SDK's internal ValueCallback (outside code, not served): receives one String value, such as a fetched OAID.
 */
package com.baidu.mobstat;

public interface ValueCallback {
    void onResult(String value);
}
