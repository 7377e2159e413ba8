/*
 * Holds final references to a MapView from the com.amap.api.maps package and eight TextViews of
 * one layout, set once by the protected constructor that a generated subclass calls after finding
 * them by id.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.MapView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLocation;

  @NonNull
  public final TextView btnRoute;

  @NonNull
  public final TextView ivCompass;

  @NonNull
  public final TextView ivMapType;

  @NonNull
  public final TextView ivZoomIn;

  @NonNull
  public final TextView ivZoomOut;

  /**
   * The map library's own view class; the view under this id must be a MapView, not a platform
   * widget.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView searchCard;

  @NonNull
  public final TextView tvNotice;

  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLocation, TextView btnRoute, TextView ivCompass, TextView ivMapType, TextView ivZoomIn, TextView ivZoomOut, MapView mapView, TextView searchCard, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocation = btnLocation;
    this.btnRoute = btnRoute;
    this.ivCompass = ivCompass;
    this.ivMapType = ivMapType;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.mapView = mapView;
    this.searchCard = searchCard;
    this.tvNotice = tvNotice;
  }
}
