/*
 * Finds the five views by id and passes them to the abstract parent. The static table gives each
 * id a slot, mapBindings fills an array from the view tree, and the constructor casts slots 1 to 5
 * into the parent's fields, then tags the root and schedules a rebind that has nothing to apply.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.calleza.aikan.R;

public class ActivitySelectPoiBindingImpl extends ActivitySelectPoiBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The id is lay_content while the field is layContent; matching is by id alone, so renaming
    // the field needs no change here.
    sViewsWithIds.put(R.id.lay_content, 1);
    sViewsWithIds.put(R.id.layBottom, 2);
    sViewsWithIds.put(R.id.layResult, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.adLinearLayout, 5);
  }

  public ActivitySelectPoiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array length: the highest slot 5 plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivitySelectPoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (RecyclerView) bindings[4], (LinearLayout) bindings[5]);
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
