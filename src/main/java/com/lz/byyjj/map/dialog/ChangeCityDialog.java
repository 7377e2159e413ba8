/*
 * Lets the user pick a search city from a grouped list parsed out of the region.json asset. The
 * constructor sizes the window, wires the list and the close icon, and turns the asset into
 * RegionBean entries for CityListAdapter. Tapping a city opens a confirmation through
 * MessageDialog.showConfirm, and either answer reports the city to the registered listener and
 * closes the dialog. The current secondary city from MapPreferences is written into the header
 * each time the window is attached.
 */
package com.lz.byyjj.map.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calleza.aikan.R;
import com.lz.byyjj.helper.AssetReader;
import com.lz.byyjj.map.model.RegionBean;
import com.lz.byyjj.map.storage.MapPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 改变搜索城市处理弹窗
 */
public class ChangeCityDialog extends MessageDialog implements ExpandableListView.OnChildClickListener, View.OnClickListener {
    /**
     * Kept because window sizing casts it to Activity, and the asset reader and adapter need it
     * too; a context that is not an Activity makes construction throw ClassCastException.
     */
    private Context context;
    private ExpandableListView cityListView;
    private List<RegionBean> regions=new ArrayList<>();
    private CityListAdapter cityAdapter;
    private OnChangeCityListener cityListener;

    public ChangeCityDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.dialog_search_change_city);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            // Both sides are 90 percent of the display, truncated to whole pixels: a 1080 by 2340
            // display gives 972 by 2106.
            attributes.width = (int) (width*0.9d);
            attributes.height = (int) (height*0.9d);
            window.setAttributes(attributes);
        }
        cityListView = findViewById(R.id.expand_list_city);
        cityListView.setOnChildClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        loadRegions();
    }

    /**
     * A null or empty asset string leaves the list empty but still installs an adapter. A
     * JSONException skips adapter setup, so the list view shows nothing, and any regions added
     * before the failure stay in the list.
     */
    private void loadRegions() {
        String regionStr= AssetReader.readAsset(context,"region.json");
        try {
            if (!TextUtils.isEmpty(regionStr)){
                JSONArray regionArr=new JSONArray(regionStr);
                for (int i=0;i<regionArr.length();i++){
                    RegionBean regionBean=new RegionBean();
                    regionBean.fromJSON(regionArr.optJSONObject(i));
                    regions.add(regionBean);
                }
            }
            cityAdapter=new CityListAdapter(context,regions);
            cityListView.setAdapter(cityAdapter);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 通知城市改变
     */
    private void notifyCityChanged(String city){
        if (cityListener!=null){
            cityListener.onChangeCity(city);
        }
    }

    public ChangeCityDialog setOnChangeCityListener(OnChangeCityListener cityListener){
        this.cityListener=cityListener;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        // Read on attach rather than in the constructor, so a city saved by an earlier
        // confirmation appears the next time the dialog is shown.
        super.onAttachedToWindow();
        ((TextView)findViewById(R.id.tvCityName)).setText(MapPreferences.getSecondaryCity());
    }

    @Override
    public boolean onChildClick(
            ExpandableListView parent, final View v, int groupPosition, int childPosition, long id) {
        // The adapter's child object is cast to String, so CityListAdapter must return city names
        // as its children.
        final String city=(String)cityAdapter.getChild(groupPosition,childPosition);
        // Confirming saves the city and notifies; cancelling notifies without saving, a temporary
        // switch.
        showConfirm("温馨提示", "是否设置为搜索默认城市，否则临时切换城市", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MapPreferences.setSecondaryCity(city);

                notifyCityChanged(city);

                dismiss();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyCityChanged(city);
                dismiss();
            }
        });
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public interface OnChangeCityListener{
        void onChangeCity(String city);
    }
}
