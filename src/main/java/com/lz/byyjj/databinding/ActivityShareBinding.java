/*
 * Holds final references to a Button, an ImageView, a LinearLayout and a Toolbar of one layout,
 * stored once by the protected constructor that a generated subclass calls.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final Button btShare;

  @NonNull
  public final ImageView ivAppDownload;

  @NonNull
  public final LinearLayout llAdContainer;

  /**
   * The AppCompat Toolbar class, not the platform one; the view under this id must be of that
   * class.
   */
  @NonNull
  public final Toolbar toolbar;

  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btShare, ImageView ivAppDownload, LinearLayout llAdContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btShare = btShare;
    this.ivAppDownload = ivAppDownload;
    this.llAdContainer = llAdContainer;
    this.toolbar = toolbar;
  }
}
