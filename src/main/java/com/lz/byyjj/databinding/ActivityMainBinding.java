/*
 * Typed holder for the twelve views of the main screen's layout, among them the refresh button,
 * the content and empty layouts, the fragment frame and the map, VR and me tab views.
 * ActivityMainBindingImpl looks these up and passes them to the protected constructor; the fields
 * are final, so they keep those views for the binding's lifetime.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView ivTabMap;

  @NonNull
  public final ImageView ivTabMe;

  @NonNull
  public final LinearLayout tabMap;

  @NonNull
  public final LinearLayout tabMe;

  @NonNull
  public final TextView tabVr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTabMap;

  @NonNull
  public final TextView tvTabMe;

  /**
   * Parameters follow bindings indices 1 to 12 of the subclass, so inserting a view means changing
   * this order, the cast list and the id table together.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRefresh, LinearLayout contentLayout, LinearLayout emptyLayout, FrameLayout frameContent, ImageView ivTabMap, ImageView ivTabMe, LinearLayout tabMap, LinearLayout tabMe, TextView tabVr, Toolbar toolbar, TextView tvTabMap, TextView tvTabMe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.frameContent = frameContent;
    this.ivTabMap = ivTabMap;
    this.ivTabMe = ivTabMe;
    this.tabMap = tabMap;
    this.tabMe = tabMe;
    this.tabVr = tabVr;
    this.toolbar = toolbar;
    this.tvTabMap = tvTabMap;
    this.tvTabMe = tvTabMe;
  }
}
