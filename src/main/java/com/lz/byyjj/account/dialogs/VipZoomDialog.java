/*
 * Shows a VIP prompt that displays the app's own icon and a button leading to PayActivity. When
 * the cached user name is empty, the button shows LoginDialog first and opens PayActivity only
 * from that dialog's completion callback; otherwise it opens PayActivity at once and dismisses
 * this dialog. Unlike the other dialogs in this package, it does not register with EventBus.
 */
package com.lz.byyjj.account.dialogs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calleza.aikan.R;
import com.lz.byyjj.activity.PayActivity;
import com.lz.byyjj.map.dialog.MessageDialog;
import com.lz.wl.CacheUtils;

public class VipZoomDialog extends MessageDialog implements View.OnClickListener {

    private Context context;

    public VipZoomDialog(@NonNull Context context) {
        super(context, R.style.vipZoomDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_zoom_vip);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER_VERTICAL);
            attributes = window.getAttributes();
        }
        if (null != attributes) {//调整窗口的大小
            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // 85% of the screen width, truncated by the cast: a 1080-pixel-wide screen gives 918.
            attributes.width = (int) (screenWidth * 0.85);
            window.setAttributes(attributes);
        }

        ImageView ivIcon = findViewById(R.id.ivIcon);
        // The image comes from applicationInfo.icon of PublicUtil.getAppInfo(context), so it
        // follows the icon the app declares rather than a fixed drawable.
        ivIcon.setImageResource(com.lz.wl.util.PublicUtil.getAppInfo(context).applicationInfo.icon);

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
                // A null user name also passes TextUtils.isEmpty, so it too sends the user to log
                // in first.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {//用户未登录
                    LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.setCallback(new LoginDialog.LoginCallback() {
                        @Override
                        public void onComplete() {
                            goToPay();
                        }
                    }).show();

                    // Returning keeps this dialog open beneath LoginDialog; goToPay dismisses it
                    // once the login callback fires.
                    return;
                }
                context.startActivity(new Intent(context, PayActivity.class));
                dismiss();
                break;
        }
    }
}
