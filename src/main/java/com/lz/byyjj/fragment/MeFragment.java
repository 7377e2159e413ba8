/*
 * Builds the account page. One click handler routes each row to a screen, a dialog or a login
 * flow, and refreshUserInfo redraws the name, ID label and VIP labels from CacheUtils. Login state
 * is read as whether the cached user name is empty, and logout, account deletion and the VIP rows
 * check it first. Login from the name label, logout and deletion call refreshUserInfo directly,
 * and onResume calls it too, so the labels follow the cache after returning from other screens.
 */
package com.lz.byyjj.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.calleza.aikan.R;
import com.lz.byyjj.account.dialogs.DeleteAccountDialog;
import com.lz.byyjj.account.dialogs.LoginDialog;
import com.lz.byyjj.activity.AboutActivity;
import com.lz.byyjj.activity.FeedbackActivity;
import com.lz.byyjj.activity.PayActivity;
import com.lz.byyjj.activity.ShareActivity;
import com.lz.byyjj.activity.UserAgreementActivity;
import com.lz.byyjj.base.BaseFragment;
import com.lz.byyjj.databinding.FragmentMeBinding;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.wl.CacheUtils;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.constants.FeatureEnum;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeModel> implements View.OnClickListener {


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        super.initView();

        viewBinding.llFeedback.setOnClickListener(this);
        viewBinding.llDeleteAccount.setOnClickListener(this);
        viewBinding.llExit.setOnClickListener(this);

        viewBinding.llPrivacy.setOnClickListener(this);
        viewBinding.llUserAgreement.setOnClickListener(this);
        viewBinding.llShare.setOnClickListener(this);
        viewBinding.llAbout.setOnClickListener(this);
        viewBinding.llVip1.setOnClickListener(this);
        viewBinding.llVip2.setOnClickListener(this);
        viewBinding.rlVipContainer.setOnClickListener(this);
        viewBinding.tvUserName.setOnClickListener(this);
        // These two rows use lambdas rather than the shared onClick. They pass codes 4 and 5,
        // where the agreement and privacy rows pass 1 and 2.
        viewBinding.llUserTerms.setOnClickListener(view -> openUserAgreement(view));
        viewBinding.llServiceTerms.setOnClickListener(view -> openServiceAgreement(view));
    }

    @Override
    protected void initData() {

        LogUtils.d("initView");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.llDeleteAccount:

                // An empty cached user name counts as logged out, so deletion is refused with a
                // toast instead of opening the dialog.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
                    ToastUtil.showToast("请先登录");
                    return;
                }
                DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog(rootView.getContext());
                // The dialog's callback only refreshes the labels. This class clears no cached
                // credentials on deletion.
                deleteAccountDialog.setCallback(() -> onDeleteAccountConfirmed());
                deleteAccountDialog.show();
                break;

            case R.id.llFeedback:
                Intent intent = new Intent(rootView.getContext(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.llExit:

                // Logout needs a login first; otherwise only a toast shows.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
                    ToastUtil.showToast("请先登录");
                    return;
                }

                // Confirming clears the credentials through onLogoutConfirmed, while cancelling
                // does nothing.
                showAlertDialog("退出提示", "是否退出账号登录",
                        (dialogInterface, which) -> onLogoutConfirmed(dialogInterface, which),
                        (dialogInterface, which) -> {

                        });
                break;

            case R.id.tvUserName:
                // When a user is already logged in, tapping the name does nothing.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
                    LoginDialog loginDialog = new LoginDialog(rootView.getContext());
                    loginDialog.setCallback(() -> {
                        refreshUserInfo();
                    });

                    loginDialog.show();
                }
                break;
            case R.id.llUserAgreement:

                UserAgreementActivity.startIntent(getContext(), 1);

                break;
            case R.id.llPrivacy:

                UserAgreementActivity.startIntent(getContext(), 2);

                break;
            case R.id.llAbout:
                openActivity(AboutActivity.class);
                break;
            case R.id.llShare:
                openActivity(ShareActivity.class);
                break;

            // All three VIP views share one path. Logged-out users see the login dialog and reach
            // the pay page only through its callback, while logged-in users go straight there.
            case R.id.rlVipContainer:
            case R.id.llVip1:
            case R.id.llVip2:

                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
                    LoginDialog loginDialog = new LoginDialog(rootView.getContext());
                    loginDialog.setCallback(() -> {
                        openPayPage();
                    });

                    loginDialog.show();
                }else{
                    openPayPage();
                }

                break;

        }
    }


    /**
     * 打开支付页面
     */
    private void openPayPage() {
        openActivity(PayActivity.class);
    }

    private void onLogoutConfirmed(DialogInterface dialogInterface, int which) {

        // An empty name and password plus a fresh LoginVO make the empty-name checks elsewhere
        // treat the user as logged out.
        CacheUtils.setUserNamePassword("", "");
        CacheUtils.setLoginData(new LoginVO());
        refreshUserInfo();
    }

    private void onDeleteAccountConfirmed() {

        refreshUserInfo();
    }
    private void openServiceAgreement(View view) {
        UserAgreementActivity.startIntent(getActivity(), 5);
    }

    private void openUserAgreement(View view) {
        UserAgreementActivity.startIntent(getActivity(), 4);
    }


    private void refreshUserInfo(){
        // 获取用户信息
        String userName = CacheUtils.getUserPassword().getUserName();

        // 更新用户名显示
        viewBinding.tvUserName.setText(TextUtils.isEmpty(userName) ? "去登录" : userName);
        // The ID label is hidden by empty text when nobody is logged in.
        viewBinding.tvIdLabel.setText(TextUtils.isEmpty(userName) ? "":"ID：");

        // 更新VIP状态显示
        viewBinding.tvVipStatus.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "已是解锁会员" : "立即解锁会员");
        viewBinding.tvVipType.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP用户" : "普通用户");


        if (TextUtils.isEmpty(userName)){
            // Configs are reloaded only when no user name is cached, for example right after
            // logout.
            LoginInterface.loadConfigs();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up cache changes made on other screens, such as the pay page,
        // after returning.
        refreshUserInfo();
    }
}
