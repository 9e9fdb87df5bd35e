// Stand-in for Google Play services tasks (its AAR cannot run under Robolectric): called when a task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
