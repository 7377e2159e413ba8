/*
 * Draws a route on an AMap map and takes it off again. aMap, startPoint and endPoint are protected
 * fields that must be set before the drawing methods run. The add methods put endpoint markers,
 * extra markers and polylines on the map, and the extra markers and polylines are recorded in the
 * markers and polylines lists. removeFromMap walks those lists and the two endpoint markers to
 * remove everything. zoomToSpan animates the camera to fit the two endpoints. The other protected
 * getters supply icons, colours, line width and traffic overlay textures for drawing code to use.
 */
package com.lz.byyjj.map.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.calleza.aikan.R;
import com.lz.wl.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {

	/**
	 * Map that every add, camera and remove call goes to; addPolyline, addMarker and
	 * addStartEndMarkers use it directly, so it must be non-null before they run.
	 */
	protected AMap aMap;
	protected Marker startMarker;
	protected Marker endMarker;
	protected LatLng startPoint;
	protected LatLng endPoint;

	private Bitmap bitmap1;
	private Bitmap bitmap2;
	private Bitmap bitmap3;
	private Bitmap bitmap4;
	private Bitmap bitmap5;

	//路线上的标记

	protected List<Marker> markers=new ArrayList<Marker>();

	//路线数据

	protected List<Polyline> polylines=new ArrayList<Polyline>();

	// 路线是否可见

	protected boolean visible=true;

	private Context context;

	public RouteOverlay(Context context) {
		this.context = context;
	}

	/**
	 * 清理所有的Bitmap
	 */
	private void recycleBitmaps() {

		// Each bitmap is nulled after recycling, so a second call skips it rather than recycling
		// it twice.
		if (bitmap1 != null) {
			bitmap1.recycle();
			bitmap1 = null;
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
		}
		if (bitmap3 != null) {
			bitmap3.recycle();
			bitmap3 = null;
		}
		if (bitmap4 != null) {
			bitmap4.recycle();
			bitmap4 = null;
		}
		if (bitmap5 != null) {
			bitmap5.recycle();
			bitmap5 = null;
		}

	}

	//添加路线

	protected void addPolyline(PolylineOptions lineOptions){

		// Null options are ignored, and only a polyline the map actually returned is recorded, so
		// removeFromMap later removes exactly what was added.
		if(lineOptions==null){

			return;

		}

		Polyline polyline=aMap.addPolyline(lineOptions);

		if(polyline!=null){

			polylines.add(polyline);

		}

	}

	protected void addStartEndMarkers(){

		// Both endpoints must be set first; these two markers live in their own fields rather than
		// in markers, so setVisible does not toggle them, while removeFromMap removes them
		// separately.
		startMarker=aMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartIcon()).title("起点"));

		endMarker=aMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndIcon()).title("终点"));

	}

	protected void addMarker(MarkerOptions options){

		if(options==null){

			return;

		}

		// Same pattern as addPolyline: the recorded markers are the ones setVisible toggles and
		// removeFromMap removes.
		Marker marker=aMap.addMarker(options);

		if(marker!=null){

			markers.add(marker);

		}

	}

	//公交路线图标

	protected BitmapDescriptor getBusIcon(){

		return BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_icon);

	}

	//公交路线颜色

	protected int getBusLineColor(){

		return Color.parseColor("#537edc");

	}

	//车路线图标

	protected BitmapDescriptor getCarIcon(){

		return BitmapDescriptorFactory.fromResource(R.drawable.ic_car_icon);

	}

	//车路线颜色

	protected int getCarLineColor(){

		return Color.parseColor("#408CF9");

	}

	//获得包含起点、终点构成的范围

	protected LatLngBounds getBounds(){

		// Needs both startPoint and endPoint non-null; the box built here is just large enough to
		// contain the two points.
		LatLngBounds.Builder builder=LatLngBounds.builder();

		builder.include(new LatLng(startPoint.latitude, startPoint.longitude));

		builder.include(new LatLng(endPoint.latitude, endPoint.longitude));

		return builder.build();

	}

	protected float getLineWidth() {
		return 20f;
	}

	protected BitmapDescriptor getOverlayIcon(){

		return getTrafficOverlay("");

	}

	protected BitmapDescriptor getTrafficOverlay(String status){

		// Maps four traffic states, from free-flowing to severely congested, to coloured overlay
		// assets; any other string falls back to the blue asset.
		if(status.equals("畅通")) {

			return BitmapDescriptorFactory.fromAsset("overlay_blue.png");

		}else if(status.equals("缓行")){

			return BitmapDescriptorFactory.fromAsset("overlay_yellow.png");

		}else if(status.equals("拥堵")){

			return BitmapDescriptorFactory.fromAsset("overlay_red.png");

		}else if(status.equals("严重拥堵")){

			return BitmapDescriptorFactory.fromAsset("overlay_badred.png");

		}

		return BitmapDescriptorFactory.fromAsset("overlay_blue.png");

	}

	//人行路线图标

	protected BitmapDescriptor getWalkIcon(){

		return BitmapDescriptorFactory.fromResource(R.drawable.ic_man_icon);

	}

	//人行路线颜色

	protected int getWalkLineColor(){

		return Color.parseColor("#537edc");

	}

	//删除路线图标

	public void removeFromMap(){

		if(startMarker!=null){

			startMarker.remove();

		}

		if(endMarker!=null){

			endMarker.remove();

		}

		for(Marker marker:markers){

			marker.remove();

		}

		for(Polyline line:polylines){

			line.remove();

		}

		recycleBitmaps();

	}

	//设置路线是否可见

	public void setVisible(boolean isVisible){

		try {

			visible=isVisible;

			// Only entries in markers are switched here; the start and end markers and the
			// polylines keep their state, and any failure is printed and swallowed.
			if(markers!=null&&markers.size()>0){

				for(int i=0;i<markers.size();i++){

					markers.get(i).setVisible(isVisible);

				}

			}

		} catch (Throwable e) {

			e.printStackTrace();

		}

	}

	public void zoomToSpan(){

		// Without a start point or a map there is nothing to frame, so the call returns without
		// moving the camera.
		if(startPoint == null){

			return;

		}

		if(aMap == null){

			return;

		}

		try {

			LatLngBounds bounds=getBounds();

			int left = PublicUtil.dip2Px(context, 100);
			int top = PublicUtil.dip2Px(context, 200);

			Log.e("RouteOverlay", "zoomToSpan left ==========="+left);
			Log.e("RouteOverlay", "zoomToSpan top ==========="+top);

			// The arguments are padding in left, right, top, bottom order, so the route gets the
			// 100 value on each side and the 200 value above and below.
			aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, left, top, top));

		} catch (Throwable e) {

			e.printStackTrace();

		}

	}

	//起点图标

	protected BitmapDescriptor getStartIcon()

	{

		return BitmapDescriptorFactory.fromResource(R.drawable.ic_start_icon);

	}

	//终点图标

	protected BitmapDescriptor getEndIcon(){

		return BitmapDescriptorFactory.fromResource(R.drawable.ic_end_icon);

	}

}
