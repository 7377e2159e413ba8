// Stand-in for the maker's client library com.lz.wl (not served by any registry): ways to pay.
package com.lz.wl.constants;

public enum PayTypeEnum {
    ALIPAY_APP, WXPAY_APP
}
