// Stand-in for the maker's client library com.lz.wl (not served by any registry): asks for one order.
package com.lz.wl.common.dto;

import com.lz.wl.BaseDto;

public class OrderStatusDto extends BaseDto {

    private String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
