/*
 * Shows one point of interest on a Baidu map, with the device's heading drawn on the location
 * marker, and checks in the background whether Baidu has a street panorama at that point.
 * initParam reads the arguments set by newInstance and converts Baidu-system coordinates into AMap
 * coordinates, writing the result back into the PoiBean. initView wires the buttons and registers
 * with EventBus, and initData fills the labels, calls initMap and starts loadPanorama. The
 * panorama lookup runs on a network thread and posts a PanoramaEvent, which panoramaEvent receives
 * on the main thread to show a preview card.
 */
package com.lz.byyjj.map;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calleza.aikan.R;
import com.lz.byyjj.account.dialogs.VipVideoDialog;
import com.lz.byyjj.account.dialogs.VipZoomDialog;
import com.lz.byyjj.activity.BaiduStreetActivity;
import com.lz.byyjj.base.BaseFragment;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.FragmentPoiStreetViewBinding;
import com.lz.byyjj.event.BaseMessageEvent;
import com.lz.byyjj.event.PanoramaEvent;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.sensor.OrientationSensor;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.byyjj.wiget.MapTipsDialog;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.AppExecutors;
import com.lz.wl.CacheUtils;
import com.lz.wl.constants.FeatureEnum;
import com.lz.wl.util.PublicUtil;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several listener interfaces here have empty bodies, so only the click, orientation, my-location
 * and map-loaded callbacks do any work.
 */
