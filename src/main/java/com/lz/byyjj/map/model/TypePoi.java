package com.lz.byyjj.map.model;

/**
 * Kind of a PoiBean: a plain place, or a bus or subway line, which the result lists show without
 * a distance.
 */
public enum TypePoi {
    POINT,
    BUS_LINE,
    SUBWAY_LINE
}
