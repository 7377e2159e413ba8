package com.lz.byyjj.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.lz.wl.util.PublicUtil;

/**
 * Shown while the system asks for a permission, so the user sees which app is asking; the caller
 * dismisses it on either answer.
 */
public class PermissionDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setIcon(PublicUtil.getAppInfo(activity).applicationInfo.icon)
                    .setTitle(PublicUtil.getAppName(activity))
                    .create();
        }
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
