/*
 * Launch screen that decides how the user reaches MainActivity. On the first run it shows the
 * privacy dialog and continues only after the user agrees. It then logs in with the cached
 * credentials or loads configs. When an AutoLoginEvent arrives, it either jumps straight on or
 * initialises the ad SDK on a worker thread and shows a splash ad. The splash listener, a fallback
 * countdown and onResume all lead into jump(), where the isToMain flag lets the first caller win
 * and makes every later call a no-op.
 */
package com.lz.byyjj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calleza.aikan.R;
import com.google.android.material.snackbar.Snackbar;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.ActivityWelcomeBinding;
import com.lz.byyjj.dialog.PrivacyDialog;
import com.lz.byyjj.helper.PermissionHelper;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.gg.interfaceimpl.SplashAdListener;
import com.lz.wl.CacheUtils;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.event.AutoLoginEvent;
import com.lz.wl.util.PublicUtil;
import com.lz.wl.util.SharePreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding, MainViewModel> implements View.OnClickListener {
    /**
     * Handle of the fallback countdown. It is null when no countdown is running and is kept so
     * cancelCountDown can stop it once an ad shows or the activity is destroyed.
     */
    private Disposable disposable;
    private boolean isClickAd = false;
    private boolean isToMain;
    /**
     * Counts splash ad failures across retries and is never reset, so one launch makes at most
     * four show attempts.
     */
    private int failCount;
    SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdDismissed() {
            // After an ad click the jump waits for onResume, so the user first comes back from the
            // clicked content before this screen moves on.
            if (!isClickAd) {
                jump();
            }
        }

        @Override
        public void onAdFailed(String error) {
            // Example: failures one to three request the ad again; the fourth makes failCount 4,
            // which exceeds 3, so the user moves on to the main screen.
            failCount += 1;
            if (failCount > 3) {
                jump();
            } else {
                adControl.showSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
            }
        }

        @Override
        public void onAdPresent() {
            Log.i("RSplashActivity", "onAdPresent");
            // Once an ad is on screen, the timeout must not cut it short; leaving now depends on
            // dismissal or a click followed by resume.
            cancelCountDown();
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true;
        }
    };

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
    }

    private void autoLogin() {
        // An empty stored user name means there is no cached account, so only the configs are
        // loaded and no login is tried.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            LoginInterface.loadConfigs();
        } else {
            LoginInterface.Login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }

    private void showAdOrJump() {

        if (AdSdkInitializer.isSplashAdEnabled()) {
            adControl.showSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
            // Started together with the ad request so a slow or silent ad SDK cannot keep the user
            // on this screen.
            countDownInMain();
        } else {
            jump();
        }
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void countDownInMain() {
        // 超时不能拿到广告，也要跳转到主窗口
        disposable = Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                jump();
            }
        });
    }

    /**
     * Runs on the worker thread started in initAds. The follow-up is posted to the UI thread
     * because it hands splashContainer to the ad control and may start MainActivity.
     */
    private void initSplashAd() {
        AdSdkInitializer.init(WelcomeActivity.this);
        runOnUiThread(() -> showAdOrJump());

    }

    private void initAds() {
        MyApplication.getInstance().initThirdParty(getApplicationContext());
        new Thread(() -> initSplashAd()).start();
    }

    private void initAll() {
        // When the permission workaround applies and the location permission flag was never stored
        // as true, ads are skipped and the user goes straight to the main screen.
        if (PermissionHelper.needsPermissionWorkaround() && !(boolean) SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", false)) {
            jump();
        } else {
            initAds();
        }
    }

    private void jump() {
        // Dismissal, the fourth failure, the timeout, a resume after a click and the no-ad branch
        // can all call this; only the first call starts MainActivity and finishes.
        if (isToMain) return;
        isToMain = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(context);
        privacyDialog.setOnPrivacyListener(new PrivacyDialog.OnPrivacyListener() {
            @Override
            public void onAgree() {
                // Saved before logging in so later launches skip the dialog and go directly to
                // autoLogin.
                SharePreferenceUtils.put("IS_READ_PRIVACY", true);
                autoLogin();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        privacyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent loginEvent) {
        // A failed login is reported but does not stop startup, since initAll runs either way; a
        // null event is treated as a success.
        if (loginEvent != null && !loginEvent.isSuccess()) {
            Snackbar.make(viewBinding.splashContainer, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
        }
        initAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ImageView ivIcon = findViewById(R.id.ivIcon);
        ivIcon.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        if (!(boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false)) {
            showPrivacyDialog();
        } else {
            autoLogin();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from an ad the user clicked; the splash flow has nothing left to do, so leave for
        // the main screen.
        if (isClickAd) jump();
    }
}
