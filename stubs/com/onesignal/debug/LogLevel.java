// Stand-in for OneSignal (a push server): its log levels.
package com.onesignal.debug;

public enum LogLevel {
    VERBOSE
}
