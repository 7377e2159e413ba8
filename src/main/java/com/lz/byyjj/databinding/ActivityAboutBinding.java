/*
 * Typed holder for the seven views of the about screen's layout, giving code direct field access
 * instead of id lookups; ActivityAboutBindingImpl locates the views and hands them to the
 * protected constructor in a fixed order.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppNo;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvVersion;

  /**
   * Arguments arrive in the order the subclass casts them from its bindings array; that subclass
   * passes 0 for _localFieldCount.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageView ivIcon, Toolbar toolbar, TextView tvAppName, TextView tvAppNo, TextView tvCustomerService, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvAppNo = tvAppNo;
    this.tvCustomerService = tvCustomerService;
    this.tvVersion = tvVersion;
  }
}
