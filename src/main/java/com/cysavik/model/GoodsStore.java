/*
 * Holds sizes as a list of String-to-String maps, one map per entry.
 */
package com.cysavik.model;

import java.util.List;
import java.util.Map;

/**
 * 用来描述商品尺码信息
 */

public class GoodsStore {
    public List<Map<String, String>> sizes;
}
