/*
 * Lists saved routes by start and end name and forwards two gestures per row: a tap on the row and
 * a tap on its close button. Both go to the single OnRouteHistoryListener. The adapter never
 * changes its own items, so a delete event leaves the list as it is here.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleza.aikan.R;
import com.lz.byyjj.map.model.RouteHistoryBean;

import java.util.List;

public class RouteHistoryAdapter extends BaseListAdapter<RouteHistoryBean>{
    private OnRouteHistoryListener listener;

    public RouteHistoryAdapter(Context context, List<RouteHistoryBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
        convertView = getInflater().inflate(R.layout.item_route_history, parent, false);
        }
        LinearLayout lyItem = ViewFinder.find(convertView, R.id.itemView);
        TextView tvStart = ViewFinder.find(convertView, R.id.text_start);
        TextView tvEnd = ViewFinder.find(convertView, R.id.text_end);
        ImageView closeBtn = ViewFinder.find(convertView, R.id.btn_close);

        // Both click listeners are set again on every getView, so a recycled row's callbacks carry
        // the history item it now shows, not the one it showed before.
        final RouteHistoryBean history = getItems().get(position);
        tvStart.setText(history.getNameStart());
        tvEnd.setText(history.getNameEnd());
        lyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistoryItemClick(history);
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRouteHistoryDelete(history);
                }
            }
        });
        return convertView;
    }

    /**
     * This single listener receives both delete and item-click events.
     */
    public void setOnRouteHistoryListener(OnRouteHistoryListener listener) {
        this.listener = listener;
    }

    public interface OnRouteHistoryListener {
        void onRouteHistoryDelete(RouteHistoryBean historyBean);
        void onHistoryItemClick(RouteHistoryBean historyBean);
    }
}
