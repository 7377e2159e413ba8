/*
 * Base dialog giving its subclasses two helpers. showConfirm builds and shows a CommonDialog whose
 * confirm and cancel callbacks are passed on to plain click listeners. A single ProgressDialog is
 * created on first use and is shown and hidden by showProgress and dismissProgress.
 */
package com.lz.byyjj.map.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class MessageDialog extends Dialog {
    private ProgressDialog progressDialog;
    private Context context;
    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each listener is called with a null View, so it must not use its argument. OK and cancel
     * labels are set only for listeners that are non-null; a null cancel listener leaves the
     * cancel button as the layout defines it.
     */
    public void showConfirm(
            String title,
            String content,
            final View.OnClickListener okListener,
            final View.OnClickListener cancelListener) {
        CommonDialog dialog=new CommonDialog(context);
        dialog.setTitle(content);
        if (okListener!=null){
            dialog.setOkText("确定");
        }
        if (cancelListener!=null){
            dialog.setCancelText("取消");
        }
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (okListener!=null){
                    okListener.onClick(null);
                }
            }

            @Override
            public void onCancel() {
                if (cancelListener!=null){
                    cancelListener.onClick(null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Calling this while the dialog is already showing dismisses it and shows the same instance
     * again; dismissProgress does nothing before the first call.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }
}
