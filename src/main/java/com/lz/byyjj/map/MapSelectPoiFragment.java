/*
 * Map for choosing a place in SelectPoiActivity. initData moves the camera to a start centre and
 * searches the places around it. After that, every camera stop searches again around the new
 * target, and the results go to the activity through setPoiList. Two flags are shared with
 * callers: poiClicked, which makes the next camera stop skip its search once, and searching, which
 * blocks new searches while it is set.
 */
package com.lz.byyjj.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.SuggestionCity;
import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseFragment;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.FragmentPoiSelecteBinding;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.map.listener.PoiSearchListener;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.byyjj.map.storage.PoiSearcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of SelectPoiActivity: searches the places around the map centre whenever the camera stops,
 * and hands them to the activity's list. A move made by tapping a listed place does not search.
 */
public class MapSelectPoiFragment extends BaseFragment<FragmentPoiSelecteBinding, SelectPoiViewModel>
        implements AMap.OnCameraChangeListener {
    /**
     * Passed as the radius of every nearby search.
     */
    private static final int RADIUS = 1000;

    private AMap aMap;
    private PoiSearcher searcher;
    /**
     * One-shot: the next camera stop consumes it and resets it.
     */
    private boolean poiClicked = false;
    /**
     * Set when a search starts; it is cleared by onMessage or by a caller through setSearching.
     */
    private boolean searching = false;

    public static MapSelectPoiFragment newInstance() {
        return new MapSelectPoiFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_selecte;
    }

    @Override
    protected void initParam(Bundle savedInstanceState) {
        super.initParam(savedInstanceState);
        // The MapView is created with the saved state, so its map state survives a recreation.
        viewBinding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        searcher = new PoiSearcher(getActivity());
        aMap = viewBinding.mapView.getMap();
        // The built-in zoom buttons are turned off.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        // Starts at the current position, or the last one saved.
        LatLng centre = new LatLng(MapPreferences.getLatitude(), MapPreferences.getLongitude());
        // A zero latitude or zero longitude counts as unset: a poiBean at (0, 121.5) falls back to
        // the saved position.
        if (MyApplication.poiBean != null && MyApplication.poiBean.getLatitude() != 0 && MyApplication.poiBean.getLongitude() != 0) {
            centre = new LatLng(MyApplication.poiBean.getLatitude(), MyApplication.poiBean.getLongitude());
        }
        // Zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 16));
        // The first list is loaded here for the start centre.
        searchAround(centre);
    }

    public void moveToPoi(PoiBean poi) {
        if (poi != null && aMap != null) {
            // The animation ends in onCameraChangeFinish; callers set poiClicked first to keep the
            // list from being reloaded.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.getLatitude(), poi.getLongitude())));
        }
    }

    public void setPoiClicked(boolean poiClicked) {
        this.poiClicked = poiClicked;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    private void searchAround(LatLng centre) {
        // While a search is pending, later camera stops are dropped, not queued.
        if (searching) {
            return;
        }
        setSearching(true);
        searcher.searchNearby(centre.latitude, centre.longitude, RADIUS, new PoiSearchListener() {
            @Override
            public void setSearchResult(List<PoiBean> list) {
                // Results reach only a SelectPoiActivity host; under any other host they are
                // dropped.
                if (getActivity() instanceof SelectPoiActivity) {
                    ((SelectPoiActivity) getActivity()).setPoiList(0, list);
                }
            }

            @Override
            public void setSuggestCityList(List<SuggestionCity> list) {
            }

            @Override
            public void onNoData(String searchPoiType) {
                // No data still updates the activity, with an empty list that replaces the old
                // places.
                if (getActivity() instanceof SelectPoiActivity) {
                    ((SelectPoiActivity) getActivity()).setPoiList(0, new ArrayList<>());
                }
            }

            @Override
            public void onMessage(String message) {
                // Clears the flag, so the next camera stop can search again.
                setSearching(false);
                ToastUtil.showToast(message);
            }

            @Override
            public void onShowData(String result) {
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A move to a tapped place keeps the current list.
        if (poiClicked) {
            poiClicked = false;
            return;
        }
        searchAround(cameraPosition.target);
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment and resumes before the fragment does.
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
        // onDestroy can run when there is no binding, so the map is destroyed only when one
        // exists.
        if (viewBinding != null) {
            viewBinding.mapView.onDestroy();
        }
    }
}
