/*
 * Holds final references to eleven views of a search layout, on top of the data binding base
 * class. It finds nothing itself: a generated subclass locates each view by id and passes them to
 * the protected constructor, which stores them once, so every field is set before any caller can
 * read it.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvCity;

  /**
   * The only editable widget among the fields; the rest are TextViews, one LinearLayout, one
   * ListView and one RecyclerView.
   */
  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout layPlace;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final ListView listHistory;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView recyclerResult;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivBack, TextView tvCity, EditText etKeyword, TextView tvSearch, LinearLayout layPlace, TextView tvHome, TextView tvCompany, TextView tvFlag, ListView listHistory, TextView tvEmpty, RecyclerView recyclerResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvCity = tvCity;
    this.etKeyword = etKeyword;
    this.tvSearch = tvSearch;
    this.layPlace = layPlace;
    this.tvHome = tvHome;
    this.tvCompany = tvCompany;
    this.tvFlag = tvFlag;
    this.listHistory = listHistory;
    this.tvEmpty = tvEmpty;
    this.recyclerResult = recyclerResult;
  }
}
