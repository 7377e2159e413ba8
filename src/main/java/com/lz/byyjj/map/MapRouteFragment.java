/*
 * initView sets up the map, the list listeners and RouteSearch. initData then reads the arguments
 * and calls searchRoute, which clears the last route and sends an async query for drive, walk or
 * bus. The drive and walk callbacks draw the first path, list its steps and show the navigation
 * button. The bus callback lists paths instead, and tapping one calls showBusPath. routeOverlay is
 * the one route on the map and is removed before anything new is drawn.
 */
package com.lz.byyjj.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.calleza.aikan.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lz.byyjj.base.BaseFragment;
import com.lz.byyjj.databinding.BottomSheetNavigationBinding;
import com.lz.byyjj.databinding.FragmentMapRouteBinding;
import com.lz.byyjj.helper.BusRouteFormatter;
import com.lz.byyjj.map.amaproute.MapBaseActivity;
import com.lz.byyjj.map.dialog.BusPathAdapter;
import com.lz.byyjj.map.dialog.RouteDetailsAdapter;
import com.lz.byyjj.map.event.SelfLogoEvent;
import com.lz.byyjj.map.model.NavigationType;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.route.BusRouteOverlay;
import com.lz.byyjj.map.route.DrivingRouteOverlay;
import com.lz.byyjj.map.route.RouteOverlay;
import com.lz.byyjj.map.route.WalkRouteOverlay;
import com.lz.byyjj.map.storage.MapPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a route between the "start" and "end" POIs of its arguments for the "type" mode: plans it
 * with AMap's RouteSearch, draws it on the map, lists its steps (for bus: its paths first) and
 * starts navigation for drive and walk.
 */
public class MapRouteFragment extends BaseFragment<FragmentMapRouteBinding, RouteViewModel> implements RouteSearch.OnRouteSearchListener {

    /**
     * Read from the "start" and "end" arguments; null until readArguments runs or when a key is
     * missing.
     */
    private PoiBean startPoi;
    private PoiBean endPoi;
    /**
     * Stays DRIVE when the "type" argument is absent.
     */
    private NavigationType type = NavigationType.DRIVE;

    private AMap aMap;
    /**
     * Stays null if its constructor throws; searchRoute then shows the no-route state.
     */
    private RouteSearch routeSearch;
    /**
     * Only one overlay is kept, so each new drawing or search first removes the previous one from
     * the map.
     */
    private RouteOverlay routeOverlay;
    /**
     * Replaced by each bus answer; list taps index into its items.
     */
    private BusPathAdapter busPathAdapter;

    public static MapRouteFragment newInstance() {
        return new MapRouteFragment();
    }

