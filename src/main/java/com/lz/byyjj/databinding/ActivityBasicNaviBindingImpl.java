/*
 * Maps the navigation layout's two ids to indices 1 and 2, lets mapBindings collect those views
 * from the root into a three-slot array, and casts them into the base fields. The remaining
 * overrides give fixed answers, since nothing is bound.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.amap.api.navi.AMapNaviView;
import com.calleza.aikan.R;

public class ActivityBasicNaviBindingImpl extends ActivityBasicNaviBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.naviView, 1);
    sViewsWithIds.put(R.id.tvAppName, 2);
  }

  public ActivityBasicNaviBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array length, one past the highest index 2 in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityBasicNaviBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AMapNaviView) bindings[1], (TextView) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    // Only schedules a rebind; executeBindings is empty, so it changes no view.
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
