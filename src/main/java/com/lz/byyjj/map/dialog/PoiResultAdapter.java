/*
 * Shows POIs in a ListView as rows of name and address. When the adapter is built with showGo,
 * each row gets a go button that passes that row's POI to the listener. Row views are found
 * through BaseListAdapter.ViewFinder.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calleza.aikan.R;
import com.lz.byyjj.map.model.PoiBean;

import java.util.List;

/**
 * List adapter for POIs by name and address. With showGo, each row also has a button that hands
 * its POI to the listener's setPoiEnd.
 */
public class PoiResultAdapter extends BaseListAdapter<PoiBean> {

    /**
     * Fixed at construction; it decides go-button visibility for every row.
     */
    private boolean showGo;
    private PoiSelectListener listener;

    public PoiResultAdapter(Context context, List<PoiBean> list, boolean showGo, PoiSelectListener listener) {
        super(context, list);
        this.showGo = showGo;
        this.listener = listener;
    }

    public void setOnSelectPoiListener(PoiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_route_poi, parent, false);
        }
        TextView tvName = ViewFinder.find(convertView, R.id.text_name);
        TextView tvAddress = ViewFinder.find(convertView, R.id.text_address);
        TextView btnGo = ViewFinder.find(convertView, R.id.btn_go);
        // The POI is captured at each bind, so a recycled row's button always reports the item it
        // currently shows.
        final PoiBean poi = getItems().get(position);
        tvName.setText(poi.getName());
        tvAddress.setText(poi.getAddress());
        btnGo.setVisibility(showGo ? View.VISIBLE : View.GONE);
        // The listener field is read at click time, so a listener set later through
        // setOnSelectPoiListener also works on rows already shown; with no listener set, the tap
        // does nothing.
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setPoiEnd(poi);
                }
            }
        });
        return convertView;
    }

    public interface PoiSelectListener {
        void setPoiEnd(PoiBean poi);
    }
}
