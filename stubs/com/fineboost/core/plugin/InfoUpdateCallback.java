// Stand-in for fineboost core's update callback.
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}
