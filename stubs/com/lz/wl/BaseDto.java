// Stand-in for the maker's client library com.lz.wl (not served by any registry): base request body.
package com.lz.wl;

public class BaseDto {
}
