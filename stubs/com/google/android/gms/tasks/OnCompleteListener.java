package com.google.android.gms.tasks;

// Stand-in for the unserved Play services tasks API: told when a Task has finished.
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
