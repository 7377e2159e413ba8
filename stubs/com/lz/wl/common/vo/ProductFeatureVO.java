// Stand-in for the maker's client library com.lz.wl (not served by any registry): what one product grants.
package com.lz.wl.common.vo;

import com.lz.wl.constants.ExpireUnitEnum;

public class ProductFeatureVO {

    private boolean limitAmount;
    private int amount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    private ExpireUnitEnum expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public ExpireUnitEnum getExpireUnit() {
        return expireUnit;
    }
}
