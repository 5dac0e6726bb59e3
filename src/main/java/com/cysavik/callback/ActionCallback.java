/*
 * Declares a single no-argument callback, onCancel2, for implementers.
 */
package com.cysavik.callback;

public interface ActionCallback {
    public void onCancel2();
}
