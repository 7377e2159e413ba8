/*
 * Holds a final reference to the single MapView of one layout, stored once by the protected
 * constructor that a generated subclass calls.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.amap.api.maps.MapView;

public abstract class FragmentPoiSelecteBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  protected FragmentPoiSelecteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
  }
}
