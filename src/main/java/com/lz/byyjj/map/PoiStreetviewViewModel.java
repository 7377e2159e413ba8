package com.lz.byyjj.map;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the POI street-view and panorama screens; they keep their state themselves.
 */
public class PoiStreetviewViewModel extends ViewModel {
}
