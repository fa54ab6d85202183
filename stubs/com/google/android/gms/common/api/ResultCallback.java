// Stand-in for Play services' com.google.android.gms.common.api.ResultCallback: receives a
// PendingResult's result on the main looper.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
