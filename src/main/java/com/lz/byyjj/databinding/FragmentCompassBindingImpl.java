/*
 * Builds the compass binding from an inflated root. The static table maps seven ids to slots 1 to
 * 7, mapBindings fills an eight-slot array, and the private constructor casts slot 1 to
 * CompassView and slots 2 to 7 to TextView. No variables or observed fields are handled, so the
 * binding only exposes views.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lz.byyjj.wiget.CompassView;

import com.calleza.aikan.R;

public class FragmentCompassBindingImpl extends FragmentCompassBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.compassView, 1);
    sViewsWithIds.put(R.id.tvAddress, 2);
    sViewsWithIds.put(R.id.tvAirPressure, 3);
    sViewsWithIds.put(R.id.tvAltitude, 4);
    sViewsWithIds.put(R.id.tvDirection, 5);
    sViewsWithIds.put(R.id.tvLatitude, 6);
    sViewsWithIds.put(R.id.tvLongitude, 7);
  }

  public FragmentCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array length, the highest slot 7 plus one; null means no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CompassView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
    root.setTag(null);
    setRootTag(root);
    // Runs after super and the root tagging so the rebind request sees a complete binding.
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
