/*
 * A reusable prompt with title, message, OK, cancel and close controls. The constructor inflates
 * the layout, sets the window to 90 percent of screen width with wrap-content height, and
 * registers itself as the click handler. Callers then chain the setters before show(). OK and
 * cancel call the ConfirmListener and then dismiss, while the close icon dismisses without any
 * callback.
 */
package com.lz.byyjj.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calleza.aikan.R;

/**
 * 通用提示弹窗
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private ConfirmListener listener;
    private TextView titleView;
    private TextView tipsView;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            attributes.width = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.9);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        tipsView = findViewById(R.id.tips);
        okButton = findViewById(R.id.bt_ok);
        cancelButton = findViewById(R.id.tvCancel);
        titleView = findViewById(R.id.text1);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    /**
     * Null or empty text hides the cancel button with GONE, so it also takes no space in the
     * layout; non-empty text sets the label and makes it visible.
     */
    public CommonDialog setCancelText(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Unlike setContent, null or empty text is ignored here and the view keeps whatever it already
     * shows; setOkText follows the same rule.
     */
    public CommonDialog setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        return this;
    }

    public CommonDialog setContent(String text) {
        tipsView.setText(text);
        return this;
    }

    public CommonDialog setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
        return this;
    }

    public CommonDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The close icon skips the listener, so code that must react to every dismissal cannot rely on
     * onCancel alone.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == R.id.bt_ok) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.ivClose) {
            dismiss();
        }
    }

    public interface ConfirmListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }
}
