/*
 * Generic response envelope; code stays -1 when the reply omits it.
 */
package com.cysavik.model;

import java.util.Map;

public class JSONResult<T> {
    public int code = -1;
    public String msg;
    public Map<String, String> info;
    public T data;

}