public class PoiStreetViewFragment extends BaseFragment<FragmentPoiStreetViewBinding, PoiStreetviewViewModel> implements OrientationSensor.OrientationListener
        , View.OnClickListener
        , AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, AdapterView.OnItemClickListener
    {


    /**
     * True until moveToPoi has run once; only that first move sets a zoom level, so later moves
     * keep the user's zoom.
     */
    private boolean firstLocation = true;
    /**
     * Set by locate() and cleared when a valid fix arrives in onMyLocationChange, so that fix
     * moves the map even after the first location.
     */
    private boolean locateRequested = false;


    private PoiBean poiBean;

    /**
     * Working coordinates of the point; after initParam they are in the AMap system, whatever
     * system the caller passed.
     */
    private double latitude;
    private double longitude;


    /**
     * Heading in whole degrees from the orientation sensor; -1 until the first reading, and passed
     * to the location marker by moveToPoi.
     */
    private int direction = -1;
    /**
     * False means the PoiBean holds Baidu-system coordinates that initParam must convert; a
     * missing argument counts as true.
     */
    private boolean isAMapLatLng = true;
    private BaiduMap baiduMap;
    /**
     * Created on first use and reused, so repeated zoom-limit hits never stack several dialogs.
     */
    private VipZoomDialog vipZoomDialog;

    /**
     * Created in initMap, and started and stopped in onResume and onPause, so initMap must run
     * before the first onResume.
     */
    private OrientationSensor orientationHelper;


    /**
     * Both values go into the arguments Bundle under the keys that initParam reads back, so they
     * survive fragment re-creation.
     */
    public static PoiStreetViewFragment newInstance(PoiBean poiBean, boolean isAmapLatLng) {
        PoiStreetViewFragment fragment = new PoiStreetViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiBean", poiBean);
        bundle.putBoolean("isAMapLatLng", isAmapLatLng);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initParam(Bundle arguments) {
        super.initParam(arguments);
        if(getArguments()!=null){
            poiBean=getArguments().getParcelable("poiBean");
            isAMapLatLng = getArguments().getBoolean("isAMapLatLng",true);
        }
        if(poiBean!=null){
            latitude=poiBean.getLatitude();
            longitude=poiBean.getLongitude();
            // Either coordinate being exactly zero is treated as missing location data; the alert
            // is shown but the code still goes on with those coordinates.
            if(latitude==0||longitude==0) showAlertDialog("","抱歉，没有查到该位置的地理信息", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // The AMap converter is set to read Baidu coordinates; if convert() returns null, the
            // original values are kept unchanged.
            if(!isAMapLatLng){
                CoordinateConverter coordinateConverter = new CoordinateConverter(getActivity());
                LatLng srcLatLng=new LatLng(latitude, longitude);
                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU);
                coordinateConverter.coord(srcLatLng);
                LatLng realLatLng= coordinateConverter.convert();
                if(realLatLng!=null){
                    latitude=realLatLng.latitude;
                    longitude=realLatLng.longitude;
                    // Writing back into the PoiBean keeps every later user of poiBean, such as
                    // moveToPoi and the route screen, on the converted coordinates.
                    poiBean.setLatitude(latitude);
                    poiBean.setLongitude(longitude);
                }
            }
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        baiduMap = viewBinding.mapView.getMap();

        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.cardGoThere.setOnClickListener(this);
        viewBinding.ivMapType.setOnClickListener(this);
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);

        // The label's visibility and text both come from the ad SDK settings.
        viewBinding.tvAd.setVisibility(AdSdkInitializer.isAdVisible()?View.VISIBLE:View.GONE);
        viewBinding.tvAd.setText(AdSdkInitializer.getAdText());
    }

    @Override
    protected void initData() {
        if(poiBean!=null){
            viewBinding.tvAddress.setText(poiBean.getName());
            viewBinding.tvAddressDesc.setText(poiBean.getAddress());
        }

        // initMap must run before loadPanorama because it creates the orientation sensor and makes
        // the first moveToPoi call.
        initMap();
        loadPanorama();
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        // Only the finished state is checked: a zoom above 17 without the MAP_VR feature on a paid
        // build animates back to level 14 and shows the VIP dialog.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            if (mapStatus.zoom > 17) {
                try{
                    if(CacheUtils.isNeedPay()&&!CacheUtils.canUse(FeatureEnum.MAP_VR)){
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                        showVipZoomDialog();
                    }

                }catch (NumberFormatException nfs){

                }

            }
        }
    };

    /**
     * The Baidu panorama request blocks, so it runs on the network executor; the result reaches
     * the UI only through the posted event. The request takes longitude first, then latitude.
     */
    private void loadPanorama() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("mLnt = " + longitude + ", mLat = " + latitude);
                BaiduPanoData panoData = PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(longitude, latitude);

                if (panoData.hasStreetPano()) {
                    LogUtils.d("有街景 = " + panoData.toString());
                } else {
                    LogUtils.d("无街景");
                }
                BaseMessageEvent panoramaEvent = new PanoramaEvent();
                // success is whether a street panorama exists, and result carries its pid, which
                // updatePanoramaView appends to the preview URL when it is not empty.
                panoramaEvent.success = panoData.hasStreetPano();
                panoramaEvent.result = panoData.getPid();

                EventBus.getDefault().post(panoramaEvent);
            }
        });
    }

    private void showVipZoomDialog() {
        if (vipZoomDialog == null) {
            vipZoomDialog = new VipZoomDialog(viewBinding.mapView.getContext());
        }
        if (vipZoomDialog.isShowing()) {
            return;
        }
        vipZoomDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.ivMapType:
                // Steps the Baidu map type down by one and wraps to 2 at zero: type 1 gives 0, so
                // 2 is set; type 2 gives 1. Pressing the button repeatedly switches between the
                // two types.
                int type = baiduMap.getMapType() - 1;
                baiduMap.setMapType(type <= 0 ? 2 : type);
                break;
            case R.id.btn_location:
                locate();
                break;

            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            // This card gets this click listener only after a successful panorama lookup. Without
            // the MAP_VR feature on a paid build it shows the VIP video dialog; otherwise it
            // converts the point from the common type into Baidu coordinates and opens the street
            // view screen.
            case R.id.panoramaInclude:
                if(!CacheUtils.canUse(FeatureEnum.MAP_VR)&&CacheUtils.isNeedPay()){
                    VipVideoDialog vipVideoDialog = new VipVideoDialog(getActivity());
                    vipVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });
                    vipVideoDialog.show();
                }else{
                    com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
                    converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
                    converter.coord(new com.baidu.mapapi.model.LatLng(latitude, longitude));
                    com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
                    if(desLatLng!=null){
                        BaiduStreetActivity.start(getContext(), desLatLng.latitude, desLatLng.longitude);
                    }else{
                        ToastUtil.showToast("坐标转换失败");
                    }
                }
                break;
            // Non-world points open the route screen with the shared MyApplication.poiBean, which
            // onMyLocationChange fills with the device position, plus this point; world points
            // show a tips dialog.
            case R.id.cardGoThere:
                if (!poiBean.isWorld())
                    RouteActivity.startIntent(getActivity(), MyApplication.poiBean, poiBean, null);
                else
                    new MapTipsDialog(getActivity()).setPoiBean(poiBean).show();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The Baidu BMapManager is initialized with the application context before super.onCreate
        // runs, and its error callback ignores every error code.
        BMapManager mBMapManager = new BMapManager(this.getContext().getApplicationContext());
        mBMapManager.init(iError -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Turns off the location layer and closes a showing zoom dialog before the map view is
        // destroyed.
        if (baiduMap != null) baiduMap.setMyLocationEnabled(false);
        if (vipZoomDialog != null && vipZoomDialog.isShowing()) vipZoomDialog.dismiss();

        if(viewBinding.mapView!=null)
            viewBinding.mapView.onDestroy();
    }

    /**
     * Every zoom-control hide happens here and in onResume, since the map can re-add its controls
     * when it loads.
     */
    @Override
    public void onMapLoaded() {
        hideZoomControls();
        onMapReady();
        onPoiReady();
    }

    private void onMapReady() {


    }

    public void onPoiReady() {

    }



    /**
     * Each non-null fix updates the shared MyApplication.poiBean. Fixes with a zero or
     * Double.MIN_VALUE coordinate are logged and skipped. A valid fix moves the map and is saved
     * to MapPreferences only on the first location or after locate(), and then both flags are
     * cleared.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            if (viewBinding.mapView != null) {
                MyApplication.poiBean.setLongitude(location.getLongitude());
                MyApplication.poiBean.setLatitude(location.getLatitude());
                MyApplication.poiBean.setName("我的位置");
                if (firstLocation || locateRequested) {
                    if (location.getLatitude() != 0 && location.getLongitude() != 0 && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                        moveToPoi(MyApplication.poiBean);
                        MapPreferences.setLatitude(location.getLatitude());
                        MapPreferences.setLongitude(location.getLongitude());
                        locateRequested = false;
                        firstLocation = false;
                    } else {
                        LogUtils.d("无法获取位置 : location = " + location.toString());
                    }
                }
            }


        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_street_view;
    }

    /**
     * Forwards pause to the MapView and stops the location layer and the sensor, so no heading
     * updates reach the map while it is paused.
     */
    @Override
    public void onPause() {
        viewBinding.mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationHelper.stop();
        super.onPause();

    }

    /**
     * Mirror of onPause: the map view resumes, the location layer turns on, and the orientation
     * sensor restarts.
     */
    @Override
    public void onResume() {
        viewBinding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        hideZoomControls();

        orientationHelper.start();

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same Bundle after the fragment's state.
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        // The preview card is hidden when no panorama exists, and updatePanoramaView then returns
        // without doing anything.
        viewBinding.panoramaInclude.setVisibility(event.success ? View.VISIBLE : View.GONE);
        updatePanoramaView(event);
    }

    private void updatePanoramaView(PanoramaEvent event) {
        if (event.success) {
            // The panorama event may arrive more than once, so the click listener is attached only
            // if none is set yet.
            if (!viewBinding.panoramaInclude.hasOnClickListeners()) {
                viewBinding.panoramaInclude.setOnClickListener(this);
            }
            ImageView ivImage = viewBinding.panoramaInclude.findViewById(R.id.ivStreetView);
            TextView tvTitle = viewBinding.panoramaInclude.findViewById(com.lz.wl.R.id.title);
            tvTitle.setText(poiBean.getName());
            // The static image URL is built from the API key and mcode read from app metadata plus
            // the package name, and uses longitude before latitude, the same order as the panorama
            // request.
            String formatUrl = "http://api.map.baidu.com/panorama/v2?ak=" + PublicUtil.metadata(getContext(), "com.baidu.lbsapi.API_KEY") + "&width=512&height=256" + "&location=" + longitude + "," + latitude + "&fov=180&mcode=" + PublicUtil.metadata(getContext(), "baidu_mcode") + ";" + MyApplication.getInstance().getPackageName();
            if (!TextUtils.isEmpty(event.result)) {
                formatUrl += "&panoid=" + event.result;
            }
            LogUtils.d("formatUrl = " + formatUrl);
            // Glide shows the same drawable as placeholder and on error, and caches the fetched
            // image on disk.
            Glide.with(rootView).load(formatUrl).apply(new RequestOptions().placeholder(R.drawable.weixing_icon).error(R.drawable.weixing_icon).diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivImage);
        }
    }

    /**
     * Centers the map on the given point and draws the location marker there with the current
     * heading. On the first call only, the zoom is 8 for world points and 13 for others.
     */
    public void moveToPoi(PoiBean poiInfo) {
        if (poiInfo != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new com.baidu.mapapi.model.LatLng(poiInfo.getLatitude(), poiInfo.getLongitude()));
            if (firstLocation) {
                if (poiInfo.isWorld()) {

                    builder.zoom(8);


                } else {

                    builder.zoom(13);
                }
                firstLocation = false;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(direction)
                    .latitude(poiInfo.getLatitude())
                    .longitude(poiInfo.getLongitude())
                    .accuracy((float) poiInfo.getAccuracy()).build();
            baiduMap.setMyLocationData(locData);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        }

    }


    private void hideZoomControls() {
        // Child index 1 of the MapView is assumed to be the built-in zoom control; it is hidden
        // only if it is an ImageView or ZoomControls, so other views are left alone.
        View zoomControls = viewBinding.mapView.getChildAt(1);
        if (zoomControls != null && (zoomControls instanceof ImageView || zoomControls instanceof ZoomControls))
            zoomControls.setVisibility(View.INVISIBLE);
        viewBinding.mapView.showZoomControls(false);
    }


    // 初始化地图
    public void initMap() {
        orientationHelper = new OrientationSensor(getActivity());
        orientationHelper.setOnOrientationListener(this);
        viewBinding.mapView.showZoomControls(false);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // NORMAL mode leaves the camera free while the marker shows direction; a null icon keeps
        // the SDK's default marker.
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, //定位图标的显示模式
                true,                  //显示方向
                null   //定位图标样式
        );
        baiduMap.setMyLocationConfiguration(locationConfiguration);
        try {
            LocationManager lManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (lManager != null) {
                lManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is normally the first moveToPoi call, so it sets the initial zoom and clears
        // firstLocation.
        moveToPoi(poiBean);

    }

    /**
     * Moves straight to the point when one exists and also marks the next valid fix in
     * onMyLocationChange to move the map.
     */
    public void locate() {
        locateRequested = true;

        if (poiBean != null) {
            moveToPoi(poiBean);
        } else {
            onPoiReady();
        }
    }


    public void zoomIn() {
        // The zoom step is skipped once the map is at its maximum, and zoomOut below stops the
        // same way at the minimum.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * Stores the heading for later moveToPoi calls and, once location data exists, rebuilds the
     * marker data with the new heading and the current position and accuracy, since it is replaced
     * as a whole.
     */
    @Override
    public void onOrientationChanged(float degree) {
        direction = (int) degree;
        if (baiduMap != null && baiduMap.getLocationData() != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(degree)
                    .latitude(baiduMap.getLocationData().latitude)
                    .longitude(baiduMap.getLocationData().longitude)
                    .accuracy(baiduMap.getLocationData().accuracy)
                    .build();
            baiduMap.setMyLocationData(locData);
        }
    }
}
