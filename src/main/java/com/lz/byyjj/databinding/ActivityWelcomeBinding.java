/*
 * Holds final references to an ImageView and a FrameLayout of one layout, stored once by the
 * protected constructor that a generated subclass calls after locating them by id.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout splashContainer;

  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, FrameLayout splashContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.splashContainer = splashContainer;
  }
}
