/*
 * Creates the payment binding from an inflated root: sViewsWithIds gives each of the ten view ids
 * an index from 1 to 10, and mapBindings stores each found view at its index in an eleven-slot
 * array. The private constructor casts slots 1 to 10 into the base fields. With no variables,
 * setVariable, onFieldChange and executeBindings have fixed results.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;

public class ActivityPayBindingImpl extends ActivityPayBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indices must match the casts in the private constructor, e.g. btMergeFeature is 10 and
    // bindings[10] is cast to Button.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.rvCard, 3);
    sViewsWithIds.put(R.id.rvProduct, 4);
    sViewsWithIds.put(R.id.tvPrice, 5);
    sViewsWithIds.put(R.id.cbUserAgreement, 6);
    sViewsWithIds.put(R.id.tvUserAgreement, 7);
    sViewsWithIds.put(R.id.btWechatPay, 8);
    sViewsWithIds.put(R.id.btAliyPay, 9);
    sViewsWithIds.put(R.id.btMergeFeature, 10);
  }

  public ActivityPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array length, one past the highest index 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ActivityPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Toolbar) bindings[1], (ImageView) bindings[2],
        (RecyclerView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5],
        (CheckBox) bindings[6], (TextView) bindings[7], (Button) bindings[8], (Button) bindings[9],
        (Button) bindings[10]);
    root.setTag(null);
    setRootTag(root);
    // Schedules a rebind that changes nothing.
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
