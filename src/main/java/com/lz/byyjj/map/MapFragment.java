/*
 * Hosts an AMap map view and gates every location-dependent action behind map load, GPS and
 * permission checks. initData registers the fragment as location source and enables my-location,
 * which leads the map to call activate; activate builds a one-shot AMapLocationClient. Taps on
 * location, search, route and compass go through getLocation. That method may detour through the
 * GPS settings screen (request 2001) before requestLocationPermission either asks the system or,
 * on the workaround path, decides from an earlier fix. Both location callbacks write the fix into
 * the shared MyApplication.poiBean and MapPreferences. The needsInitialLocation and
 * needsInitialZoom flags make a fix recenter and zoom only when requested. Camera callbacks turn
 * the compass icon and pull zoom above 17 back to 14 when the paid check fails.
 */
package com.lz.byyjj.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.baidu.lbsapi.BMapManager;
import com.calleza.aikan.R;
import com.lz.byyjj.activity.CompassActivity;
import com.lz.byyjj.activity.StreetViewListActivity;
import com.lz.byyjj.base.BaseFragment;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.FragmentMapBinding;
import com.lz.byyjj.dialog.DialogHelper;
import com.lz.byyjj.dialog.PermissionDialog;
import com.lz.byyjj.account.dialogs.VipZoomDialog;
import com.lz.byyjj.helper.GpsUtils;
import com.lz.byyjj.helper.PermissionHelper;
import com.lz.byyjj.map.model.SearchType;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.CacheUtils;
import com.lz.wl.constants.FeatureEnum;
import com.lz.wl.util.PublicUtil;
import com.lz.wl.util.SharePreferenceUtils;

import java.util.Objects;

