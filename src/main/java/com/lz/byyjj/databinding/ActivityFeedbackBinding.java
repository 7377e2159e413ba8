/*
 * Typed holder for the feedback screen's five views: ad container, commit button, content and
 * phone inputs, and toolbar.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btCommit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The order of view arguments equals bindings indices 1 to 5 in ActivityFeedbackBindingImpl; a
   * wrong type at any position there fails with a ClassCastException.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, Button btCommit, EditText etContent, EditText etPhone, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btCommit = btCommit;
    this.etContent = etContent;
    this.etPhone = etPhone;
    this.toolbar = toolbar;
  }
}
