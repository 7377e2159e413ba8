/*
 * Holds final references to sixteen views of one layout: eleven LinearLayouts, one RelativeLayout
 * and four TextViews. A generated subclass locates every view by id and passes all sixteen to the
 * protected constructor, which stores each once, so the fields are complete as soon as the object
 * exists.
 */
package com.lz.byyjj.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llServiceTerms;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final LinearLayout llUserTerms;

  @NonNull
  public final LinearLayout llVip1;

  @NonNull
  public final LinearLayout llVip2;

  /**
   * The only RelativeLayout among the fields; the view under this id must be of that class.
   */
  @NonNull
  public final RelativeLayout rlVipContainer;

  @NonNull
  public final TextView tvIdLabel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final TextView tvVipType;

  /**
   * Sixteen view parameters in one fixed order; the subclass passes them in slot order 1 to 16, so
   * inserting a parameter shifts every later argument.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAbout, LinearLayout llDeleteAccount, LinearLayout llExit, LinearLayout llFeedback, LinearLayout llPrivacy, LinearLayout llServiceTerms, LinearLayout llShare, LinearLayout llUserAgreement, LinearLayout llUserTerms, LinearLayout llVip1, LinearLayout llVip2, RelativeLayout rlVipContainer, TextView tvIdLabel, TextView tvUserName, TextView tvVipStatus, TextView tvVipType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAbout = llAbout;
    this.llDeleteAccount = llDeleteAccount;
    this.llExit = llExit;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llServiceTerms = llServiceTerms;
    this.llShare = llShare;
    this.llUserAgreement = llUserAgreement;
    this.llUserTerms = llUserTerms;
    this.llVip1 = llVip1;
    this.llVip2 = llVip2;
    this.rlVipContainer = rlVipContainer;
    this.tvIdLabel = tvIdLabel;
    this.tvUserName = tvUserName;
    this.tvVipStatus = tvVipStatus;
    this.tvVipType = tvVipType;
  }
}
