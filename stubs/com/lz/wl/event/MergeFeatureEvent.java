// Stand-in for the maker's client library com.lz.wl (not served by any registry): the answer to restoring features from an order.
package com.lz.wl.event;

public class MergeFeatureEvent {

    private final boolean success;
    private final String msg;

    public MergeFeatureEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
