/*
 * Fills each row of a bus route list from one BusPath. getView reuses or inflates the row and
 * clears its wrap container. When the path has steps, it asks BusRouteFormatter for route models
 * and lays them out as labels joined by arrow images, then sets the summary text. createRouteLabel
 * styles one label and addRouteLabels places labels and arrows in order, so a row with n models
 * ends up with 2n-1 child views.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.services.route.BusPath;
import com.calleza.aikan.R;
import com.lz.byyjj.helper.BusRouteFormatter;
import com.lz.byyjj.map.model.BusRouteModel;
import com.lz.byyjj.map.model.BusType;
import com.lz.byyjj.wiget.WarpLinearLayout;
import com.lz.wl.util.PublicUtil;

import java.util.List;

public class BusPathAdapter extends BaseListAdapter<BusPath>{

    public BusPathAdapter(Context context, List<BusPath> list) {
        super(context, list);
    }

    @NonNull
    private TextView createRouteLabel(View itemView, int routeIndex, BusRouteModel busRouteModel) {
        TextView tv = new TextView(itemView.getContext());
        tv.setPadding(PublicUtil.dip2Px(context, 8), 0, PublicUtil.dip2Px(context, 8), 0);
        tv.setText(busRouteModel.getRouteName());
        tv.setTextSize(PublicUtil.dip2Px(context, 4));
        if (busRouteModel.getBusType() == BusType.subway) {
            tv.setTextColor(itemView.getContext().getResources().getColor(com.lz.wl.R.color.white));
            if (routeIndex == 0) {
                tv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.subway_start_bg));
            } else {
                tv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.subway_end_bg));
            }
        } else {
            tv.setTextColor(itemView.getContext().getResources().getColor(R.color.blue));
            tv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.primary_bg));
        }
        return tv;
    }

    /**
     * Arrows go only between labels: three models give label, arrow, label, arrow, label. An empty
     * list adds nothing to the container.
     */
    private void addRouteLabels(View itemView, ViewGroup llContainer, List<BusRouteModel> busRouteModels) {
        for (int i = 0; i < busRouteModels.size(); i++) {
            TextView tv = createRouteLabel(itemView, i, busRouteModels.get(i));
            llContainer.addView(tv);
            if (i != busRouteModels.size() - 1){
                ImageView iv = new ImageView(itemView.getContext());
                iv.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_history_arrow));
                llContainer.addView(iv);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = getInflater().inflate(R.layout.item_bus_route_new, parent, false);
        }
        WarpLinearLayout llRouteContainer = ViewFinder.find(convertView, R.id.llContainer);
        // Rows are recycled through convertView, so clearing here stops the labels of the row
        // previously bound to this view from piling up with the new ones.
        llRouteContainer.removeAllViews();
        TextView tvRoute = ViewFinder.find(convertView, R.id.text_route);
        TextView tvRoute2 = ViewFinder.find(convertView, R.id.text_route2);
        TextView tvRoute4 = ViewFinder.find(convertView, R.id.text_route4);
        BusPath busPath = getItems().get(position);
        // Without steps the row keeps the cleared container and shows only the summary.
        if (busPath.getSteps() != null) {
            List<BusRouteModel> busRouteModels = BusRouteFormatter.buildRouteModels(busPath);
            addRouteLabels(convertView, llRouteContainer, busRouteModels);
        }
        tvRoute.setText(BusRouteFormatter.summarizePath(busPath));
        return convertView;
    }
}
