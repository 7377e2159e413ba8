/*
 * AlertDialog titled with the app name, with two fixed Chinese button labels. Each button forwards
 * to the listener, and AlertDialog closes itself after the click.
 */
package com.lz.byyjj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lz.wl.util.PublicUtil;

/**
 * First-run privacy dialog: agree or disagree, nothing else closes it.
 */
public class PrivacyDialog extends AlertDialog {

    public interface OnPrivacyListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Read at click time, so it can be set before or after show; when null, the buttons only close
     * the dialog.
     */
    private OnPrivacyListener listener;

    public PrivacyDialog(Context context) {
        super(context);
        setTitle(PublicUtil.getAppName(context));
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "同意", (d, which) -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "不同意", (d, which) -> {
            if (listener != null) {
                listener.onDisagree();
            }
        });
    }

    public void setOnPrivacyListener(OnPrivacyListener listener) {
        this.listener = listener;
    }
}
