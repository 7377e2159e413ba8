package com.lz.byyjj.map;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the map tab; the fragment keeps its state itself.
 */
public class MapViewModel extends ViewModel {
}
