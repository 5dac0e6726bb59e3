/*
 * Plain holder for one shipment's courier code, name and ids as strings.
 */
package com.cysavik.model;

public class OrderExpress {
    public String express_id;
    public String com_code;
    public String com_name;

    public String express_num;//快递单号
}
