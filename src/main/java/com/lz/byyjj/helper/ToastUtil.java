/*
 * Shows short toasts from anywhere using the context stored by init, cancelling the previous toast
 * so only the latest message shows; init must run before showToast.
 */
package com.lz.byyjj.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        appContext = context;
    }

    public static void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
