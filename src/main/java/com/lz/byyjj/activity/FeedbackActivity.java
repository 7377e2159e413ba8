/*
 * Feedback form that checks the phone number and content fields. Once they pass, it shows a
 * progress indicator for two seconds, then a thank-you toast, and closes.
 */
package com.lz.byyjj.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calleza.aikan.R;
import com.google.android.material.snackbar.Snackbar;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityFeedbackBinding;
import com.lz.byyjj.helper.PhoneValidator;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackModel> implements View.OnClickListener {
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    private void commitInfo() {
        showProgress();
        // Runs for 2000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }.start();
    }

    protected void initView() {
        viewBinding.btCommit.setOnClickListener(this);
    }

    public void initViewObservable() {
        super.initViewObservable();
        showBack();
        setTitle("投诉意见");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCommit) {
            // The checks run in order and stop at the first failure: empty phone, then a phone
            // that PhoneValidator rejects, then empty content. The text is trimmed first, so input
            // with only whitespace counts as empty.
            if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString().trim())) {
                // An empty error string marks the field as in error without text of its own; the
                // message is shown in the Snackbar.
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (!PhoneValidator.isValid(viewBinding.etPhone.getEditableText().toString().trim())) {
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // The content field gets no error marker, only the Snackbar.
            if (TextUtils.isEmpty(viewBinding.etContent.getEditableText().toString().trim())) {
                Snackbar.make(viewBinding.etContent, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                return;
            }
            commitInfo();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume.
        adControl.showBanner(viewBinding.adContainer, this);
    }
}
