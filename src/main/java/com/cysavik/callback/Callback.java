/*
 * Declares a single no-argument, no-result notification method, onDone, for implementers.
 */
package com.cysavik.callback;

public interface Callback {
    public void onDone();
}
