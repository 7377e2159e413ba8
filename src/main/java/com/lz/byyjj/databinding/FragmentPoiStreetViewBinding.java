/*
 * Abstract data-binding class for the POI street-view screen. It holds final references to the
 * screen's views: the map, several text views used as buttons and labels, and an included panorama
 * view. A generated subclass passes in every view after the ViewDataBinding super call.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.baidu.mapapi.map.MapView;

public abstract class FragmentPoiStreetViewBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView ivMapType;

  @NonNull
  public final TextView ivZoomIn;

  @NonNull
  public final TextView ivZoomOut;

  @NonNull
  public final TextView btnLocation;

  /**
   * Typed as a plain View, so the panorama's own children have to be reached through this root.
   */
  @NonNull
  public final View panoramaInclude;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDesc;

  @NonNull
  public final TextView cardGoThere;

  /**
   * _localFieldCount is handed straight to ViewDataBinding; the Impl passes 0 because it observes
   * no fields.
   */
  protected FragmentPoiStreetViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView, TextView ivBack, TextView tvAd, TextView ivMapType, TextView ivZoomIn, TextView ivZoomOut, TextView btnLocation, View panoramaInclude, TextView tvAddress, TextView tvAddressDesc, TextView cardGoThere) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.ivBack = ivBack;
    this.tvAd = tvAd;
    this.ivMapType = ivMapType;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.btnLocation = btnLocation;
    this.panoramaInclude = panoramaInclude;
    this.tvAddress = tvAddress;
    this.tvAddressDesc = tvAddressDesc;
    this.cardGoThere = cardGoThere;
  }
}
