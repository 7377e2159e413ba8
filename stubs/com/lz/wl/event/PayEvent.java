// Stand-in for the maker's client library com.lz.wl (not served by any registry): the answer of a payment client.
package com.lz.wl.event;

public class PayEvent {

    private boolean succeed;
    private String orderNo;
    private String msg;

    public boolean isSucceed() {
        return succeed;
    }

    public PayEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayEvent setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PayEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
