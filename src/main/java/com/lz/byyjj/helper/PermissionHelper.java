package com.lz.byyjj.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lz.byyjj.dialog.DialogHelper.DialogBuilder;
import com.lz.byyjj.dialog.DialogHelper.DialogListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionHelper {
    public static String defaultMessage = "";
    public static String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    public static class EmptyPermissionCallback implements PermissionCallback {
        @Override
        public void onDenied() {
        }

        @Override
        public void onGranted() {
        }
    }

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }

    public static boolean hasPermission(Context context, String str) {
        return android.content.pm.PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context.getApplicationContext(), str);
    }

    public static boolean needsPermissionWorkaround() {
        String str = Build.BRAND;
        return Build.VERSION.SDK_INT < 26 && (str.equalsIgnoreCase("oppo") || str.equalsIgnoreCase("vivo"));
    }

    public static void openAppSettings(Fragment fragment, int i) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", fragment.getContext().getPackageName(), null));
        try {
            fragment.startActivityForResult(intent, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(final Fragment fragment, final String str, String str2, final String[] strArr, final PermissionCallback permissionCallback) {
        final Context context = fragment.getContext();
        if (Build.VERSION.SDK_INT < 23) {
            permissionCallback.onGranted();
        } else if (hasAllPermissions(context, strArr)) {
            permissionCallback.onGranted();
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder(context, "", "" + str + "" + str2 + "", "");
            dialogBuilder.prepare();
            dialogBuilder.setConfirmText("");
            dialogBuilder.setListener(new DialogListener() {
                // Denied without rationale means "don't ask again": offer the app settings instead
                private void handlePermissionResult(final PermissionCallback callback, final Context dialogContext, final String message, final Fragment targetFragment, Permission permission) {
                    if (permission.granted) {
                        callback.onGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Toast.makeText(dialogContext, "", 0).show();
                        callback.onDenied();
                    } else {
                        DialogBuilder settingsDialog = new DialogBuilder(dialogContext, "", "" + message + "", "");
                        settingsDialog.prepare();
                        settingsDialog.setConfirmText("");
                        settingsDialog.setListener(new DialogListener() {
                            @Override
                            public void onConfirm() {
                                PermissionHelper.openAppSettings(targetFragment, 9001);
                            }

                            @Override
                            public void onCancel() {
                                callback.onDenied();
                            }
                        });
                        settingsDialog.show(false);
                    }
                }

                @Override
                public void onConfirm() {
                    new RxPermissions(fragment).requestEachCombined(strArr).subscribe(permission -> handlePermissionResult(permissionCallback, context, str, fragment, permission));
                }

                @Override
                public void onCancel() {
                    permissionCallback.onDenied();
                }
            });
            dialogBuilder.show(false);
        }
    }

    public static boolean hasAllPermissions(Context context, String[] strArr) {
        for (String str : strArr) {
            if (!hasPermission(context, str)) {
                return false;
            }
        }
        return true;
    }
}
