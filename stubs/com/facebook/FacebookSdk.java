// Stand-in for the Facebook SDK (ad attribution), which can't answer here: starting it does nothing.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
