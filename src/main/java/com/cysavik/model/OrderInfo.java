/*
 * Order record whose fields are private and reached through matching getters and setters, except
 * the public express list. Every scalar value, money and time included, is a String, so callers
 * must parse totals, fees and the remaining payment time themselves. Getters and setters store and
 * return references as they are, with no copying or checks.
 */
package com.cysavik.model;

import java.util.List;

public class OrderInfo {
    /**
     * No constructor sets these, so each field stays null until its setter runs or the field is
     * filled in some other way.
     */
    private String is_self;//是否店铺自提
    private String total_fee;//订单总价
    private String express_fee;//订单邮费
    private String order_time;//下单时间
    private String receiver_name;//收货人姓名
    private String pay_mode;//支付方式
    private String receiver_address;//收货人地址
    private String order_uid;//用户id
    private String order_no;//订单号
    private String order_id;//订单id
    private String contact_mobile;//联系人电话
    private String receiver_mobile;//收货人电话
    private String order_status;//订单状态
    /**
     * Goods lines of the order; null unless set.
     */
    private List<OrderGoods> items;
    private String contact_user;//联系人
    private String left_time;//付款剩余时间
    private String message;

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getContact_user() {
        return contact_user;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public String getIs_self() {
        return is_self;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this order.
     */
    public List<OrderGoods> getItems() {
        return items;
    }

    /**
     * Returned exactly as stored; turning it into a countdown is left to the caller.
     */
    public String getLeft_time() {
        return left_time;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    /**
     * The status comes back as raw text; nothing here maps it to named states.
     */
    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrder_uid() {
        return order_uid;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    /**
     * Returns the raw string; nothing here adds the express fee to it or checks that it is
     * numeric.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public void setContact_user(String contact_user) {
        this.contact_user = contact_user;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this order too.
     */
    public void setItems(List<OrderGoods> items) {
        this.items = items;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrder_uid(String order_uid) {
        this.order_uid = order_uid;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Public and without accessors, unlike the other fields; read or set it directly.
     */
    public List<OrderExpress> express;
}
