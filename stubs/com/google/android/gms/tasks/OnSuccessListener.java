// Stand-in for Google Play services' Tasks API (OnSuccessListener), written for this project.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
