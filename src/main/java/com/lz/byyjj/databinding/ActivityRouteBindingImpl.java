/*
 * Creates the route screen binding: sViewsWithIds assigns the twenty-two view ids indices 1 to 22,
 * and mapBindings walks the inflated tree and puts each found view at its index in a 23-slot
 * array. The private constructor casts every slot into the base fields in argument order. The
 * layout binds no variables, so the binding overrides do nothing or return constants.
 */
package com.lz.byyjj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.calleza.aikan.R;
import com.lz.byyjj.wiget.LoadMoreListView;
import com.lz.byyjj.wiget.XEditText;

public class ActivityRouteBindingImpl extends ActivityRouteBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Index order follows the base constructor's parameters, e.g. searchListView is 19 and
    // bindings[19] is cast to LoadMoreListView, and adLinearLayout is 22, the last slot.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.etStart, 2);
    sViewsWithIds.put(R.id.etEnd, 3);
    sViewsWithIds.put(R.id.ivQiehuan, 4);
    sViewsWithIds.put(R.id.ivDriver, 5);
    sViewsWithIds.put(R.id.ivBusSubway, 6);
    sViewsWithIds.put(R.id.ivWalk, 7);
    sViewsWithIds.put(R.id.driveIndicator, 8);
    sViewsWithIds.put(R.id.busIndicator, 9);
    sViewsWithIds.put(R.id.walkIndicator, 10);
    sViewsWithIds.put(R.id.tvHistory, 11);
    sViewsWithIds.put(R.id.tvFavorite, 12);
    sViewsWithIds.put(R.id.historyIndicator, 13);
    sViewsWithIds.put(R.id.favoriteIndicator, 14);
    sViewsWithIds.put(R.id.ivDeleteAllHistory, 15);
    sViewsWithIds.put(R.id.deleteAllLayout, 16);
    sViewsWithIds.put(R.id.recordListView, 17);
    sViewsWithIds.put(R.id.emptyRecordText, 18);
    sViewsWithIds.put(R.id.searchListView, 19);
    sViewsWithIds.put(R.id.emptySearchView, 20);
    sViewsWithIds.put(R.id.loadingView, 21);
    sViewsWithIds.put(R.id.adLinearLayout, 22);
  }

  public ActivityRouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is the array length, one past the highest index 22; adding a view needs a larger number
    // here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private ActivityRouteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indicators at 8, 9, 10, 13 and 14 are cast only to View, matching the base fields.
    super(bindingComponent, root, 0, (Toolbar) bindings[1], (XEditText) bindings[2], (XEditText) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (View) bindings[8], (View) bindings[9], (View) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (View) bindings[13], (View) bindings[14], (TextView) bindings[15], (LinearLayout) bindings[16], (ListView) bindings[17], (TextView) bindings[18], (LoadMoreListView) bindings[19], (TextView) bindings[20], (ProgressBar) bindings[21], (LinearLayout) bindings[22]);
    root.setTag(null);
    setRootTag(root);
    // Only queues a rebind; executeBindings is empty, so no view changes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // No binding is ever pending, since nothing is bound.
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
