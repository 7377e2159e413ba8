// Stand-in for the maker's client library com.lz.wl (not served by any registry): posted when the session token has expired (the stand-in's sessions never expire).
package com.lz.wl.event;

public class TokenEvent {
}
