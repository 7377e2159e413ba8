/*
 * Typed holder for the twenty-two views of the route screen's layout: toolbar, start and end
 * XEditText inputs, the ivQiehuan icon, three travel-mode icons with their indicator Views, and
 * history and favourite tabs with indicators. It also holds the delete-all controls, a record
 * ListView, a LoadMoreListView for search results, empty texts for both lists, a ProgressBar and
 * an ad LinearLayout. ActivityRouteBindingImpl finds each view and passes them to the protected
 * constructor, which stores them in final fields.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.lz.byyjj.wiget.LoadMoreListView;
import com.lz.byyjj.wiget.XEditText;

public abstract class ActivityRouteBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final XEditText etStart;

  @NonNull
  public final XEditText etEnd;

  @NonNull
  public final ImageView ivQiehuan;

  @NonNull
  public final ImageView ivDriver;

  @NonNull
  public final ImageView ivBusSubway;

  @NonNull
  public final ImageView ivWalk;

  /**
   * Plain View fields: the indicators are held without a narrower type, so code here can only use
   * View methods on them.
   */
  @NonNull
  public final View driveIndicator;

  @NonNull
  public final View busIndicator;

  @NonNull
  public final View walkIndicator;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final View historyIndicator;

  @NonNull
  public final View favoriteIndicator;

  /**
   * Typed TextView despite the iv prefix, matching the cast in the Impl.
   */
  @NonNull
  public final TextView ivDeleteAllHistory;

  @NonNull
  public final LinearLayout deleteAllLayout;

  @NonNull
  public final ListView recordListView;

  @NonNull
  public final TextView emptyRecordText;

  @NonNull
  public final LoadMoreListView searchListView;

  @NonNull
  public final TextView emptySearchView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout adLinearLayout;

  /**
   * Parameter order equals bindings indices 1 to 22 in the subclass; several parameters share a
   * type, such as the four ImageViews or the five View indicators, so a swap there compiles and
   * binds the wrong view.
   */
  protected ActivityRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      XEditText etStart,
      XEditText etEnd,
      ImageView ivQiehuan,
      ImageView ivDriver,
      ImageView ivBusSubway,
      ImageView ivWalk,
      View driveIndicator,
      View busIndicator,
      View walkIndicator,
      TextView tvHistory,
      TextView tvFavorite,
      View historyIndicator,
      View favoriteIndicator,
      TextView ivDeleteAllHistory,
      LinearLayout deleteAllLayout,
      ListView recordListView,
      TextView emptyRecordText,
      LoadMoreListView searchListView,
      TextView emptySearchView,
      ProgressBar loadingView,
      LinearLayout adLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.etStart = etStart;
    this.etEnd = etEnd;
    this.ivQiehuan = ivQiehuan;
    this.ivDriver = ivDriver;
    this.ivBusSubway = ivBusSubway;
    this.ivWalk = ivWalk;
    this.driveIndicator = driveIndicator;
    this.busIndicator = busIndicator;
    this.walkIndicator = walkIndicator;
    this.tvHistory = tvHistory;
    this.tvFavorite = tvFavorite;
    this.historyIndicator = historyIndicator;
    this.favoriteIndicator = favoriteIndicator;
    this.ivDeleteAllHistory = ivDeleteAllHistory;
    this.deleteAllLayout = deleteAllLayout;
    this.recordListView = recordListView;
    this.emptyRecordText = emptyRecordText;
    this.searchListView = searchListView;
    this.emptySearchView = emptySearchView;
    this.loadingView = loadingView;
    this.adLinearLayout = adLinearLayout;
  }
}
