// Stand-in for the maker's client library com.lz.wl (not served by any registry): the answer to a registration.
package com.lz.wl.event;

public class RegisterLoginEvent {

    private final boolean success;
    private final String msg;

    public RegisterLoginEvent(boolean success, String msg) {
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
