/*
 * Creates the main screen binding from an inflated root. sViewsWithIds assigns the twelve view ids
 * indices 1 to 12, and mapBindings walks the view tree and stores each found view at its index in
 * a 13-slot array. The private constructor casts those slots into the base fields. There are no
 * bound variables, so the binding lifecycle overrides return constants or do nothing.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.calleza.aikan.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indices are positions in the bindings array and must line up with the casts below, e.g.
    // tabVr is 9 and bindings[9] is cast to TextView.
    sViewsWithIds.put(R.id.btnRefresh, 1);
    sViewsWithIds.put(R.id.contentLayout, 2);
    sViewsWithIds.put(R.id.emptyLayout, 3);
    sViewsWithIds.put(R.id.frameContent, 4);
    sViewsWithIds.put(R.id.ivTabMap, 5);
    sViewsWithIds.put(R.id.ivTabMe, 6);
    sViewsWithIds.put(R.id.tabMap, 7);
    sViewsWithIds.put(R.id.tabMe, 8);
    sViewsWithIds.put(R.id.tabVr, 9);
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.tvTabMap, 11);
    sViewsWithIds.put(R.id.tvTabMe, 12);
  }

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array length, one past the highest index 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (FrameLayout) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (Toolbar) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
    root.setTag(null);
    setRootTag(root);
    // Schedules a rebind that has no effect, because executeBindings is empty.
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
