// Stand-in for the Adjust SDK (ad attribution): an attribution as Adjust's server reports it.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;

    @Override
    public String toString() {
        return "tn:" + trackerName;
    }
}
