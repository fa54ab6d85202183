// Stand-in for Play services' com.google.android.gms.common.api.PendingResult. The in-process
// stand-ins finish their work when called, so await() returns at once; a result callback is posted
// to the main looper (under Robolectric's paused looper it runs when the test idles) unless
// cancel() came first.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;
    private volatile boolean canceled;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Returns at once on any thread; the library blocks and rejects the main thread.
     */
    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!canceled) {
                callback.onResult(result);
            }
        });
    }

    /** The work is already done; cancelling only keeps the result callback from being called. */
    public void cancel() {
        canceled = true;
    }
}
