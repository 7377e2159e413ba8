/*
 * Holds final references to a custom CompassView and six TextViews of one layout. A generated
 * subclass finds them by id and passes them to the protected constructor, which stores each once.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lz.byyjj.wiget.CompassView;

public abstract class FragmentCompassBinding extends ViewDataBinding {
  /**
   * Typed as the app's own CompassView, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAirPressure;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompassView compassView, TextView tvAddress, TextView tvAirPressure, TextView tvAltitude, TextView tvDirection, TextView tvLatitude, TextView tvLongitude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compassView = compassView;
    this.tvAddress = tvAddress;
    this.tvAirPressure = tvAirPressure;
    this.tvAltitude = tvAltitude;
    this.tvDirection = tvDirection;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
  }
}
