/*
 * Builds the search binding from an inflated root view. A static table maps view ids to array
 * slots, the library's mapBindings fills that array from the view tree, and the private
 * constructor casts each slot into the parent's typed fields in slot order. Variables and field
 * changes are ignored and executeBindings is empty, so the binding only exposes views.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.calleza.aikan.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {
  /**
   * Filled once at class load and shared by all instances; slots run from 1 to 11, and slot 0 is
   * not in the table.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tvCity, 2);
    sViewsWithIds.put(R.id.etKeyword, 3);
    sViewsWithIds.put(R.id.tvSearch, 4);
    sViewsWithIds.put(R.id.layPlace, 5);
    sViewsWithIds.put(R.id.tvHome, 6);
    sViewsWithIds.put(R.id.tvCompany, 7);
    sViewsWithIds.put(R.id.tvFlag, 8);
    sViewsWithIds.put(R.id.listHistory, 9);
    sViewsWithIds.put(R.id.tvEmpty, 10);
    sViewsWithIds.put(R.id.recyclerResult, 11);
  }

  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the array length, the highest slot 11 plus one; the null means no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must follow the parent's parameter order; a view of another type under one of
    // these ids throws ClassCastException here.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (EditText) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (ListView) bindings[9], (TextView) bindings[10], (RecyclerView) bindings[11]);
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
