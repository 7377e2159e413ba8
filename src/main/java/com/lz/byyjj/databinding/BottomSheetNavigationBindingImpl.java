/*
 * Builds the three-TextView binding from a root view: ids map to slots 1 to 3, mapBindings fills a
 * four-slot array, and the constructor casts each slot into the matching parent field.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.calleza.aikan.R;

public class BottomSheetNavigationBindingImpl extends BottomSheetNavigationBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvRouteNavi, 1);
    sViewsWithIds.put(R.id.tvStartNavi, 2);
    sViewsWithIds.put(R.id.tvCancel, 3);
  }

  public BottomSheetNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private BottomSheetNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 goes to tvRouteNavi, 2 to tvStartNavi and 3 to tvCancel; swapping ids in the table
    // would swap the fields with no type error, as all three are TextViews.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    setRootTag(root);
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
