package com.lz.byyjj.event;

/**
 * Answer of a request posted on EventBus: success when the request worked, result holds the
 * answer's text.
 */
public class BaseMessageEvent {
    public boolean success;
    public String result;
}
