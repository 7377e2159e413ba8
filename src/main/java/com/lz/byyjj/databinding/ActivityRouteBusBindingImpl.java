/*
 * Binding for a layout with no mapped views: sViewsWithIds stays empty and mapBindings still walks
 * the root into a one-slot array. The base constructor receives only the root and field count. All
 * binding overrides are constant or empty.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.calleza.aikan.R;

public class ActivityRouteBusBindingImpl extends ActivityRouteBusBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
  }

  public ActivityRouteBusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 1 is the slot count, with no view indices in use.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private ActivityRouteBusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    root.setTag(null);
    setRootTag(root);
    // Schedules a rebind that changes nothing.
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
