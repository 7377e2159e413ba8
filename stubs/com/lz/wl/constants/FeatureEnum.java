// Stand-in for the maker's client library com.lz.wl (not served by any registry): features a purchase grants.
package com.lz.wl.constants;

public enum FeatureEnum {
    MAP_VR
}
