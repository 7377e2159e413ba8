/*
 * Builds the one-view binding: the static table maps the map view id to slot 1, mapBindings fills
 * a two-slot array from the root, and the constructor casts slot 1 to MapView. Variables are
 * ignored and executeBindings is empty.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.amap.api.maps.MapView;
import com.calleza.aikan.R;

public class FragmentPoiSelecteBindingImpl extends FragmentPoiSelecteBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.mapView, 1);
  }

  public FragmentPoiSelecteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the array length, slot 1 plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentPoiSelecteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MapView) bindings[1]);
    root.setTag(null);
    setRootTag(root);
    // Scheduled last, after the field and the root tag are set.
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
