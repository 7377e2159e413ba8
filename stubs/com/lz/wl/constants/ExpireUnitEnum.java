// Stand-in for the maker's client library com.lz.wl (not served by any registry): the unit of a product feature's time limit.
package com.lz.wl.constants;

public enum ExpireUnitEnum {
    YEAR("年"), MONTH("个月"), DAY("天");

    private final String desc;

    ExpireUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
