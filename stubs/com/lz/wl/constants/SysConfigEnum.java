// Stand-in for the maker's client library com.lz.wl (not served by any registry): config keys the app reads (the key is the name).
package com.lz.wl.constants;

public enum SysConfigEnum {
    BAIDU_KEY, GEODE_KEY, MAPVR_STREETVIEW_SERVER
}
