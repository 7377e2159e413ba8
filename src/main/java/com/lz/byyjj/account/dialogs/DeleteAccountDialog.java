/*
 * Collects the account password and, after a second confirmation, calls
 * LoginInterface.layoutAccount with it. The outcome reaches the dialog only through the
 * DeleteUserEvent subscriber. The dialog registers with EventBus while it is being constructed and
 * unregisters when its window detaches, so result events are handled only between those two
 * points. A successful event shows a toast, runs the optional DeleteCallback and dismisses the
 * dialog; a failed one shows the event message and leaves the dialog open so the user can try
 * again.
 */
package com.lz.byyjj.account.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.calleza.aikan.R;
import com.lz.byyjj.map.dialog.MessageDialog;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeleteAccountDialog extends MessageDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText passwordInput;

    private DeleteCallback callback;

    public DeleteAccountDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))//注册EventBus
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_layout);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (null != attributes) {//调整窗口的大小
            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // The width is 95% of the screen width, truncated by the int cast: a 1080-pixel-wide
            // screen gives 1026.
            attributes.width = (int) (screenWidth * 0.95);
            window.setAttributes(attributes);
        }

        passwordInput = findViewById(R.id.etName);

        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 确认，注销账号
     */
    private void confirmDelete(String password) {
        // onClick has already trimmed the input, so a password of only spaces arrives here empty
        // and never reaches the confirmation step.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The second listener is empty, so cancelling the confirmation sends nothing and leaves
        // this dialog as it was.
        showConfirm("提示", "确定注销该帐号吗？\n注销后将会清空该帐号所有数据", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress indicator stays up until deleteUserEvent calls dismissProgress, which
                // happens on both success and failure.
                showProgress();
                LoginInterface.layoutAccount(password);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Returns this so that construction, setCallback and show can be chained in one expression.
     */
    public DeleteAccountDialog setCallback(DeleteCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Delivered on the main thread whichever thread posted the event, so the toasts and dismiss
     * run on the UI thread; a null event only hides the progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteUserEvent(DeleteUserEvent event) {
        dismissProgress();

        if (null != event) {
            if (!event.isSuccess()) {
                // The "" + concatenation turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();

                if (null != callback) {
                    // The callback runs before dismiss, while the dialog is still showing.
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
            case R.id.tvLogin://确认注销
                String password = passwordInput.getText().toString().trim();

                confirmDelete(password);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removing the subscription here stops a detached dialog from reacting to later
        // DeleteUserEvents posted for other screens.
        if (EventBus.getDefault().isRegistered(this))//解注册EventBus
            EventBus.getDefault().unregister(this);//解注册广播事件
    }

    public interface DeleteCallback {
        void onComplete();
    }
}
