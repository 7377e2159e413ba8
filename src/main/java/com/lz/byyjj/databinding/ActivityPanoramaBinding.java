/*
 * Typed holder for the panorama screen's toolbar and Baidu PanoramaView, filled once through the
 * protected constructor.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.baidu.lbsapi.panoramaview.PanoramaView;

public abstract class ActivityPanoramaBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PanoramaView panorama;

  /**
   * ActivityPanoramaBindingImpl passes toolbar from bindings index 1 and panorama from index 2.
   */
  protected ActivityPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, PanoramaView panorama) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.panorama = panorama;
  }
}
