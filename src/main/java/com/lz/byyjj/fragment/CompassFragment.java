/*
 * Shows a compass screen that combines device sensors with a location fix. Once GPS is confirmed
 * on, an AMap client writes each successful fix into the shared MyApplication.poiBean. A
 * main-thread handler polls that object every 2 seconds to refresh the address, coordinate and
 * altitude labels, so location reaches the view only through that shared bean. One sensor listener
 * serves both orientation and pressure, driving the compass dial, the heading text and the
 * pressure label. Polling and sensors run only between onResume and onPause, while the location
 * client lives until onDestroyView.
 */
package com.lz.byyjj.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseFragment;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.FragmentCompassBinding;
import com.lz.byyjj.helper.GpsUtils;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.wl.util.PublicUtil;

public class CompassFragment extends BaseFragment<FragmentCompassBinding, CompassViewModel> {
    // 传感器相关变量
    private SensorManager sensorManager;
    /**
     * Last values that reached the screen. A value of 0 means nothing has been shown yet, so the
     * first reading of each sensor always passes the change filters below.
     */
    private float lastAzimuth, lastPressure;

    // 位置相关变量
    private AMapLocationClient locationClient;

    // 定时任务处理器
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 更新位置信息
                PoiBean poiBean = MyApplication.poiBean;
                updateLocationInfo(poiBean.getAddress(), poiBean.getLatitude(), poiBean.getLongitude(), poiBean.getAltitude());
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_compass;
    }

    @Override
    protected void initData() {

        // 检查GPS并初始化传感器管理器
        checkGpsEnabled();
        initSensorManager();
    }

    /**
     * 检查GPS是否开启
     */
    private void checkGpsEnabled() {
        // When GPS is off, the positive button opens location settings and the negative one does
        // nothing, which leaves the screen without location updates.
        if (GpsUtils.isGpsEnabled(rootView.getContext())) {
            // GPS已开启
            startLocation();
        } else {
            // GPS未开启，提示用户开启
            showAlertDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS",
                    (dialogInterface, which) -> openLocationSettings(dialogInterface, which), (dialogInterface, which) -> {

                    });
        }
    }

    private void openLocationSettings(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 2002 routes the return from settings to onActivityResult, which checks GPS
        // again.
        startActivityForResult(intent, 2002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002){
            if (GpsUtils.isGpsEnabled(rootView.getContext())) {
                // GPS已开启
                startLocation();
            } else {
                // If GPS is still off after returning, this shows the dialog again, so the user is
                // asked until GPS is on or they cancel.
                checkGpsEnabled();
            }
        }
    }

    private void startLocation() {
        try {
            // A failure while building or starting the client is only printed. The screen then
            // keeps polling poiBean with no new fixes.
            locationClient = new AMapLocationClient(requireActivity());
            // Each fix that succeeds becomes the position that the 2-second handler shows.
            locationClient.setLocationListener(location -> {
                // Failed fixes are ignored, so the last good position stays on screen.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    MyApplication.poiBean.setAddress(location.getAddress());
                    MyApplication.poiBean.setLatitude(location.getLatitude());
                    MyApplication.poiBean.setLongitude(location.getLongitude());
                    MyApplication.poiBean.setAltitude(location.getAltitude());
                }
            });
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新地址数据
     */
    private void updateLocationInfo(String address, double lat, double lng, double altitude) {

        // An empty address keeps the previous text instead of blanking the label.
        if (!TextUtils.isEmpty(address)){
            viewBinding.tvAddress.setText(address);
        }

        // 更新经纬度显示
        String latitudeStr = PublicUtil.latLongitudeTransition(lat);
        String longitudeStr = PublicUtil.latLongitudeTransition(lng);

        // The hemisphere prefix comes from the sign and the number from PublicUtil. A value of
        // exactly 0 gets no prefix.
        viewBinding.tvLatitude.setText(getLatitudeHemisphere(lat) + latitudeStr);
        viewBinding.tvLongitude.setText(getLongitudeHemisphere(lng) + longitudeStr);

        // 更新海拔显示
        viewBinding.tvAltitude.setText("海拔 " + Math.round(altitude) + "米");
    }

    private String getLongitudeHemisphere(double lng) {
        if (lng > 0) {
            return "东经 ";
        } else if (lng < 0) {
            return "西经 ";
        }
        // Zero longitude is neither east nor west, so the label gets no hemisphere word.
        return "";
    }

    private String getLatitudeHemisphere(double lat) {

        if (lat > 0) {

            return "北纬 ";
        } else if (lat < 0) {

            return "南纬 ";
        }
        return "";
    }

    /**
     * 初始化传感器
     */
    private void initSensorManager() {
        // Only obtains the manager. Listeners are attached in onResume through registerSensors.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 注册传感器监听
     */
    private void registerSensors() {
        if (sensorManager != null) {
            // 方向传感器
            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // Orientation uses the faster game rate so the dial turns smoothly, while pressure
            // uses the normal rate.
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);

            // 气压传感器
            Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 取消传感器监听
     */
    private void unregisterSensors() {
        if (sensorManager != null) {
            // Removing the single listener detaches it from both sensors at once.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * 传感器事件监听器
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events are told apart by sensor type because one listener is registered for both
            // sensors.
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                // 处理气压数据
                float pressure = event.values[0];
                if (lastPressure != 0 && Math.abs(PublicUtil.round(lastPressure-pressure, 2)) == 0){
                    // 气压变化小于 0.005hPa 不更新
                    return;
                }
                lastPressure = pressure;

                // 更新气压显示
                viewBinding.tvAirPressure.setText("气压 " + PublicUtil.round(pressure, 2) + "hPa");
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // 处理方向数据
                float azimuth = event.values[0];
                // Example: last value 100.2, new value 100.4. The difference of -0.2 rounds to 0,
                // so the event is dropped and the dial stays where it is.
                if (lastAzimuth != 0 && Math.abs(Math.round(lastAzimuth-azimuth)) == 0){
                    // 方向变化小于 0.5° 不更新
                    return;
                }

                lastAzimuth = azimuth;

                // 更新方向显示
                viewBinding.compassView.setDegree(azimuth);

                // 计算方向文字
                String direction = "";
                // Eight 45° sectors centred on the compass points, with north wrapping around 0 to
                // cover 337.5 and above plus 22.5 and below. Example: 30 falls in 22.5–67.5,
                // giving 东北, shown as "东北30°".
                if (22.5 >= azimuth || azimuth >= 337.5) {
                    direction = "北";
                } else if (22.5 < azimuth && azimuth <= 67.5) {
                    direction = "东北";
                } else if (67.5 < azimuth && azimuth <= 112.5) {
                    direction = "东";
                } else if (112.5 < azimuth && azimuth <= 157.5) {
                    direction = "东南";
                } else if (157.5 < azimuth && azimuth <= 202.5) {
                    direction = "南";
                } else if (202.5 < azimuth && azimuth <= 247.5) {
                    direction = "西南";
                } else if (247.5 < azimuth && azimuth <= 292.5) {
                    direction = "西";
                } else if (292.5 < azimuth && azimuth <= 337.5) {
                    direction = "西北";
                }

                // 更新方向文字显示
                if (!viewBinding.compassView.isLock()) {
                    viewBinding.tvDirection.setText(direction + Math.round(azimuth) + "°");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 忽略精度变化
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationClient != null) {
            // Releases the location client. The handler loop was already stopped by onPause.
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止位置更新和传感器监听
        handler.removeMessages(1);
        unregisterSensors();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 启动位置更新和传感器监听
        handler.sendEmptyMessage(1);
        registerSensors();
    }
}
