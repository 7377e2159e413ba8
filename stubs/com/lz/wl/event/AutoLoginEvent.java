// Stand-in for the maker's client library com.lz.wl (not served by any registry): the answer to a login, a re-login or a config load.
package com.lz.wl.event;

public class AutoLoginEvent {

    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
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
