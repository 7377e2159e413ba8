/*
 * Holds final references to six views of one layout: a MapView, a ProgressBar, a ListView, a
 * RecyclerView and two TextViews. A generated subclass finds them by id and passes them to the
 * protected constructor, which stores each once.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps.MapView;

public abstract class FragmentMapRouteBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvRouteInfo;

  @NonNull
  public final ListView busListView;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final TextView btnNavigation;

  protected FragmentMapRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView,
      ProgressBar loadingView,
      TextView tvRouteInfo,
      ListView busListView,
      RecyclerView rvDetails,
      TextView btnNavigation) {
    // The base class is built before the fields, which are then assigned in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.loadingView = loadingView;
    this.tvRouteInfo = tvRouteInfo;
    this.busListView = busListView;
    this.rvDetails = rvDetails;
    this.btnNavigation = btnNavigation;
  }
}
