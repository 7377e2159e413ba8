/*
 * Typed holder for the one FrameLayout of the POI street-view layout, set through the protected
 * constructor.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPoiStreetviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layContent;

  /**
   * Receives the view cast from bindings index 1.
   */
  protected ActivityPoiStreetviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layContent = layContent;
  }
}
