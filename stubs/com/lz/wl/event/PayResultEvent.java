// Stand-in for the maker's client library com.lz.wl (not served by any registry): the end of an order's polling.
package com.lz.wl.event;

public class PayResultEvent {

    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getResult() {
        return result;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }
}
