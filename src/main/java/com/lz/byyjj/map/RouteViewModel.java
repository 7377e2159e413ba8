package com.lz.byyjj.map;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the route screen and the route fragment; they keep their state themselves.
 */
public class RouteViewModel extends ViewModel {
}
