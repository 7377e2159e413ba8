/*
 * Runs turn-by-turn navigation between two points passed in the intent, on foot or by car.
 * onCreate reads the extras and sets up the shared AMapNavi instance, registering a TtsManager and
 * this activity as listeners. The SDK then calls onInitNaviSuccess, which requests a walk or drive
 * route, and onCalculateRouteSuccess starts GPS navigation on that route. The navigation view is
 * driven through the activity lifecycle by hand, and onDestroy stops navigation and tears down the
 * engine and speech manager. Most listener callbacks are left empty, and the app-name label is
 * repositioned for each screen orientation.
 */
package com.lz.byyjj.map.amaproute;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityBasicNaviBinding;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.map.amaproute.tts.TtsManager;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.util.PublicUtil;
import java.util.Collections;

public class MapBaseActivity extends BaseActivity<ActivityBasicNaviBinding , MapBaseViewModel>
		implements AMapNaviViewListener, AMapNaviListener {

	/**
	 * Intent keys read by readExtras; a caller supplies two NaviLatLng parcelables and an optional
	 * boolean.
	 */
	public static final String EXTRA_START = "startLatLng";
	public static final String EXTRA_END = "endLatLng";
	public static final String EXTRA_WALK = "walk";
	/**
	 * Null when the activity starts without an intent; both are set before super.onCreate runs.
	 */
	public NaviLatLng startLatLng;
	public NaviLatLng endLatLng;
	/**
	 * Defaults to false, so a missing extra means a driving route.
	 */
	private boolean walk;
	protected TtsManager mTtsManager;
	protected AMapNavi mapNavi;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Extras and the navigation engine are prepared before super.onCreate, so the route data
		// and mapNavi exist before the base class builds the view. naviView is reached through the
		// binding, so its own onCreate comes after.
		readExtras();
		initAMap();
		super.onCreate(savedInstanceState);
		viewBinding.naviView.onCreate(savedInstanceState);
	}

	/**
	 * Time of the last back press that showed the exit hint; it is zero at start, so the first
	 * press always shows the hint.
	 */
	private long lastBackPressTime;

	private void initAMap() {
		mTtsManager = TtsManager.getInstance(getApplicationContext());
		mTtsManager.init();
		// Wrapping the checked exception makes a failed engine setup crash activity creation
		// instead of leaving mapNavi null.
		try {
			mapNavi = AMapNavi.getInstance(getApplicationContext());
			mapNavi.setIsNaviTravelView(true);
			// The speech manager is registered alongside this activity so both receive the same
			// navigation events.
			mapNavi.addAMapNaviListener(mTtsManager);
			mapNavi.addAMapNaviListener(this);
			mapNavi.setUseInnerVoice(true, false);
			mapNavi.setEmulatorNaviSpeed(75);
		} catch (AMapException e1) {
			throw new RuntimeException(e1);
		}
	}

	private void readExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			startLatLng = intent.getParcelableExtra(EXTRA_START);
			endLatLng = intent.getParcelableExtra(EXTRA_END);
			walk = intent.getBooleanExtra(EXTRA_WALK, false);
		}
	}

	@Override
	public void onBackPressed() {
		// 1.5秒内连按两次才退出
		if (System.currentTimeMillis() - lastBackPressTime > 1500) {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtil.showToast("再按一次退出导航");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This callback only arrives when the activity handles the change itself, so the label
		// margins are re-applied here for the new orientation.
		setLogoParams(newConfig.orientation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewBinding.naviView.onDestroy();
		// Navigation stops before the shared engine is destroyed, and the speech manager is
		// released last.
		mapNavi.stopNavi();
		AMapNavi.destroy();
		mTtsManager.destroy();
	}

    @Override
    public boolean onNaviBackClick() {
        // The view's own back button closes at once, unlike the double-press rule in
        // onBackPressed.
        finish();
        return true;
    }

	@Override
	protected void onPause() {
		super.onPause();
		viewBinding.naviView.onPause();
		// Speech is cut off whenever the screen leaves the foreground.
		mTtsManager.stopSpeaking();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the display on while navigation is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		viewBinding.naviView.onResume();
	}


	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void hideModeCross() {

	}

	@Override
	protected int initContentView(@Nullable Bundle savedInstanceState) {
		return (R.layout.activity_basic_navi);
	}

	@Override
	protected void initView() {
		// Registers this activity for the navigation view's button callbacks and places the label
		// for the current orientation.
		viewBinding.tvAppName.setText(PublicUtil.getAppName( context));
		viewBinding.naviView.setAMapNaviViewListener(this);
		setLogoParams(getResources().getConfiguration().orientation);
	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {

	}

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

	/**
	 * A failed route calculation is ignored, so navigation never starts and the screen stays open.
	 */
	@Override
	public void onCalculateRouteFailure(int errorCode) {

	}

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * Only the AMapCalcRouteResult overload below starts navigation; this one does nothing.
     */
    @Override
	public void onCalculateRouteSuccess(int[] routeIds) {

	}

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Starts GPS rather than emulated navigation on the route just calculated.
        mapNavi.startNavi(NaviType.GPS);
    }

    @Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int type, String text) {

	}
	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onGpsSignalWeak(boolean isWeak) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {
		// Reached once the engine is ready; a walk request returns early so only one route is
		// calculated. The drive call passes one start, one end and no waypoints.
		if (walk) {
			mapNavi.calculateWalkRoute(startLatLng, endLatLng);
			return;
		}
		mapNavi.calculateDriveRoute(Collections.singletonList(startLatLng), Collections.singletonList(endLatLng), null, 0);
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onLockMap(boolean isLock) {

	}

	@Override
	public void onMapTypeChanged(int mapType) {

	}

	@Override
	public void onNaviCancel() {

	}


	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	@Override
	public void onNaviMapMode(int mode) {

	}

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
	public void onNaviSetting() {

	}

	@Override
	public void onNaviTurnClick() {

	}

	@Override
	public void onNaviViewLoaded() {

	}

	@Override
	public void onNaviViewShowMode(int showMode) {

	}

	@Override
	public void onNextRoadClick() {

	}

	@Override
	public void onPlayRing(int ringType) {

	}

	@Override
	public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

	}

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
	public void onScanViewButtonClick() {

	}

	@Override
	public void onStartNavi(int naviType) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void showCross(AMapNaviCross cross) {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo laneInfo) {

	}

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
	public void showModeCross(AMapModelCross modelCross) {

	}


	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat stat) {

	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] aMapCameraInfos) {

	}

	/**
	 * Assumes tvAppName sits in a RelativeLayout, since its params are cast. Landscape puts it 62
	 * dp up and 190 dp in, portrait 61 dp up and 5 dp in; both use a 28 dp height and an 80 dp
	 * minimum width.
	 */
	private void setLogoParams(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams)viewBinding.tvAppName.getLayoutParams();
			logoParams.bottomMargin = PublicUtil.dip2Px(this, 62);
			logoParams.leftMargin = PublicUtil.dip2Px(this, 190);
			logoParams.height = PublicUtil.dip2Px(this, 28);
			viewBinding.tvAppName.setMinWidth(PublicUtil.dip2Px(this, 80));
			viewBinding.tvAppName.setLayoutParams(logoParams);
		} else {
			RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams)viewBinding.tvAppName.getLayoutParams();
			logoParams.bottomMargin = PublicUtil.dip2Px(this, 61);
			logoParams.leftMargin = PublicUtil.dip2Px(this, 5);
			logoParams.height = PublicUtil.dip2Px(this, 28);
			viewBinding.tvAppName.setMinWidth(PublicUtil.dip2Px(this, 80));
			viewBinding.tvAppName.setLayoutParams(logoParams);
		}
		// Visibility follows the ad SDK flag on every call, after the position has been set.
		viewBinding.tvAppName.setVisibility(AdSdkInitializer.isShowAppName() ? View.VISIBLE : View.GONE);
	}
}
