/*
 * Builds the share binding: four view ids map to slots 1 to 4, mapBindings fills a five-slot array
 * from the root, and the constructor casts each slot into the parent field in order. No variables
 * are stored and executeBindings is empty.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.calleza.aikan.R;

public class ActivityShareBindingImpl extends ActivityShareBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btShare, 1);
    sViewsWithIds.put(R.id.ivAppDownload, 2);
    sViewsWithIds.put(R.id.llAdContainer, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
  }

  public ActivityShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view of another type under any of these ids fails here with ClassCastException.
    super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[3], (Toolbar) bindings[4]);
    // The root's tag is cleared, then setRootTag links the root to this binding object; both
    // follow super so the fields are already set.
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