public class MapFragment extends BaseFragment<FragmentMapBinding, MapViewModel>
        implements AMap.OnMapClickListener,
        LocationSource,
        View.OnClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapLongClickListener,
        AMap.OnMyLocationChangeListener,
        AMap.OnPOIClickListener,
        AMap.OnCameraChangeListener {
    /**
     * Null until initData; every map call below assumes initData has already run.
     */
    private AMap aMap;

    /**
     * Set only in onMapLoaded; until then getLocation returns at once, so early taps on
     * location-based buttons are dropped.
     */
    public boolean mapLoaded;
    
    /**
     * Built in activate only when null, and stopped, destroyed and nulled in deactivate so the
     * next activate builds a new one.
     */
    private AMapLocationClient locationClient;
    
    /**
     * Stays null until enableMyLocation, and being non-null marks the location display as
     * configured; moveToMyLocation does nothing while it is null.
     */
    private MyLocationStyle myLocationStyle;

    /**
     * Created on first need and reused, so a second zoom past the limit never stacks another
     * dialog.
     */
    private VipZoomDialog vipZoomDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the Baidu manager is initialised before the base fragment
        // starts; the init state callback is ignored, and requireNonNull throws if the fragment
        // has no context.
        BMapManager bMapManager = new BMapManager(Objects.requireNonNull(getContext()).getApplicationContext());
        bMapManager.init(state -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParam(Bundle savedInstanceState) {
        super.initParam(savedInstanceState);
        // The map view has to get onCreate with the saved state before use; the lifecycle
        // overrides below forward pause, resume, save and destroy in the same way.
        viewBinding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.searchCard.setOnClickListener(this);
        viewBinding.ivMapType.setOnClickListener(this);
        viewBinding.btnRoute.setOnClickListener(this);
        viewBinding.ivCompass.setOnClickListener(this);
        viewBinding.tvNotice.setVisibility(AdSdkInitializer.shouldShowNotice() ? View.VISIBLE : View.GONE);
        viewBinding.tvNotice.setText(AdSdkInitializer.getNoticeText(getActivity()));
        // The search entry is shown only when CacheUtils.isNeedPay() is true.
        viewBinding.searchCard.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.domestic_street_layout).setOnClickListener(this);
        rootView.findViewById(R.id.global_street_layout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        aMap = viewBinding.mapView.getMap();
        // Registering as location source makes the map call activate and deactivate;
        // setMyLocationEnabled(true) below is what triggers activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnPOIClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.showIndoorMap(true);
        // The built-in location button is hidden because btn_location provides that action through
        // moveToMyLocation.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    @Override
    public void onPause() {
        viewBinding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewBinding.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the map and stops the location client with the fragment.
        viewBinding.mapView.onDestroy();
        deactivate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a showing zoom dialog from outliving the fragment's view.
        if(vipZoomDialog != null && vipZoomDialog.isShowing()){
            vipZoomDialog.dismiss();
        }
    }

    /**
     * 在地图加载完成后执行的操作。
     */
    @Override
    public void onMapLoaded() {
        // 设置地图的UiSettings。
        setupUiSettings();

        // Set before the branch below, because getLocation returns at once while mapLoaded is
        // false.
        mapLoaded = true;
        // 检查是否是第一次进入主界面。
        if ((Boolean) SharePreferenceUtils.get("IS_FIRST_IN_MAIN", true)) {
            // 设置不再是第一次进入主界面。
            SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false);
            // 请求定位权限。
            getLocation(new PermissionHelper.EmptyPermissionCallback());
        } else {
            // 检查是否具有所需的位置权限
            if (PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions)) {
                // On later launches no prompt is shown; the location display is only configured
                // when the permissions are already held.
                enableMyLocation();
            }
        }
    }

    private void setupUiSettings() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setIndoorSwitchEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setLogoLeftMargin(PublicUtil.dip2Px(getActivity(), 25.0F));
        // dip2Px converts dp to pixels; the bottom margin is negative.
        aMap.getUiSettings().setLogoBottomMargin(PublicUtil.dip2Px(getActivity(), -20.0F));
    }

    /**
     * 启动搜索功能。
     * 这个方法创建一个新的 SearchActivity 并在启动它后等待其结果。
     */
    private void startSearch() {
        Bundle b = new Bundle();
        // 将搜索类型设置为城市。
        b.putSerializable("type", SearchType.CITY);

        // 将来源设置为 "MainActivity"。
        b.putString("from", "MainActivity");

        // 创建一个用于启动 SearchActivity 的意图。
        Intent i = new Intent(rootView.getContext(), SearchActivity.class);
        i.putExtras(b);

        // 启动 SearchActivity 并等待其结果。
        startActivityForResult(i, 999);
    }


    /**
     * 将相机移动到用户的当前位置。
     * 此方法配置用户位置样式，将相机移动到用户的当前位置，
     * 并重置相机的方向和倾斜度。
     */
    public void moveToMyLocation() {
        // Raising this flag makes the next fix from either location callback recenter the map and
        // cache its coordinates.
        needsInitialLocation = true;

        if (myLocationStyle != null) {
            // 设置用户位置样式
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            aMap.setMyLocationStyle(myLocationStyle);

            // 将相机的旋转角度设置为 0
            aMap.moveCamera(CameraUpdateFactory.changeBearing(0));

            // 将相机的倾斜角度设置为 0
            aMap.moveCamera(CameraUpdateFactory.changeTilt(0));

            // 将相机移动到用户的当前位置
            if (aMap.getMyLocation() != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude())));
            }

            // 启动位置更新
            if (null != locationClient) {
                // The client uses once-location mode, so each startLocation yields a fresh single
                // fix, which then reaches onLocationChanged.
                locationClient.startLocation();
            }
        }
    }

    /**
     * 设置地图类型。
     *
     * @param type 地图类型编号
     */
    public void setMapType(int type) {
        aMap.setMapType(type);
    }
	
    /**
     * 处理图标点击事件。
     */
    @Override
    public void onClick(View v) {
        // Location, search, route and compass all pass through getLocation, so each acts only after the map
        // has loaded, GPS is on and permission is granted.
        switch (v.getId()) {
            case R.id.btn_location:
                getLocation(new PermissionHelper.EmptyPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        // By the time onGranted runs, requestLocationPermission has called
                        // enableMyLocation, so myLocationStyle is set and moveToMyLocation can
                        // act.
                        moveToMyLocation();
                    }
                });
                break;
            case R.id.searchCard:
                getLocation(new PermissionHelper.EmptyPermissionCallback(){
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        startSearch();
                    }
                });
                break;
            case R.id.btnRoute:
                getLocation(new PermissionHelper.EmptyPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        RouteActivity.startIntent(rootView.getContext(),MyApplication.poiBean, null, null);
                    }
                });
                break;
            case R.id.ivCompass:
                getLocation(new PermissionHelper.EmptyPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        openActivity(CompassActivity.class);
                    }
                });
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.ivMapType:
                // Steps the map type down by one and wraps: type 1 gives 0, which becomes 3, then
                // 2, then 1 again; types 4 and 5 step to 3 and 4.
                int type = aMap.getMapType() - 1;
                if (type <= 0) {
                    type = 3;
                }
                setMapType(type);
                break;
            case R.id.domestic_street_layout:
                StreetViewListActivity.startIntent(getActivity(), 1);
                break;
            case R.id.global_street_layout:
                StreetViewListActivity.startIntent(getActivity(), 2);
                break;
        }
    }

    /**
     * 地图相机移动时回调
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        //设置罗盘偏角
        viewBinding.ivCompass.setRotation(360 - cameraPosition.bearing);
    }

    /**
     * 地图相机结束移动时回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Above zoom 17, users who must pay and lack MAP_VR are animated back to zoom 14, and the
        // dialog is shown. The move back ends at 14, so it does not trigger this branch again. A
        // NumberFormatException from the checks is swallowed and leaves the zoom as it is.
        if (cameraPosition.zoom > 17) {
            try {
                if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                    showVipZoomDialog();
                }
            } catch (NumberFormatException ignored) {
            }
        }
	}
	
    private void showVipZoomDialog(){
        if(vipZoomDialog == null){
            vipZoomDialog = new VipZoomDialog(viewBinding.mapView.getContext());
        }
        // The check guards against showing the same dialog twice when several camera moves end in
        // a row.
        if(vipZoomDialog.isShowing()){
            return;
        }
        vipZoomDialog.show();

    }

    public void zoomIn() {
        // Animates only while below the maximum zoom, so a tap at the limit does nothing; zoomOut
        // mirrors this at the minimum.
        if (aMap.getMaxZoomLevel() > aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (aMap.getMinZoomLevel() < aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * @param marker 点击的Marker对象
     * Marker 的点击事件回调方法
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place.
        return false;
    }

    /**
     * @param latLng 经纬度信息
     * 地图的点击事件回调方法
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * @param latLng 经纬度信息
     * 地图的长按事件回调方法
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
    }


    /**
     * 获取用户当前位置。
     *
     * @param callback 权限回调接口，用于处理权限请求的结果。
     */
    public void getLocation(PermissionHelper.PermissionCallback callback) {
        // The callback is stored before any branch, so onActivityResult can pass it to
        // requestLocationPermission after the GPS settings screen returns.
        if (!mapLoaded) return;

        this.locationCallback = callback;

        // 低于 Android 6.0 或 GPS 已打开时，直接请求定位权限。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || GpsUtils.isGpsEnabled(context)) {
            requestLocationPermission(callback);
        } else {
            // 开启定位开关
            DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(context,
                    "提示",
                    "您的GPS未打开，某些功能不能使用，请打开GPS",
                    "打开");
            dialogBuilder.setCancelText("取消");
            dialogBuilder.setListener(new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2001);
                }

                @Override
                public void onCancel() {

                }
            });
            dialogBuilder.show(false);
        }
    }

    /**
     * Set by the location callbacks after the first valid fix; the workaround path takes it as
     * proof that location access works.
     */
    private boolean locationObtained;

    private PermissionDialog permissionDialog;

    private PermissionHelper.PermissionCallback locationCallback;

    /**
     * The workaround path is skipped while needsInitialLocation is true, which covers the first
     * request. After a valid fix, later requests are granted from locationObtained. After a failed
     * first fix the flag is already false and locationObtained stays false, so the caller is
     * denied and a dialog points to the app settings with request code 9001.
     */
    private void requestLocationPermission(PermissionHelper.PermissionCallback callback) {
        if (PermissionHelper.needsPermissionWorkaround() && !needsInitialLocation) {
            if (locationObtained) {
                callback.onGranted();
            } else {
                callback.onDenied();
                DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(context,
                        "权限手动设置",
                        "请在权限设置中授予\"定位权限\"，否则该功能无法使用",
                        "去设置");
                dialogBuilder.setCancelText("取消");
                dialogBuilder.setListener(new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        PermissionHelper.openAppSettings(MapFragment.this, 9001);
                    }
                });
                dialogBuilder.show(false);
            }
        } else {
            // The explanatory dialog stays up while the system request runs and is dismissed on
            // either outcome.
            permissionDialog = new PermissionDialog(getActivity());
            permissionDialog.showDialog();
            PermissionHelper.requestPermissions(this,
                    PermissionHelper.defaultMessage,
                    "用于初始化地图并且获取地图当前位置信息功能",
                    PermissionHelper.locationPermissions,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            permissionDialog.dismiss();
                            // enableMyLocation runs before the caller's onGranted, so callers such
                            // as moveToMyLocation find myLocationStyle already set.
                            enableMyLocation();
                            callback.onGranted();
                        }

                        @Override
                        public void onDenied() {
                            permissionDialog.dismiss();
                            callback.onDenied();
                        }
                    });
        }
    }

    /**
     * Starts true so the first fix centers the map. Each callback clears it on use, whether the
     * fix is valid or not. moveToMyLocation and the 9001 workaround result raise it again.
     */
    private boolean needsInitialLocation = true;
    /**
     * Cleared after the first zoom to 15, so later fixes move the camera without changing the zoom
     * the user chose.
     */
    private boolean needsInitialZoom = true;

    /**
     * 启用地图的定位功能。
     */
    public void enableMyLocation() {
        // 检查是否已经启用了定位功能。
        if (myLocationStyle == null) {
            // 设置定位监听器。
            aMap.setOnMyLocationChangeListener(this);

            // 设置自定义的定位样式。
            myLocationStyle = new MyLocationStyle();
            // The interval is in milliseconds, so 50000 asks for a my-location update every 50
            // seconds.
            myLocationStyle.interval(50000); // 定位频率
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER); // 定位模式
            myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180)); // 自定义精度范围的圆形填充颜色
            myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255)); // 自定义精度范围的圆形边框颜色
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker)); // 设置小蓝点的图标
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    /**
     * 激活位置变化监听器。
     *
     * @param listener 位置变化监听器。
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // 如果位置客户端为空，创建并设置定位客户端。
        if (locationClient == null) {
            try {
                // requireActivity throws if the fragment is detached; the catch below logs that or
                // any other setup failure, and location display then relies on onMyLocationChange
                // alone.
                locationClient = new AMapLocationClient(requireActivity());
                AMapLocationClientOption locationOption = new AMapLocationClientOption();

                // 设置位置变化监听器。
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // 获取位置的城市名和 AdCode
                        if (location.getExtras() != null) {
                            // The city comes from the extras and falls back to location.getCity().
                            // The adcode is cut to its first 4 characters and falls back to
                            // location.getAdCode(); one shorter than 4 characters makes substring throw.
                            String city = location.getExtras().getString("City");
                            if (TextUtils.isEmpty(city)) {
                                city = location.getCity();
                            }
                            if (!TextUtils.isEmpty(city)) {
                                // For example, an adcode of "110105" is stored as "1101".
                                String adCode = location.getExtras().getString("adcode");
                                adCode = TextUtils.isEmpty(adCode) ? adCode : adCode.substring(0, 4);
                                if (TextUtils.isEmpty(adCode)) {
                                    adCode = location.getAdCode().substring(0, 4);
                                }
                                MyApplication.poiBean.setAdcode(adCode);
                                MyApplication.poiBean.setCity(city);
                                MyApplication.poiBean.setLongitude(location.getLongitude());
                                MyApplication.poiBean.setLatitude(location.getLatitude());
                                MyApplication.poiBean.setName("我的位置");
                                // 缓存这个位置
                                MapPreferences.setCity(city);
                                MapPreferences.setCityCode(adCode);
                            }
                        }
                        // Falls back to the cached coordinates while the shared bean has none.
                        // Double.MIN_VALUE is the smallest positive double, not the most negative
                        // one, so only that exact value matches.
                        if (MyApplication.poiBean.getLongitude() == 0 || MyApplication.poiBean.getLatitude() == 0 ||
                                MyApplication.poiBean.getLongitude() == Double.MIN_VALUE ||
                                MyApplication.poiBean.getLatitude() == Double.MIN_VALUE) {
                            MyApplication.poiBean.setLatitude(MapPreferences.getLatitude());
                            MyApplication.poiBean.setLongitude(MapPreferences.getLongitude());
                        }
                        // A zero or Double.MIN_VALUE fix shows the toast and returns after the
                        // flag has already been cleared, so later fixes do not recenter until the
                        // flag is raised again.
                        if (needsInitialLocation) {
                            needsInitialLocation = false;
                            // 检查定位是否成功
                            if (location.getLatitude() == 0 ||
                                    location.getLongitude() == 0 ||
                                    location.getLatitude() == Double.MIN_VALUE ||
                                    location.getLongitude() == Double.MIN_VALUE) {
                                Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络和定位是否打开", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            MapPreferences.setLatitude(location.getLatitude());
                            MapPreferences.setLongitude(location.getLongitude());
                            if (needsInitialZoom) {
                                needsInitialZoom = false;
                                // 缩放地图
                                aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                            }
                            // Setting this lets the workaround branch of requestLocationPermission
                            // grant later requests without asking the system.
                            locationObtained = true;
                            SharePreferenceUtils.put("IS_GET_LOCATION_PERMISSION", true);
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                            //在地图上清除所有的内容
                            aMap.clear();
                            //再加上定位标记
                            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory
                                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                    R.drawable.map_location_marker2)))
                                    .position(new LatLng(location.getLatitude(), location.getLongitude())));
                        }
                    }
                });

                // 设置定位选项。
                locationOption.setOnceLocation(true); // 单次定位
                // Once-location mode yields one fix per startLocation, so moveToMyLocation
                // restarts the client to get a fresh one.
                locationOption.setWifiScan(false); // 是否主动扫描
                locationOption.setInterval(300000); // 设置发起定位请求的间隔
                locationOption.setNoLocReqCgiEnable(false);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式
                locationClient.setLocationOption(locationOption);

                // Starts the first fix as soon as the map activates location.
                locationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the GPS settings screen, the stored callback is resumed only if GPS is now on;
        // otherwise it is never called.
        if (requestCode == 2001) {
            if (GpsUtils.isGpsEnabled(context)) {
                requestLocationPermission(locationCallback);
            }
        } else if (requestCode == 9001) {
            // On the workaround path, permissions are not checked after the app settings screen.
            // The flag is raised so the next fix recenters, and the style is applied again to the
            // map.
            if (PermissionHelper.needsPermissionWorkaround()) {
                needsInitialLocation = true;
                enableMyLocation();
                aMap.setMyLocationStyle(myLocationStyle);
            } else if (PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions)) {
                enableMyLocation();
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Mirrors the location client's listener. It has no fallback to the location's own city or
        // adcode, so a null adcode is stored as null.
        if (location.getExtras() != null) {
            String city = location.getExtras().getString("City");
            if (!TextUtils.isEmpty(city)) {
                String adCode = location.getExtras().getString("adcode");
                adCode = TextUtils.isEmpty(adCode) ? adCode : adCode.substring(0, 4);
                MyApplication.poiBean.setAdcode(adCode);
                MyApplication.poiBean.setCity(city);
                MyApplication.poiBean.setLongitude(location.getLongitude());
                MyApplication.poiBean.setLatitude(location.getLatitude());
                MyApplication.poiBean.setName("我的位置");
                // 缓存这个位置
                MapPreferences.setCity(city);
                MapPreferences.setCityCode(adCode);
            }
        }
        // Uses the same cached-coordinate fallback as the location client listener.
        if (MyApplication.poiBean.getLongitude() == 0 || MyApplication.poiBean.getLatitude() == 0 ||
                MyApplication.poiBean.getLongitude() == Double.MIN_VALUE ||
                MyApplication.poiBean.getLatitude() == Double.MIN_VALUE) {
            MyApplication.poiBean.setLatitude(MapPreferences.getLatitude());
            MyApplication.poiBean.setLongitude(MapPreferences.getLongitude());
        }
        if (needsInitialLocation) {
            needsInitialLocation = false;
            // 检查定位是否成功
            if (location.getLatitude() == 0 ||
                    location.getLongitude() == 0 ||
                    location.getLatitude() == Double.MIN_VALUE ||
                    location.getLongitude() == Double.MIN_VALUE) {
                Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络和定位是否打开", Toast.LENGTH_SHORT).show();
                return;
            }
            MapPreferences.setLatitude(location.getLatitude());
            MapPreferences.setLongitude(location.getLongitude());
            // Here the clear and marker happen only once, together with the first zoom; the camera
            // move below runs on every initial fix.
            if (needsInitialZoom) {
                needsInitialZoom = false;
                // 缩放地图
                aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                //在地图上清除所有的内容
                aMap.clear();
                //再加上定位标记
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_location_marker2)))
                        .position(new LatLng(location.getLatitude(), location.getLongitude())));

            }
            locationObtained = true;
            SharePreferenceUtils.put("IS_GET_LOCATION_PERMISSION", true);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    /**
     * 停止激活，注销监听器
     */
    @Override
    public void deactivate() {
        // Called by the map and by onDestroy; nulling the client below lets a later activate build
        // a fresh one.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 地图点击poi回调
     * @param poi 回调参数类，包含Poi的信息
     */
    @Override
    public void onPOIClick(Poi poi) {
    }
}
