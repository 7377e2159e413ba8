/*
 * Shows a street-level panorama for a coordinate passed in the intent under "latLng". onCreate
 * initialises BMapManager with the application context before calling super.onCreate. initView
 * reads the coordinate, sets medium image definition, registers this activity as the view's
 * listener and calls showPanoramaView. That method converts the coordinate from the COMMON type
 * and loads the panorama. The load callbacks show or hide the view on the UI thread, and onDestroy
 * destroys the view.
 */
package com.lz.byyjj.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityPanoramaBinding;

public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding, PoiStreetviewViewModel>
        implements PanoramaViewListener {

    /**
     * Read from the intent in initView; it stays null if the extra is absent.
     */
    private LatLng mLatlng;
    private PanoramaView mPanoramaView;

    /**
     * 显示场景
     */
    private void showPanoramaView() {
        //转换坐标
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(mLatlng);
        LatLng convert = converter.convert();
        double latitude = convert.latitude;
        double longitude = convert.longitude;
        // 根据经纬度坐标展示全景图
        mPanoramaView.setPanorama(longitude, latitude);
        mPanoramaView.setVisibility(View.VISIBLE);
    }

    /**
     * The key must match the one initView reads; LatLng travels as a Parcelable extra.
     */
    public static void startIntent(Activity activity, LatLng latLng) {
        Intent intent = new Intent(activity, PanoramaActivity.class);
        intent.putExtra("latLng", latLng);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        showBack();
        setTitle("街景");
        if (getIntent() != null) {
            mLatlng = getIntent().getParcelableExtra("latLng");
        }
        // 获取PanoramaView实例
        mPanoramaView = findViewById(R.id.panorama);
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoramaView.setPanoramaViewListener(this);
        showPanoramaView();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the manager is initialised before the base class's
        // creation steps. The status callback is empty.
        BMapManager mBMapManager = new BMapManager(getApplicationContext());
        mBMapManager.init(status -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null when initView never assigned the view.
        if (mPanoramaView != null) {
            mPanoramaView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    /**
     * 图片加载完成时回调的接口
     */
    @Override
    public void onLoadPanoramaEnd(String panoramaId) {
        // View changes belong on the UI thread, so the visibility change is posted there from
        // whichever thread the callback uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPanoramaView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 图片加载失败时回调的接口
     */
    @Override
    public void onLoadPanoramaError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE hides the view but keeps its space in the layout.
                mPanoramaView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDescriptionLoadEnd(String s) {

    }

    @Override
    public void onMessage(String s, int i) {

    }

    @Override
    public void onCustomMarkerClick(String s) {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveEnd() {

    }
}
