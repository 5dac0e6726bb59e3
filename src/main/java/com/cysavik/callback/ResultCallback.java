/*
 * One-method callback passing two ints and an Object, whose meanings callers define.
 */
package com.cysavik.callback;

public interface ResultCallback {
    public void onResult(int proc,Object obj,int resultcode);
}
