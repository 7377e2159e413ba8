package com.lz.byyjj.event;

/**
 * Answer of the panorama lookup of a POI: success when a street panorama exists, result holds its
 * panorama id.
 */
public class PanoramaEvent extends BaseMessageEvent {
}
