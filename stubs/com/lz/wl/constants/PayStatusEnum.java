// Stand-in for the maker's client library com.lz.wl (not served by any registry): the state of an order.
package com.lz.wl.constants;

public enum PayStatusEnum {
    PENDING, PAID, REFUNDED, CLOSED
}
