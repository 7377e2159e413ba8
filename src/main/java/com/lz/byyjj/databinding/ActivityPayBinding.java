/*
 * Typed holder for the payment screen's ten views: toolbar, back icon, two RecyclerViews, price
 * text, agreement checkbox and text, and the buttons btWechatPay, btAliyPay and btMergeFeature.
 * ActivityPayBindingImpl supplies them to the protected constructor, which only stores them.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final CheckBox cbUserAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final Button btWechatPay;

  @NonNull
  public final Button btAliyPay;

  @NonNull
  public final Button btMergeFeature;

  /**
   * Argument order equals bindings indices 1 to 10 in the subclass; rvCard and rvProduct share a
   * type, so swapping them there would compile and bind the wrong list.
   */
  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, ImageView ivBack, RecyclerView rvCard, RecyclerView rvProduct,
      TextView tvPrice, CheckBox cbUserAgreement, TextView tvUserAgreement, Button btWechatPay,
      Button btAliyPay, Button btMergeFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.ivBack = ivBack;
    this.rvCard = rvCard;
    this.rvProduct = rvProduct;
    this.tvPrice = tvPrice;
    this.cbUserAgreement = cbUserAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.btWechatPay = btWechatPay;
    this.btAliyPay = btAliyPay;
    this.btMergeFeature = btMergeFeature;
  }
}
