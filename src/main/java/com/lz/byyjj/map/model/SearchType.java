package com.lz.byyjj.map.model;

/**
 * Kind of search SearchActivity is started for, passed under "type"; CITY searches within the
 * search city.
 */
public enum SearchType {
    CITY
}
