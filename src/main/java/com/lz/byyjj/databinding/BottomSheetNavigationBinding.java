/*
 * Holds final references to three TextViews of one layout, stored once by the protected
 * constructor; a generated subclass finds the views by id and supplies them in order.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetNavigationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRouteNavi;

  @NonNull
  public final TextView tvStartNavi;

  @NonNull
  public final TextView tvCancel;

  protected BottomSheetNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRouteNavi,
      TextView tvStartNavi,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRouteNavi = tvRouteNavi;
    this.tvStartNavi = tvStartNavi;
    this.tvCancel = tvCancel;
  }
}
