/*
 * Shows a centred dialog offering three external map apps for routing to the point held in
 * poiBean. init inflates the layout, sizes the window and wires the close icon and the three
 * options to onClick. onClick checks that the chosen app is installed and hands the point's
 * coordinates and name to MapNavigator, or shows a toast if the app is missing. It then dismisses
 * the dialog in every case. setPoiBean must be called before an option is tapped, and it returns
 * the dialog so it can be chained.
 */
package com.lz.byyjj.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.calleza.aikan.R;
import com.lz.byyjj.helper.MapNavigator;
import com.lz.byyjj.map.model.PoiBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MapTipsDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private PoiBean poiBean;
    TextView tvTencent, tvAmap, tvBaidu;

    public MapTipsDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    public MapTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected MapTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_map_tips);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        // layoutParams stays null when there is no window, which skips the sizing block below.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // Fixed width of 280 dp, with the height following the content.
            layoutParams.width = DensityUtil.dp2px(280f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }


        tvTencent = (TextView) findViewById(R.id.tvTencent);
        tvAmap = (TextView) findViewById(R.id.tvAmap);
        tvBaidu = (TextView) findViewById(R.id.tvBaidu);

        // The close icon has no branch of its own in onClick; it only reaches the final dismiss.
        findViewById(R.id.ivClose).setOnClickListener(this);
        tvTencent.setOnClickListener(this);
        tvAmap.setOnClickListener(this);
        tvBaidu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAmap) {
            if (MapNavigator.isAmapInstalled(context)) {
                // The point goes out as a Baidu LatLng for all three apps; poiBean is read here,
                // so setPoiBean must have run before the tap.
                MapNavigator.openAmapRoute(context, new LatLng(poiBean.getLatitude(), poiBean.getLongitude()), poiBean.getName());
            } else {
                Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tvTencent) {
            if (MapNavigator.isTencentMapInstalled(context)) {
                MapNavigator.openTencentRoute(context, new LatLng(poiBean.getLatitude(), poiBean.getLongitude()), poiBean.getName());
            } else {
                Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tvBaidu) {
            if (MapNavigator.isBaiduMapInstalled(context)) {
                MapNavigator.openBaiduDrivingRoute(context, new LatLng(poiBean.getLatitude(), poiBean.getLongitude()), poiBean.getName());
            } else {
                Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after every click, including the close icon and a not-installed toast.
        dismiss();
    }

    /**
     * Returns this so that setPoiBean can be chained straight into show.
     */
    public MapTipsDialog setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;
        return this;
    }
}
