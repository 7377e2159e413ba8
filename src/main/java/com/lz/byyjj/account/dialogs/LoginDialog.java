/*
 * Validates a user name, a password and the agreement checkbox, then calls LoginInterface.Login.
 * The result comes back only through the AutoLoginEvent subscriber, which shows a toast, runs the
 * optional LoginCallback and dismisses on success. The register-and-login button is a second
 * route: it opens a RegisterLoginDialog on top, and when that dialog reports completion this one
 * finishes through onLoginSuccess, which is the same toast, callback and dismiss sequence.
 * EventBus registration starts in the constructor and ends when the window detaches; two links
 * open UserAgreementActivity.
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
import com.lz.wl.event.AutoLoginEvent;
import com.lz.wl.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends MessageDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText phoneInput;
    private AppCompatEditText passwordInput;
    private CheckBox agreeCheckBox;

    private LoginCallback callback;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this))//注册EventBus
            EventBus.getDefault().register(this);
        // The toast appears as soon as the dialog is constructed, before show() has been called.
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            // With TOP gravity the window starts at the top edge, and its height below leaves the
            // PublicUtil.dip2Px(context, 70) remainder of the screen uncovered underneath.
            window.setGravity(Gravity.TOP);
            attributes = window.getAttributes();
        }
        if (null != attributes) {//调整窗口的大小
            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // 95% of the screen width, truncated: 1080 pixels wide gives 1026.
            attributes.width = (int) (screenWidth * 0.95);
            attributes.height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70.0F);
            window.setAttributes(attributes);
        }

        phoneInput = findViewById(R.id.etPhone);
        passwordInput = findViewById(R.id.etName);
        agreeCheckBox = findViewById(R.id.checkbox);

        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        findViewById(R.id.tvProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PROTOCOL opens the privacy policy and USER_AGREEMENT the user agreement; the same
                // pair is used in RegisterLoginDialog.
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
     * Finish step for the register route; it repeats the success branch of loginEvent so that both
     * routes end the same way.
     */
    private void onLoginSuccess() {
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

        if (null != callback) {
            callback.onComplete();
        }

        dismiss();
    }

    /**
     * 登录接口
     */
    private void attemptLogin(String user, String pwd) {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // user, empty password, then unchecked agreement. Because onClick trims the input,
        // whitespace-only fields count as empty.
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(context, "请阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress stays visible until loginEvent runs, and loginEvent hides it for every
        // event, whether it reports success or failure.
        showProgress();
        LoginInterface.Login(user, pwd);
    }

    public LoginDialog setCallback(LoginCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Any AutoLoginEvent posted while this dialog is registered is handled here, including one
     * that was not triggered by this dialog's own Login call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        dismissProgress();

        if (null != event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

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
                dismiss();
                break;
            case R.id.tvRegisterAndLogin://注册并登录
                // Each press creates a new RegisterLoginDialog. This dialog is not dismissed, so
                // it stays open underneath, and the register dialog's tvGoLogin button returns
                // here simply by dismissing itself.
                RegisterLoginDialog registerLoginDialog = new RegisterLoginDialog(context);
                registerLoginDialog.setCallback(new RegisterLoginDialog.RegisterCallback() {
                    @Override
                    public void onComplete() {
                        // RegisterLoginDialog dismisses itself right after this callback, so a
                        // successful registration closes both dialogs.
                        onLoginSuccess();
                    }
                }).show();
                break;
            case R.id.tvLogin://登录
                String user = phoneInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();

                attemptLogin(user, pwd);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregistering on detach stops a closed dialog from showing toasts or running its
        // callback for later login events.
        if (EventBus.getDefault().isRegistered(this))//解注册EventBus
            EventBus.getDefault().unregister(this);//解注册广播事件
    }

    public interface LoginCallback {
        void onComplete();
    }
}
