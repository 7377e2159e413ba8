/*
 * Hosts a PoiStreetViewFragment for a point of interest. startIntent launches it for a result,
 * passing a PoiBean and an isAMapLatLng flag, and initView reads both back and places the fragment
 * in lay_content.
 */
package com.lz.byyjj.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityPoiStreetviewBinding;
import com.lz.byyjj.map.model.PoiBean;

/**
 * 兴趣点街景
 */
public class PoiStreetViewActivity extends BaseActivity<ActivityPoiStreetviewBinding, PoiStreetviewViewModel> {
    /**
     * Request code callers can match in onActivityResult to recognise this screen.
     */
    public static final int REQUEST_STREET_VIEW = 124;

    private PoiBean mPoi;
    private PoiStreetViewFragment streetViewFragment;

    public static void startIntent(Activity activity, PoiBean poi, boolean isAMapLatLng) {
        Intent intent = new Intent(activity, PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poi);
        intent.putExtra("isAMapLatLng", isAMapLatLng);
        activity.startActivityForResult(intent, REQUEST_STREET_VIEW);
    }

    /**
     * Gives the launching intent's extras bundle, or null when there is no intent.
     */
    public Bundle getExtras() {
        if (getIntent() != null) {
            return getIntent().getExtras();
        }
        return null;
    }

    @Override
    protected void initView() {
        boolean isAMapLatLng = true;
        if (getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("poiBean");
            // Defaults to true when the extra is missing, and also when there is no intent at all.
            isAMapLatLng = getIntent().getBooleanExtra("isAMapLatLng", true);
        }
        streetViewFragment = PoiStreetViewFragment.newInstance(mPoi, isAMapLatLng);
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, streetViewFragment).commit();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi_streetview;
    }
}
