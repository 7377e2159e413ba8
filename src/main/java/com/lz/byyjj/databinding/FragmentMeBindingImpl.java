/*
 * Builds the sixteen-view binding from an inflated root. A static table maps each id to a slot
 * from 1 to 16, mapBindings fills a seventeen-slot array from the view tree, and the private
 * constructor casts slots 1 to 11 to LinearLayout, 12 to RelativeLayout and 13 to 16 to TextView.
 * Variables and field changes are ignored and executeBindings is empty.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.calleza.aikan.R;

public class FragmentMeBindingImpl extends FragmentMeBinding {
  /**
   * Shared by all instances and filled once at class load; each id appears once and each slot is
   * used once.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.llAbout, 1);
    sViewsWithIds.put(R.id.llDeleteAccount, 2);
    sViewsWithIds.put(R.id.llExit, 3);
    sViewsWithIds.put(R.id.llFeedback, 4);
    sViewsWithIds.put(R.id.llPrivacy, 5);
    sViewsWithIds.put(R.id.llServiceTerms, 6);
    sViewsWithIds.put(R.id.llShare, 7);
    sViewsWithIds.put(R.id.llUserAgreement, 8);
    sViewsWithIds.put(R.id.llUserTerms, 9);
    sViewsWithIds.put(R.id.llVip1, 10);
    sViewsWithIds.put(R.id.llVip2, 11);
    sViewsWithIds.put(R.id.rlVipContainer, 12);
    sViewsWithIds.put(R.id.tvIdLabel, 13);
    sViewsWithIds.put(R.id.tvUserName, 14);
    sViewsWithIds.put(R.id.tvVipStatus, 15);
    sViewsWithIds.put(R.id.tvVipType, 16);
  }

  public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the array length, the highest slot 16 plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Because slots 1 to 11 are all LinearLayouts, swapping two of those ids in the table would
    // swap the fields without any error.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[11], (RelativeLayout) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16]);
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
