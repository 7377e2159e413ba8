/*
 * Builds this six-view binding from an inflated root. The static table maps six ids to slots 1 to
 * 6, mapBindings fills a seven-slot array, and the private constructor casts each slot to the
 * parent's field type in order. The override methods ignore variables and field changes and bind
 * nothing.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps.MapView;
import com.calleza.aikan.R;

public class FragmentMapRouteBindingImpl extends FragmentMapRouteBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.mapView, 1);
    sViewsWithIds.put(R.id.loadingView, 2);
    sViewsWithIds.put(R.id.tvRouteInfo, 3);
    sViewsWithIds.put(R.id.busListView, 4);
    sViewsWithIds.put(R.id.rvDetails, 5);
    sViewsWithIds.put(R.id.btnNavigation, 6);
  }

  public FragmentMapRouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array length, the highest slot 6 plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentMapRouteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot numbers in the table fix which view each cast receives; they must stay in step with
    // this parameter order.
    super(bindingComponent, root, 0, (MapView) bindings[1], (ProgressBar) bindings[2], (TextView) bindings[3], (ListView) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[6]);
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