    /**
     * New ends or mode for a fragment already made: kept in its arguments, and planned at once
     * while it is shown (otherwise when its view is made again).
     */
    public void setRouteArguments(Bundle args) {
        // putAll merges, so keys absent from args keep their old values: passing only "type"
        // re-plans the same two ends in the new mode.
        if (getArguments() != null) {
            getArguments().putAll(args);
        } else {
            setArguments(args);
        }
        // searchRoute touches viewBinding, so before the view exists only the arguments are
        // stored, and initData reads them later.
        if (isAdded() && viewBinding != null) {
            readArguments();
            searchRoute();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map_route;
    }

    @Override
    protected void initView() {
        // Passing null means no saved map state is restored.
        viewBinding.mapView.onCreate(null);
        aMap = viewBinding.mapView.getMap();
        viewBinding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bus list is made visible only after busPathAdapter is set, so a tap always finds an
        // adapter.
        viewBinding.busListView.setOnItemClickListener((parent, view, position, id) -> showBusPath(busPathAdapter.getItems().get(position)));
        viewBinding.btnNavigation.setOnClickListener(v -> showNavigationSheet());
        // The RouteSearch constructor can throw AMapException; the failure is only logged.
        try {
            routeSearch = new RouteSearch(getContext());
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Arguments must be read before searching, or the previous or null ends would be used.
        readArguments();
        searchRoute();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            startPoi = args.getParcelable("start");
            endPoi = args.getParcelable("end");
            NavigationType navigationType = (NavigationType) args.getSerializable("type");
            type = navigationType == null ? NavigationType.DRIVE : navigationType;
        }
    }

    /**
     * Sends the request for the mode; the answer comes to the on...RouteSearched callbacks. Without
     * both ends (or without the search service) it shows the no-route state at once.
     */
    private void searchRoute() {
        // Clears first, so the old overlay, steps and navigation button are gone even when this
        // search fails.
        clearRoute();
        if (startPoi == null || endPoi == null || routeSearch == null) {
            showRouteFailed();
            return;
        }
        // Each callback hides the loader again, through showRouteFailed, through showSteps or
        // directly.
        viewBinding.loadingView.setVisibility(View.VISIBLE);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(toPoint(startPoi), toPoint(endPoi));
        if (type == NavigationType.BUS) {
            // Bus queries need a city: the start POI's city if it has one, otherwise the saved one
            // from MapPreferences.
            String city = TextUtils.isEmpty(startPoi.getCity()) ? MapPreferences.getCity() : startPoi.getCity();
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BUS_DEFAULT, city, 0));
        } else if (type == NavigationType.WALK) {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        } else {
            // Single default driving strategy, with no pass-by points, no avoid areas and no avoid
            // road.
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
        }
    }

    private LatLonPoint toPoint(PoiBean poi) {
        // LatLonPoint takes latitude first, then longitude.
        return new LatLonPoint(poi.getLatitude(), poi.getLongitude());
    }

    /**
     * Resets the view for a new search; rvDetails loses its adapter but keeps its visibility.
     */
    private void clearRoute() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        viewBinding.tvRouteInfo.setText("");
        viewBinding.busListView.setVisibility(View.GONE);
        viewBinding.rvDetails.setAdapter(null);
        viewBinding.btnNavigation.setVisibility(View.GONE);
    }

    private void showRouteFailed() {
        viewBinding.loadingView.setVisibility(View.GONE);
        // Every failure, whether missing ends, an error code or an empty answer, shows this one
        // message.
        viewBinding.tvRouteInfo.setText(R.string.route_no_result);
    }

    /**
     * Used for drive, walk and a chosen bus path; it hides the bus list, so after a tap the paths
     * give way to that path's steps.
     */
    private void showSteps(String info, List<String> steps) {
        viewBinding.loadingView.setVisibility(View.GONE);
        viewBinding.tvRouteInfo.setText(info);
        viewBinding.busListView.setVisibility(View.GONE);
        viewBinding.rvDetails.setVisibility(View.VISIBLE);
        viewBinding.rvDetails.setAdapter(new RouteDetailsAdapter(getContext(), steps));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // A non-success code, a null result or an empty path list all end here.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            showRouteFailed();
            return;
        }
        // Only the first path is drawn and listed, even when several are returned.
        DrivePath path = result.getPaths().get(0);
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(getContext(), aMap, path, result.getStartPos(), result.getTargetPos());
        overlay.addToMap();
        overlay.zoomToSpan();
        routeOverlay = overlay;
        List<String> steps = new ArrayList<>();
        for (DriveStep step : path.getSteps()) {
            steps.add(step.getInstruction());
        }
        // Duration and distance are cast to int before formatting, so fractions are dropped, for
        // example 1234.7 becomes 1234, and the two are joined by a space.
        showSteps(BusRouteFormatter.formatDuration((int) path.getDuration()) + " " + BusRouteFormatter.formatDistance((int) path.getDistance()), steps);
        // Only drive and walk answers show navigation; clearRoute hid it, and the bus paths never
        // show it again.
        viewBinding.btnNavigation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            showRouteFailed();
            return;
        }
        WalkPath path = result.getPaths().get(0);
        WalkRouteOverlay overlay = new WalkRouteOverlay(getContext(), aMap, path, result.getStartPos(), result.getTargetPos());
        overlay.addToMap();
        overlay.zoomToSpan();
        routeOverlay = overlay;
        List<String> steps = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            steps.add(step.getInstruction());
        }
        showSteps(BusRouteFormatter.formatDuration((int) path.getDuration()) + " " + BusRouteFormatter.formatDistance((int) path.getDistance()), steps);
        viewBinding.btnNavigation.setVisibility(View.VISIBLE);
    }

    /**
     * Bus answers list their paths first; a tapped path is then drawn and its steps listed.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            showRouteFailed();
            return;
        }
        // The loader is hidden here directly, since showSteps is not called until a path is
        // tapped.
        viewBinding.loadingView.setVisibility(View.GONE);
        busPathAdapter = new BusPathAdapter(getContext(), result.getPaths());
        viewBinding.busListView.setAdapter(busPathAdapter);
        viewBinding.busListView.setVisibility(View.VISIBLE);
        // Steps stay hidden until a path is tapped.
        viewBinding.rvDetails.setVisibility(View.GONE);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    private void showBusPath(BusPath path) {
        // Removes the route of a bus path tapped earlier.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        // Uses the arguments' two POIs as the ends, rather than positions from the search result.
        BusRouteOverlay overlay = new BusRouteOverlay(getContext(), aMap, path, toPoint(startPoi), toPoint(endPoi));
        overlay.addToMap();
        overlay.zoomToSpan();
        routeOverlay = overlay;
        List<String> steps = new ArrayList<>();
        // Each bus step can add walk instructions, then its bus line names, then a railway trip,
        // in that order.
        for (BusStep step : path.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    steps.add(walkStep.getInstruction());
                }
            }
            if (step.getBusLines() != null) {
                for (RouteBusLineItem line : step.getBusLines()) {
                    // Line names pass through BusRouteFormatter.stripMarkers before they are
                    // listed.
                    steps.add(BusRouteFormatter.stripMarkers(line.getBusLineName()));
                }
            }
            if (step.getRailway() != null) {
                steps.add(step.getRailway().getTrip());
            }
        }
        showSteps(BusRouteFormatter.summarizePath(path), steps);
    }

    /**
     * Navigation choices: AMap's route page (MyRouteActivity, drive or walk as planned) or the
     * navigation screen (MapBaseActivity with both ends as NaviLatLng).
     */
    private void showNavigationSheet() {
        // A new sheet and binding are built on every tap.
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        BottomSheetNavigationBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.bottom_sheet_navigation, null, false);
        dialog.setContentView(binding.getRoot());
        binding.tvRouteNavi.setOnClickListener(v -> {
            dialog.dismiss();
            // Built from startPoi and endPoi, which are non-null here because the button only
            // shows after a successful search.
            Poi start = new Poi(startPoi.getName(), new LatLng(startPoi.getLatitude(), startPoi.getLongitude()), "");
            Poi end = new Poi(endPoi.getName(), new LatLng(endPoi.getLatitude(), endPoi.getLongitude()), "");
            // No waypoints; WALK for walk routes and DRIVER otherwise, since bus routes never show
            // this button.
            AmapNaviParams params = new AmapNaviParams(start, null, end, type == NavigationType.WALK ? AmapNaviType.WALK : AmapNaviType.DRIVER);
            // naviInfoCallback receives the route page's events, and MyRouteActivity is the page
            // class that is opened.
            AmapNaviPage.getInstance().showRouteActivity(getActivity(), params, naviInfoCallback, MyRouteActivity.class);
        });
        binding.tvStartNavi.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), MapBaseActivity.class);
            intent.putExtra(MapBaseActivity.EXTRA_START, new NaviLatLng(startPoi.getLatitude(), startPoi.getLongitude()));
            intent.putExtra(MapBaseActivity.EXTRA_END, new NaviLatLng(endPoi.getLatitude(), endPoi.getLongitude()));
            // A boolean that tells MapBaseActivity whether to navigate on foot.
            intent.putExtra(MapBaseActivity.EXTRA_WALK, type == NavigationType.WALK);
            startActivity(intent);
        });
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Moves MyRouteActivity's logo: into the content frame while navigating, back to the route
     * page's top layout when a route is planned again.
     */
    private final INaviInfoCallback naviInfoCallback = new INaviInfoCallback() {
        @Override
        public void onStartNavi(int type) {
            // Posted on the default EventBus, so it reaches only subscribers registered while the
            // route page is open.
            EventBus.getDefault().post(new SelfLogoEvent(2));
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            EventBus.getDefault().post(new SelfLogoEvent(1));
        }

        @Override
        public void onInitNaviFailure() {
        }

        @Override
        public void onGetNavigationText(String text) {
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
        }

        @Override
        public void onArriveDestination(boolean isEmulator) {
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
        }

        @Override
        public void onStopSpeaking() {
        }

        @Override
        public void onReCalculateRoute(int type) {
        }

        @Override
        public void onExitPage(int type) {
        }

        @Override
        public void onStrategyChanged(int strategy) {
        }

        @Override
        public void onArrivedWayPoint(int index) {
        }

        @Override
        public void onMapTypeChanged(int mapType) {
        }

        @Override
        public void onNaviDirectionChanged(int direction) {
        }

        @Override
        public void onDayAndNightModeChanged(int mode) {
        }

        @Override
        public void onBroadcastModeChanged(int mode) {
        }

        @Override
        public void onScaleAutoChanged(boolean auto) {
        }

        @Override
        public View getCustomMiddleView() {
            // The three custom-view hooks supply no views of their own.
            return null;
        }

        @Override
        public View getCustomNaviView() {
            return null;
        }

        @Override
        public View getCustomNaviBottomView() {
            return null;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the fragment's resume and pause forwarded to it.
        viewBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewBinding.mapView.onPause();
    }

    /**
     * A popped fragment is destroyed; its view is made again (with a new map) when it is shown next.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is destroyed with the fragment rather than with its view.
        viewBinding.mapView.onDestroy();
        rootView = null;
    }
}
