// Stand-in for OneSignal (a push server), which can't answer here: plain, nothing is shown or sent.
package com.onesignal;

import android.content.Context;

import com.onesignal.debug.LogLevel;

import java.util.function.Consumer;

public final class OneSignal {
    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();

    private OneSignal() {}

    public static Debug getDebug() {
        return DEBUG;
    }

    public static void initWithContext(Context context, String appId) {
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static final class Debug {
        public void setLogLevel(LogLevel logLevel) {
        }
    }

    public static final class Notifications {
        /** No prompt here: the permission stays not granted. */
        public void requestPermission(boolean fallbackToSettings, Consumer<Boolean> onResult) {
            onResult.accept(false);
        }
    }
}
