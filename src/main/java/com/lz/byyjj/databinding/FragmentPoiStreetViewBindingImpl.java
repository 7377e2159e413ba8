/*
 * Concrete binding for the POI street-view layout; it has no variables and no observable fields.
 * The views are looked up once at construction through the id-to-slot table, and the binding
 * methods do nothing, so the views are only used directly by their callers.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.baidu.mapapi.map.MapView;
import com.calleza.aikan.R;

public class FragmentPoiStreetViewBindingImpl extends FragmentPoiStreetViewBinding {
  /**
   * Maps each view id to its slot, 1 to 11, in the array that mapBindings fills.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.mapView, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvAd, 3);
    sViewsWithIds.put(R.id.ivMapType, 4);
    sViewsWithIds.put(R.id.ivZoomIn, 5);
    sViewsWithIds.put(R.id.ivZoomOut, 6);
    sViewsWithIds.put(R.id.btn_location, 7);
    sViewsWithIds.put(R.id.panoramaInclude, 8);
    sViewsWithIds.put(R.id.tvAddress, 9);
    sViewsWithIds.put(R.id.tvAddressDesc, 10);
    sViewsWithIds.put(R.id.cardGoThere, 11);
  }

  public FragmentPoiStreetViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills a 12-entry array; null means no included layouts
    // are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private FragmentPoiStreetViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout under that id, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0, (MapView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (View) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
    root.setTag(null);
    // The root tag is cleared and then set to this binding, so the binding can be found again from
    // its root view.
    setRootTag(root);
    // requestRebind schedules executeBindings, which is empty here, so the call changes no view.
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
    // Returns true for any id; nothing is stored.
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
