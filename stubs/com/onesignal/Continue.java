// Stand-in for OneSignal (a push server): callbacks for its asynchronous calls.
package com.onesignal;

import java.util.function.Consumer;

public final class Continue {
    private Continue() {}

    /** A callback that ignores the result. */
    public static <R> Consumer<R> none() {
        return result -> {
        };
    }
}
