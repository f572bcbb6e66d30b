/*
 * Stand-in for Baidu location (com.baidu.location), which is not served: receives the fix.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
