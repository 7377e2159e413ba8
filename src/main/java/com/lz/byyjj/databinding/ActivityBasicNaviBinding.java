/*
 * Typed holder for the navigation screen's two views, the AMapNaviView and the app name text, set
 * once by the protected constructor.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.amap.api.navi.AMapNaviView;

public abstract class ActivityBasicNaviBinding extends ViewDataBinding {
  @NonNull
  public final AMapNaviView naviView;

  @NonNull
  public final TextView tvAppName;

  /**
   * ActivityBasicNaviBindingImpl passes the views cast from bindings indices 1 and 2.
   */
  protected ActivityBasicNaviBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AMapNaviView naviView,
      TextView tvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.naviView = naviView;
    this.tvAppName = tvAppName;
  }
}
