package com.follow.fxy.core;

// The app's result callback: an error code, null when the request succeeded.
public interface InvokeInterface {
    /**
     * Implementers must treat null as success, not as a missing value.
     */
    void onResult(String result);
}
