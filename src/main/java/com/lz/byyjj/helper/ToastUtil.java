package com.lz.byyjj.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        appContext = context;
    }

    public static void showToast(String str) {
        Toast previous = toast;
        if (previous != null) {
            previous.cancel();
        }
        Toast newToast = Toast.makeText(appContext, str, 0);
        toast = newToast;
        newToast.show();
    }
}
