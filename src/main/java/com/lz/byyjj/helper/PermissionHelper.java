/*
 * Runs runtime permission requests behind an explanatory dialog and reports the outcome through
 * PermissionCallback. requestPermissions grants at once below Android M, or when hasAllPermissions
 * finds everything already held. Otherwise it shows a dialog whose confirm starts
 * RxPermissions.requestEachCombined. The combined result then grants, denies with a toast when the
 * system can still ask again, or offers a second dialog that opens the app's settings page. Every
 * shown path ends in one callback except that settings route, which leaves the outcome to the
 * fragment's activity result with code 9001.
 */
package com.lz.byyjj.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lz.byyjj.dialog.DialogHelper.DialogBuilder;
import com.lz.byyjj.dialog.DialogHelper.DialogListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionHelper {
    public static String defaultMessage = "";
    /**
     * Coarse and fine location together, for passing as the permissions argument.
     */
    public static String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * No-op callback for callers that do not need to react to the result.
     */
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

    public static boolean hasPermission(Context context, String permission) {
        // The check uses the application context, so the answer does not depend on which screen
        // asks.
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
    }

    public static boolean needsPermissionWorkaround() {
        String brand = Build.BRAND;
        // True only for the two listed brands, matched case-insensitively, on releases below
        // Android O.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("vivo"));
    }

    public static void openAppSettings(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens the settings screen on this app's own details page.
        intent.setData(Uri.fromParts("package", fragment.getContext().getPackageName(), null));
        try {
            // The result comes back to the fragment's onActivityResult with requestCode; a failure
            // to start is only logged.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(final Fragment fragment, final String message, String purpose, final String[] permissions, final PermissionCallback permissionCallback) {
        final Context context = fragment.getContext();
        // Before Android M permissions are granted at install time, so the callback fires without
        // any dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionCallback.onGranted();
        } else if (hasAllPermissions(context, permissions)) {
            permissionCallback.onGranted();
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder(context, "", "" + message + "" + purpose + "", "");
            dialogBuilder.prepare();
            dialogBuilder.setConfirmText("");
            dialogBuilder.setListener(new DialogListener() {
                // Denied without rationale means "don't ask again": offer the app settings instead
                private void handlePermissionResult(final PermissionCallback callback, final Context dialogContext, final String settingsMessage, final Fragment targetFragment, Permission permission) {
                    // requestEachCombined emits one Permission, which is granted only if every
                    // requested permission was granted.
                    if (permission.granted) {
                        callback.onGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one permission was denied but may still be asked for again
                        // later, so the caller just gets onDenied.
                        Toast.makeText(dialogContext, "", Toast.LENGTH_SHORT).show();
                        callback.onDenied();
                    } else {
                        DialogBuilder settingsDialog = new DialogBuilder(dialogContext, "", "" + settingsMessage + "", "");
                        settingsDialog.prepare();
                        settingsDialog.setConfirmText("");
                        settingsDialog.setListener(new DialogListener() {
                            @Override
                            public void onConfirm() {
                                // No callback runs here; the outcome arrives through the
                                // fragment's activity result for code 9001.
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
                    // The system prompt starts only after the user confirms the explanation
                    // dialog, and the same message is reused as the settings dialog's text.
                    new RxPermissions(fragment).requestEachCombined(permissions).subscribe(permission -> handlePermissionResult(permissionCallback, context, message, fragment, permission));
                }

                @Override
                public void onCancel() {
                    // Cancelling the explanation dialog reports a denial without showing the
                    // system prompt.
                    permissionCallback.onDenied();
                }
            });
            dialogBuilder.show(false);
        }
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty array returns true, and the loop stops at the first permission that is not
        // held.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
