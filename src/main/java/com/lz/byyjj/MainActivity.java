/*
 * Hosts a two-tab screen, with a map fragment and a "me" fragment, plus a VR list launcher, and
 * runs a local web server while the activity lives. Clicks on the map, me and refresh buttons go
 * through checkInitData, which proceeds at once when the map fragment exists. Otherwise it first
 * shows a confirm dialog, and confirming runs initializeData. initializeData sets up third-party
 * libraries, starts the ad SDK on a network IO thread and reveals the content, which creates the
 * map tab. setCurrentIndex keeps both fragments in one container, creating each on first use and
 * afterwards only hiding and showing them.
 */
package com.lz.byyjj;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calleza.aikan.R;
import com.lz.byyjj.activity.VRListActivity;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.ActivityMainBinding;
import com.lz.byyjj.fragment.MeFragment;
import com.lz.byyjj.server.LocalWebServer;
import com.lz.byyjj.helper.PermissionHelper;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.dialog.DialogHelper;
import com.lz.byyjj.map.MapFragment;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.AppExecutors;
import com.lz.wl.util.PublicUtil;
import com.lz.wl.util.SharePreferenceUtils;

import java.io.IOException;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {
    private MapFragment mapFragment;
    private MeFragment meFragment;
    private FragmentManager fragmentManager;
    private LocalWebServer mLocalWebServer;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until then.
     */
    long time;

    /**
     * Run once the map fragment exists, or after the user confirms the dialog.
     */
    interface InitCallback {
        void onReady();
    }

    private void onMapClick(View view) {
        checkInitData(() -> showMapTab());
    }

    private void showMapTab() {
        setCurrentIndex(0);
    }

    /**
     * 地图页未创建时先弹出确认对话框，确认后初始化数据
     * @param callback 执行完回调
     */
    private void checkInitData(InitCallback callback) {
        // mapFragment also serves as the "already initialized" flag, because showContent always
        // creates it through setCurrentIndex(0).
        if(mapFragment != null) {
            if(callback != null) {
                callback.onReady();
            }
            return;
        }
        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(context
                , ""
                ,""
                ,"");
        dialogBuilder.setHint("");
        dialogBuilder.setListener(new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // initializeData runs before the callback, so by then showContent has created
                // mapFragment and the tab switch in the callback finds it.
                initializeData();
                if(callback != null) {
                    callback.onReady();
                }
            }
        });
        dialogBuilder.show(false);
    }

    private void onMeClick(View view) {
        checkInitData(() -> showMeTab());
    }


    private void showMeTab() {
        setCurrentIndex(1);
    }

    /**
     * 初始化数据
     */
    private void initializeData() {
        MyApplication.getInstance().initThirdParty(getApplicationContext());
        // The ad SDK is started off the main thread, and showContent runs right away without
        // waiting for it.
        AppExecutors.runNetworkIO(()-> initBackgroundServices());
        showContent();
    }

    private void onVrClick(View view) {
        VRListActivity.startIntent(context);
    }
    /**
     * Hides whichever fragments already exist so that only the one shown afterwards is visible.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mapFragment != null) {
            ft.hide(mapFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }

    private void onRefreshClick(View view) {
        checkInitData(null);
    }


    private void menuImageViewDetails() {

        viewBinding.ivTabMap.setImageResource(R.drawable.ic_tab_map_details);
        viewBinding.tvTabMap.setTextColor(ContextCompat.getColor(this, R.color.tab_text_normal));
        viewBinding.ivTabMe.setImageResource(R.drawable.ic_tab_me_details);
        viewBinding.tvTabMe.setTextColor(ContextCompat.getColor(this, R.color.tab_text_normal));
    }
    private  void initBackgroundServices(){
        AdSdkInitializer.init(getApplicationContext());
    }

    /**
     * Index 0 is the map tab and 1 the me tab; any other value resets the tab styles and hides
     * both fragments. commitAllowingStateLoss lets the switch run even after state has been saved,
     * at the cost that such a change may be lost.
     */
    private void setCurrentIndex(int index) {
        setImageViewAndTextChoice(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    transaction.add(R.id.frameContent, mapFragment, MapFragment.class.getSimpleName());
                } else {
                    transaction.show(mapFragment);
                }
                break;
            case 1:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.frameContent, meFragment, MeFragment.class.getSimpleName());
                } else {
                    transaction.show(meFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void setImageViewAndTextChoice(int index) {
        menuImageViewDetails();
        switch (index) {
            case 0:
                viewBinding.ivTabMap.setImageResource(R.drawable.ic_tab_map);
                viewBinding.tvTabMap.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
                break;
            case 1:
                viewBinding.ivTabMe.setImageResource(R.drawable.ic_tab_me);
                viewBinding.tvTabMe.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
                break;
        }
    }

    /**
     * Always selects the map tab, so mapFragment is non-null after this call.
     */
    private void showContent() {
        viewBinding.contentLayout.setVisibility(View.VISIBLE);
        viewBinding.emptyLayout.setVisibility(View.GONE);
        setCurrentIndex(0); // 默认显示地图页面
    }

    /**
     * 启动本地web服务
     */
    private void startWebServer() {
        mLocalWebServer = new LocalWebServer();
        try {
            // Listens on port 30000; if starting fails with IOException, a toast is shown and the
            // activity continues without the server.
            mLocalWebServer.start(30000);
        } catch (IOException e) {
            ToastUtil.showToast("");
        }
    }


    @Override
    protected void initView() {
        setTitle(PublicUtil.getAppName(this));
        startWebServer();
        viewBinding.tabMap.setOnClickListener(view -> onMapClick(view));
        viewBinding.tabMe.setOnClickListener(view -> onMeClick(view));
        viewBinding.tabVr.setOnClickListener(view -> onVrClick(view));
        viewBinding.btnRefresh.setOnClickListener(view -> onRefreshClick(view));
        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the tabs: take them over instead of adding new ones.
        mapFragment = (MapFragment) fragmentManager.findFragmentByTag(MapFragment.class.getSimpleName());
        meFragment = (MeFragment) fragmentManager.findFragmentByTag(MeFragment.class.getSimpleName());
        // The confirm dialog is shown only when no map fragment was restored, PermissionHelper
        // reports the workaround is needed and the stored location-permission flag is still false;
        // otherwise the tabs appear straight away.
        if (mapFragment == null && PermissionHelper.needsPermissionWorkaround() && !(boolean)SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION",false)) {
            checkInitData(null);
        } else {
            showContent();
        }

        //wx支付Activity
        try {
            // Looks up the pay entry class under the runtime package name; if it is absent, a
            // dialog is shown that touching outside it cannot dismiss.
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setMessage("\u8fd8\u672a\u6dfb\u52a0\u5fae\u4fe1\u652f\u4ed8WXPayEntryActivity").create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back must be pressed twice within 1500 ms to leave. Example: a first press at t shows
        // the toast and stores t, a press at t+1000 exits, and one at t+2000 shows the toast again
        // and stores the new time.
        if ((System.currentTimeMillis() - time) > 1500) {
            ToastUtil.showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528");
            time = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the server is created in initView, not at construction.
        if (mLocalWebServer != null) {
            mLocalWebServer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows an ad through the base class's adControl on every resume.
        adControl.showAd(this);
    }
}
