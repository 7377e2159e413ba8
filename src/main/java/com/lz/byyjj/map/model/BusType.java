package com.lz.byyjj.map.model;

/**
 * Kind of one leg of a bus path.
 */
public enum BusType {
    busway, subway, railway
}
