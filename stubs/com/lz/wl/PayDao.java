// Stand-in for the maker's client library com.lz.wl (not served by any registry): takes the paying activity and WeChat API; the stand-in pays through neither, so it keeps neither.
package com.lz.wl;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayDao {

    private static final PayDao INSTANCE = new PayDao();

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        return this;
    }
}
