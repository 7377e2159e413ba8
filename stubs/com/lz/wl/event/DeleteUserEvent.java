// Stand-in for the maker's client library com.lz.wl (not served by any registry): the answer to an account deletion.
package com.lz.wl.event;

public class DeleteUserEvent {

    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
