// Stand-in for the maker's client library com.lz.wl (not served by any registry): a feature the user holds from a paid order.
package com.lz.wl.common.vo;

import com.lz.wl.constants.FeatureEnum;

public class UserFeatureVO {

    private FeatureEnum feature;
    private boolean limitExpireTime;
    private long expireTime;
    private boolean limitAmount;
    private int balance;

    public UserFeatureVO(FeatureEnum feature, boolean limitExpireTime, long expireTime, boolean limitAmount, int balance) {
        this.feature = feature;
        this.limitExpireTime = limitExpireTime;
        this.expireTime = expireTime;
        this.limitAmount = limitAmount;
        this.balance = balance;
    }

    public FeatureEnum getFeature() {
        return feature;
    }

    /** Usable while its time limit has not passed and its amount is not used up. */
    public boolean isUsable(long now) {
        return (!limitExpireTime || expireTime > now) && (!limitAmount || balance > 0);
    }
}
