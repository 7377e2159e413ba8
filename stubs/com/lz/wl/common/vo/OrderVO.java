// Stand-in for the maker's client library com.lz.wl (not served by any registry): an order and its state.
package com.lz.wl.common.vo;

import com.lz.wl.constants.PayStatusEnum;

public class OrderVO {

    private String orderNo;
    private PayStatusEnum payStatus;

    public OrderVO(String orderNo, PayStatusEnum payStatus) {
        this.orderNo = orderNo;
        this.payStatus = payStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
