/*
 * Holds final references to a LinearLayout, a Toolbar and a FrameLayout of one layout; a generated
 * subclass finds them by id and passes them to the protected constructor, which stores each once.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityUserAgreementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout webLayout;

  protected ActivityUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, Toolbar toolbar, FrameLayout webLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.toolbar = toolbar;
    this.webLayout = webLayout;
  }
}
