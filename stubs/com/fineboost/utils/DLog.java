// Stand-in for fineboost's debug log switch.
package com.fineboost.utils;

public class DLog {
    public static void setDebug(boolean debug) {
    }
}
