/*
 * Shows a VIP prompt with a video view and a button that leads to PayActivity. The button checks
 * the cached user name: when it is empty, a LoginDialog is shown first and PayActivity starts only
 * from that dialog's completion callback; otherwise PayActivity starts at once. In both cases this
 * dialog dismisses itself after starting the activity. On detach, the main-thread handler drops
 * its pending what == 1 messages and is released, and the EventBus registration made in the
 * constructor is removed.
 */
package com.lz.byyjj.account.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.calleza.aikan.R;
import com.lz.byyjj.activity.PayActivity;
import com.lz.byyjj.map.dialog.MessageDialog;
import com.lz.wl.CacheUtils;
import com.lz.wl.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP视频播放弹窗
 * <p>
 * VIP upsell dialog with a video view. The handler starts playback on any message it receives.
 */
public class VipVideoDialog extends MessageDialog implements View.OnClickListener {

    private VideoView videoView;

    /**
     * Bound to the main looper, so videoView.start runs on the UI thread whichever thread sends
     * the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (null != videoView) {
                videoView.start();
            }
        }
    };

    private Context context;

    public VipVideoDialog(@NonNull Context context) {
        super(context, R.style.vipZoomDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this))//注册EventBus
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_vip);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (null != attributes) {//调整窗口的大小
            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // 85% of the screen width, truncated by the cast: a 1080-pixel-wide screen gives 918.
            attributes.width = (int) (screenWidth * 0.85);
            window.setAttributes(attributes);
        }

        videoView = findViewById(R.id.videoView);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    private void goToPay() {
        context.startActivity(new Intent(context, PayActivity.class));
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close://关闭
                dismiss();
                break;
            case R.id.cardGoVip://VIP充值
                // TextUtils.isEmpty is also true for null, so a missing user name is treated the
                // same as an empty one, meaning not logged in.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {//用户未登录
                    LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.setCallback(new LoginDialog.LoginCallback() {
                        @Override
                        public void onComplete() {
                            goToPay();
                        }
                    }).show();

                    // Returning here keeps this dialog open under the login dialog; goToPay opens
                    // the pay screen and dismisses it only after login completes.
                    return;
                }
                context.startActivity(new Intent(context, PayActivity.class));
                dismiss();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != handler) {
            // Clears queued messages with what == 1 so playback is not started after detach; the
            // field is then set to null, and the null check keeps a repeated detach from failing.
            handler.removeMessages(1);
        }
        handler = null;

        if (EventBus.getDefault().isRegistered(this))//解注册EventBus
            EventBus.getDefault().unregister(this);//解注册广播事件
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
    }
}
