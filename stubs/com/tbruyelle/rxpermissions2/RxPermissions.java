// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions is served by no
// registry): hands on to rxjava2 and the platform permission request. requestEachCombined answers once per
// subscription: at once when every permission is already granted, else when the platform answers the request
// made by a headless fragment added to the given fragment's child fragment manager.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        final String name = String.join(", ", permissions);
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(name, true, false));
                emitter.onComplete();
                return;
            }
            RequestFragment requester = new RequestFragment();
            requester.name = name;
            requester.emitter = emitter;
            fragment.getChildFragmentManager().beginTransaction().add(requester, null).commitNow();
            requester.launcher.launch(missing.toArray(new String[0]));
        });
    }

    /** Headless fragment that makes the platform request and answers with the combined result. */
    public static class RequestFragment extends Fragment {
        // unset in a fragment the system restores: its request's subscriber is gone
        String name;
        ObservableEmitter<Permission> emitter;
        final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::answer);

        private void answer(Map<String, Boolean> results) {
            boolean granted = true;
            boolean rationale = false;
            for (Map.Entry<String, Boolean> result : results.entrySet()) {
                if (!result.getValue()) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(result.getKey());
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter == null) {
                return;
            }
            emitter.onNext(new Permission(name, granted, rationale));
            emitter.onComplete();
        }
    }
}
