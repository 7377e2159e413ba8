/*
 * Maps the toolbar id to index 1 and the panorama id to index 2, has mapBindings collect the views
 * into a three-slot array and casts them into the base fields. No data is bound, so the lifecycle
 * overrides are constant or empty.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.calleza.aikan.R;

public class ActivityPanoramaBindingImpl extends ActivityPanoramaBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.panorama, 2);
  }

  public ActivityPanoramaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array length, one past the highest index 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityPanoramaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Toolbar) bindings[1], (PanoramaView) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    // Requests a rebind that does nothing, executeBindings being empty.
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
