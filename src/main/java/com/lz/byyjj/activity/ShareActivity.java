/*
 * Shows an invitation screen with a QR code built from the configured download URL and a share
 * button. The share action depends on whether that URL is configured. An ad from the inherited
 * adControl is shown in the ad container on every resume.
 */
package com.lz.byyjj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityShareBinding;
import com.lz.byyjj.helper.QrCodeUtils;
import com.lz.byyjj.helper.ShareHelper;
import com.lz.wl.CacheUtils;
import com.lz.wl.util.PublicUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * @description 分享
 */
public class ShareActivity extends BaseActivity<ActivityShareBinding, FeedbackModel> implements View.OnClickListener {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {
        showBack();
        setTitle("邀请分享");
        viewBinding.btShare.setOnClickListener(this);
        // Encodes the app_download_url config value as a 120 dp square QR code. When that key is
        // absent, the app name is encoded instead.
        viewBinding.ivAppDownload.setImageBitmap(QrCodeUtils.encodeQrCode(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), DensityUtil.dp2px(120), DensityUtil.dp2px(120), null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btShare:
                shareApp();
                break;
        }
    }

    /**
     * 分享app
     */
    private void shareApp() {
        // With no download URL configured, general app info is shared. Otherwise the download URL
        // is shared.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            ShareHelper.shareAppInfo(this);
        } else {
            ShareHelper.shareDownloadUrl(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.llAdContainer, this);
    }
}
