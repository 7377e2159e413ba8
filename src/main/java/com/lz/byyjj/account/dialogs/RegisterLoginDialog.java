/*
 * Reads the phone, password, confirmation and agreement checkbox, checks them in order, and only
 * then shows progress and calls LoginInterface.registerLogin2 with the user and the first
 * password. The RegisterLoginEvent subscriber completes the flow: it hides the progress for every
 * event, then either shows the failure message and stays open, or calls back and dismisses.
 * EventBus registration lasts from construction until the window detaches. The close button and
 * the go-to-login button both just dismiss the dialog.
 */
package com.lz.byyjj.account.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.calleza.aikan.R;
import com.lz.byyjj.activity.UserAgreementActivity;
import com.lz.byyjj.map.dialog.MessageDialog;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.event.RegisterLoginEvent;
import com.lz.wl.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册并登录
 * <p>
 * Registration that also logs in. Success is signalled by a RegisterLoginEvent and handed to
 * the callback; LoginDialog uses that to close itself too.
 */
public class RegisterLoginDialog extends MessageDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText phoneInput;
    private AppCompatEditText passwordInput;
    private AppCompatEditText confirmPasswordInput;
    private CheckBox agreeCheckBox;

    private RegisterCallback callback;

    public RegisterLoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this))//注册EventBus
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register_login);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            // The gravity and size match LoginDialog, so when this dialog is opened from there it
            // lies directly over it.
            window.setGravity(Gravity.TOP);
            attributes = window.getAttributes();
        }
        if (null != attributes) {//调整窗口的大小
            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            attributes.width = (int) (screenWidth * 0.95);
            // Width is 95% of the screen, truncated (1080 gives 1026); height is the screen height
            // minus PublicUtil.dip2Px(context, 70).
            attributes.height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70.0F);
            window.setAttributes(attributes);
        }

        // etName2 holds the confirmation and etName the password; the two are compared in
        // attemptRegister.
        agreeCheckBox = findViewById(R.id.checkbox);
        confirmPasswordInput = findViewById(R.id.etName2);
        passwordInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);

        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvGoLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        findViewById(R.id.tvProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAgreementActivity.startIntent(context, UserAgreementActivity.PROTOCOL);
            }
        });
        findViewById(R.id.tvProtocol2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAgreementActivity.startIntent(context, UserAgreementActivity.USER_AGREEMENT);
            }
        });
    }

    /**
     * 注册并登录接口
     */
    private void attemptRegister(String user, String pwd, String confirmPwd) {
        // The checks stop at the first failure, in this order: user, password, confirmation,
        // match, agreement. For example, "abc" and "abd" fail at the match check, so no request is
        // sent.
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values were trimmed in onClick, so " abc" and "abc" count as equal here.
        if (!pwd.equals(confirmPwd)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(context, "请阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        // Only the first password is sent; the confirmation is used only for the local match
        // check.
        LoginInterface.registerLogin2(user, pwd);
    }

    public RegisterLoginDialog setCallback(RegisterCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Any RegisterLoginEvent posted while this dialog is registered is handled here, not only one
     * caused by this dialog's own request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event) {
        dismissProgress();

        if (null != event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // The callback runs before dismiss; when the dialog was opened from LoginDialog,
                // this callback also closes that dialog.
                if (null != callback) {
                    callback.onComplete();
                }

                dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close://关闭
            // Falls through from close, so both buttons only dismiss; coming from LoginDialog,
            // that one is still open underneath.
            case R.id.tvGoLogin://去登录
                dismiss();
                break;
            case R.id.tvRegisterAndLogin://注册并登录
                String user = phoneInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();
                String confirmPwd = confirmPasswordInput.getText().toString().trim();

                attemptRegister(user, pwd, confirmPwd);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unsubscribing on detach keeps a closed dialog from invoking its callback for later
        // events.
        if (EventBus.getDefault().isRegistered(this))//解注册EventBus
            EventBus.getDefault().unregister(this);//解注册广播事件
    }

    public interface RegisterCallback {
        void onComplete();
    }
}
