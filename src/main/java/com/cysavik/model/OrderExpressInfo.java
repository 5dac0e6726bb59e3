/*
 * Holds a message, the nu string and a list of ExpressData entries.
 */
package com.cysavik.model;

import java.util.List;

public class OrderExpressInfo {

    public String message;
    public String nu;

    public List<ExpressData> data;
}
