/*
 * Renders POI search results and changes each row's action by mode. In search mode the action
 * reads 到这去 and a distance may be shown; the set-home and set-company modes show the matching
 * label and no distance. Distance is measured from currentPoi, or from MyApplication.poiBean when
 * currentPoi is null. Bus and subway line results get neither a distance nor an action button.
 * Taps on the row and on the action go to the OnSelectSearchResultListener.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calleza.aikan.R;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.model.TypePoi;

import java.util.List;

public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.SearchResultViewHolder> {
    private List<PoiBean> poiList;
    private Context context;
    /**
     * Origin for distances in search mode; when null, the application-wide poiBean is used
     * instead.
     */
    private PoiBean currentPoi;
    private int mode=1;//搜索模式 1:搜索  2 设为家  3 设为公司

    private OnSelectSearchResultListener listener;

    public class SearchResultViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView addressView;
        TextView infoView;
        TextView actionView;

        public SearchResultViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.text_name);
            addressView = v.findViewById(R.id.text_address);
            infoView = v.findViewById(R.id.text_info);
            actionView = v.findViewById(R.id.llDelete);
        }
    }

    public SelectHomeCompanyAdapter(Context context, List<PoiBean> poiList, PoiBean currentPoi) {
        this.context = context;
        this.poiList = poiList;
        this.currentPoi = currentPoi;
    }

    /**
     * Returns the live list, not a copy; updateData mutates this same instance.
     */
    public List<PoiBean> getPoiList() {
        return poiList;
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, final int position) {
        final PoiBean poi = getPoiList().get(position);
        holder.nameView.setText(poi.getName());
        if (poi.getAddress() != null && !poi.getAddress().isEmpty()) {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(poi.getAddress());
        } else {
            holder.addressView.setVisibility(View.GONE);
        }
         //是否需要显示距离
        if (mode==1){
           holder.actionView.setText("到这去");
           if (currentPoi != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)){
               // DistanceUtil returns meters as a double, truncated here by the int cast.
               int distance = (int)DistanceUtil.getDistance(new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude()),new LatLng(poi.getLatitude(), poi.getLongitude()));
               // Zero or less hides the label; 1 to 999 shows meters; 1000 and up shows whole
               // kilometers by integer division, so 2500 reads as [2公里] and 999 as [999米].
               if (1000 > distance && distance>0) {
                   holder.infoView.setText("[" + distance + "米]");
                   holder.infoView.setVisibility(View.VISIBLE);
               } else if (1000 <= distance) {
                   holder.infoView.setText("[" + distance/1000 + "公里]");
                   holder.infoView.setVisibility(View.VISIBLE);
               }else {
                   holder.infoView.setVisibility(View.GONE);
               }
           } else if (MyApplication.poiBean!=null&&(poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                // Same ranges as above, with the label prefixed by 距离您.
                int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.poiBean.getLatitude(), MyApplication.poiBean.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
                if (1000 > distance && distance>0) {
                    holder.infoView.setText("距离您[" + distance + "米]");
                    holder.infoView.setVisibility(View.VISIBLE);
                } else if (1000 <= distance) {
                    holder.infoView.setText("距离您[" + distance/1000 + "公里]");
                    holder.infoView.setVisibility(View.VISIBLE);
                }else {
                    holder.infoView.setVisibility(View.GONE);
                }
            } else {
                holder.infoView.setVisibility(View.GONE);
            }
        } else {
            // A mode other than 1, 2 or 3 leaves the action text as the layout or the holder's
            // previous binding set it.
            if (mode==2){
                holder.actionView.setText("设为家");
            } else if (mode==3){
                holder.actionView.setText("设为公司");
            }
           holder.infoView.setVisibility(View.GONE);
        }
        // Line results hide the action, so onClickNavigation fires only for other results; the row
        // click below still applies to every result.
        if (poi.getTypePoi() == TypePoi.BUS_LINE || poi.getTypePoi() == TypePoi.SUBWAY_LINE){
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickNavigation(poi);

                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position passed is the one this holder was last bound with.
                    listener.onClickPoi(position, poi);
                }
            }
        });

    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_search_result_main, parent, false);
        return new SearchResultViewHolder(itemView);
    }

    /**
     * With no current list, the given list is adopted as is. Otherwise its contents are copied
     * into the existing list, which also changes the list the caller passed to the constructor,
     * and a null argument empties it. RecyclerView is not notified here, so callers must call a
     * notify method afterwards.
     */
    public void updateData(List<PoiBean> newPois) {
        if (poiList==null){
            this.poiList = newPois;
        } else {
            poiList.clear();
            if (newPois != null) {
                poiList.addAll(newPois);
            }
        }
    }

    public SelectHomeCompanyAdapter setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which happens when the constructor or updateData received
        // null.
        return poiList == null ? 0 : poiList.size();
    }

    public void setOnSelectSearchResultListener(OnSelectSearchResultListener listener) {
        this.listener = listener;
    }

    public interface OnSelectSearchResultListener {
        void onClickPoi(int position,PoiBean poiBean);

        void onClickNavigation(PoiBean poiBean);
    }
}
