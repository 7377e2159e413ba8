package com.lz.byyjj.map.amaproute;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the navigation screen; it keeps its state itself.
 */
public class MapBaseViewModel extends ViewModel {
}
