/*
 * Builds this binding from an inflated root: nine ids map to slots 1 to 9, mapBindings fills a
 * ten-slot array, and the constructor casts slot 7 to MapView and every other slot to TextView.
 * Variables are ignored and executeBindings is empty.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.calleza.aikan.R;

public class FragmentMapBindingImpl extends FragmentMapBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The id is btn_location while the field is btnLocation; only the id matters for lookup.
    sViewsWithIds.put(R.id.btn_location, 1);
    sViewsWithIds.put(R.id.btnRoute, 2);
    sViewsWithIds.put(R.id.ivCompass, 3);
    sViewsWithIds.put(R.id.ivMapType, 4);
    sViewsWithIds.put(R.id.ivZoomIn, 5);
    sViewsWithIds.put(R.id.ivZoomOut, 6);
    sViewsWithIds.put(R.id.mapView, 7);
    sViewsWithIds.put(R.id.searchCard, 8);
    sViewsWithIds.put(R.id.tvNotice, 9);
  }

  public FragmentMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 7 must stay the MapView; moving its id to another slot would cast a MapView to TextView
    // and throw ClassCastException.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (MapView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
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
