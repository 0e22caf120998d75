// Stand-in for Adjust's attribution, as its server sends it.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String campaign;
    public String fbInstallReferrer;
}
