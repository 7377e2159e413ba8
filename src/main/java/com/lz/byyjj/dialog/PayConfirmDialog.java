/*
 * Dialog styled with dialogTheme, centred and sized to 90% of the screen width, with its height
 * wrapping the content. Both buttons route through the single onClick, which tells them apart by
 * view id.
 */
package com.lz.byyjj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.calleza.aikan.R;

/**
 * 支付前确认用户协议的弹窗: confirming dismisses the dialog and then calls the listener with the
 * confirm button; cancel only dismisses.
 */
public class PayConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * May stay null; confirm then only closes the dialog.
     */
    private View.OnClickListener confirmListener;

    public PayConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_pay_confirm);
        Window window = getWindow();
        // Stays null when there is no window, so the sizing step is skipped.
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            // A 1080-pixel-wide screen gives 1080 × 0.9 = 972 pixels.
            attributes.width = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.9);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Changed attributes take effect only once they are set back on the window.
            window.setAttributes(attributes);
        }
        findViewById(R.id.btPayConfirm).setOnClickListener(this);
        findViewById(R.id.btPayCancel).setOnClickListener(this);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public PayConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first, so the listener sees the dialog already closed and may open another
        // one.
        dismiss();
        if (v.getId() == R.id.btPayConfirm && confirmListener != null) {
            confirmListener.onClick(v);
        }
    }
}
