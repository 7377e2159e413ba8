/*
 * Takes an order number, calls LoginInterface.mergeFeatureFromOrder with it and waits for a
 * MergeFeatureEvent to learn the outcome. EventBus registration runs from construction until the
 * window detaches, and any MergeFeatureEvent received in that time hides the progress. A failed
 * event shows its message and keeps the dialog open; a successful one runs the optional
 * MergeCallback and dismisses without showing a toast of its own.
 */
package com.lz.byyjj.account.dialogs;

import android.content.Context;
import android.os.Build;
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
import com.lz.wl.event.MergeFeatureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MergeFeatureDialog extends MessageDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText orderInput;

    private MergeCallback callback;

    public MergeFeatureDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this))//注册EventBus
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_merge_feature);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (null != attributes) {//调整窗口的大小
            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // 95% of the screen width, truncated by the cast: a 1080-pixel-wide screen gives 1026.
            attributes.width = (int) (screenWidth * 0.95);
            window.setAttributes(attributes);
        }

        orderInput = findViewById(R.id.etName);
        // N_MR1 is API 25, so the field is made selectable only on API 26 (Android 8.0) and later,
        // and is set explicitly non-selectable on older versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            orderInput.setTextIsSelectable(true);
        } else {
            orderInput.setTextIsSelectable(false);
        }

        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    private void attemptMerge(String orderNo) {
        // The input is trimmed in onClick, so an entry of only spaces gets the field error and the
        // matching toast, and no request is made.
        if (TextUtils.isEmpty(orderNo)) {
            orderInput.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress stays up until mergeFeatureEvent hides it, which it does for every event it
        // receives.
        showProgress();
        LoginInterface.mergeFeatureFromOrder(orderNo);
    }

    public MergeFeatureDialog setCallback(MergeCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Runs on the main thread regardless of which thread posted the event; a null event only
     * clears the progress and leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mergeFeatureEvent(MergeFeatureEvent event) {
        dismissProgress();

        if (null != event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // With no callback set, a success simply closes the dialog.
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
            case R.id.tvLogin://确认
                String orderNo = orderInput.getText().toString().trim();

                attemptMerge(orderNo);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detach, merge events are no longer delivered to this instance.
        if (EventBus.getDefault().isRegistered(this))//解注册EventBus
            EventBus.getDefault().unregister(this);//解注册广播事件
    }

    public interface MergeCallback {
        void onComplete();
    }
}
