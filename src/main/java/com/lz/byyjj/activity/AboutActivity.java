/*
 * About screen showing the app name, the launcher icon, the version prefixed with "v", and the
 * APP_NO and KEFU_QQ manifest metadata values, with a banner ad added on every resume.
 */
package com.lz.byyjj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityAboutBinding;
import com.lz.wl.util.PublicUtil;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, FeedbackModel> {
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    private void openBeianSite(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
        // Opens the fixed external site through an ACTION_VIEW intent in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initTitle() {
        setTitle("关于");
    }

    protected void initView() {
        showBack();
        initTitle();
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        ImageView ivIcon = findViewById(R.id.ivIcon);
        ivIcon.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        viewBinding.tvVersion.setText("v" + PublicUtil.getVersionName(this));
        // The record number is drawn underlined, and tapping it opens the external site through
        // openBeianSite.
        viewBinding.tvAppNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewBinding.tvAppNo.setText(PublicUtil.metadata(this, "APP_NO"));
        viewBinding.tvAppNo.setOnClickListener(this::openBeianSite);

        viewBinding.tvCustomerService.setText("客服QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {//点击返回图标事件
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen returns to
        // the foreground.
        adControl.showBanner(viewBinding.adContainer, this);
    }
}
