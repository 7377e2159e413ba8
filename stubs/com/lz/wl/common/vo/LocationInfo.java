// Stand-in for the maker's client library com.lz.wl (not served by any registry): a found place.
package com.lz.wl.common.vo;

public class LocationInfo {
    public String name;
    public String address;
}
