/*
 * Holds final references to five views of one layout, a FrameLayout, three LinearLayouts and a
 * RecyclerView, set once by the protected constructor that a generated subclass calls after
 * finding them by id.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySelectPoiBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final LinearLayout layResult;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout adLinearLayout;

  protected ActivitySelectPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layContent, LinearLayout layBottom, LinearLayout layResult, RecyclerView recyclerView, LinearLayout adLinearLayout) {
    // The base class must be built first; the fields follow in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.layContent = layContent;
    this.layBottom = layBottom;
    this.layResult = layResult;
    this.recyclerView = recyclerView;
    this.adLinearLayout = adLinearLayout;
  }
}
