/*
 * Builds the about binding from an inflated root: mapBindings looks up each id listed in
 * sViewsWithIds and stores the view at that id's index. The private constructor then casts indices
 * 1 to 7 into the base fields. With no variables or expressions, the binding hooks do nothing.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.calleza.aikan.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each index must match the cast position in the private constructor, for example tvVersion is
    // 7 and bindings[7] becomes the TextView field.
    sViewsWithIds.put(R.id.adContainer, 1);
    sViewsWithIds.put(R.id.ivIcon, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tvAppName, 4);
    sViewsWithIds.put(R.id.tvAppNo, 5);
    sViewsWithIds.put(R.id.tvCustomerService, 6);
    sViewsWithIds.put(R.id.tvVersion, 7);
  }

  public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array length, one past the highest index 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (Toolbar) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
    // Clears the root's tag before setRootTag stores its own tag on it.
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
