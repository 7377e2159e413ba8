/*
 * Builds this three-view binding from an inflated root. Ids map to slots 1 to 3, mapBindings fills
 * a four-slot array, and the constructor casts the slots into the parent's fields, clears and
 * resets the root tag, then schedules a rebind. Variables are ignored and executeBindings does
 * nothing.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.calleza.aikan.R;

public class ActivityUserAgreementBindingImpl extends ActivityUserAgreementBinding {
  /**
   * Static and filled once at class load; slot 0 is never given an id here.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.adLinearLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.webLayout, 3);
  }

  public ActivityUserAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (Toolbar) bindings[2], (FrameLayout) bindings[3]);
    root.setTag(null);
    setRootTag(root);
    // Called after super so the fields exist before the base class is asked to rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
