// Stand-in for the Adjust SDK (ad attribution): its log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
