package com.lz.byyjj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirm dialogs: a title, a message with an optional hint below it, a confirm and a cancel
 * button. A blank button text falls back to the platform's own OK / Cancel, so that both buttons always show.
 */
public class DialogHelper {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Callback whose methods do nothing, for callers that override only what they need.
     */
    public static class DialogListener implements DialogCallback {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }
    }

    public static class DialogBuilder {
        private final Context context;
        private final String title;
        private final String message;
        private String confirmText;
        private String cancelText;
        private String hint;
        private DialogCallback listener;
        private AlertDialog dialog;

        public DialogBuilder(Context context, String title, String message, String confirmText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
        }

        public DialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public DialogBuilder setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates the dialog; texts and the listener set afterwards still apply when it shows.
         */
        public AlertDialog prepare() {
            dialog = new AlertDialog.Builder(context).create();
            return dialog;
        }

        /**
         * @param cancelable whether back or a touch outside closes the dialog (as a cancel)
         */
        public AlertDialog show(boolean cancelable) {
            if (dialog == null) {
                prepare();
            }
            dialog.setTitle(title);
            dialog.setMessage(TextUtils.isEmpty(hint) ? message : message + "\n" + hint);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText, (d, which) -> {
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText, (d, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            dialog.setOnCancelListener(d -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
