/*
 * Shows route step descriptions in a RecyclerView, rendering each string as HTML in an
 * item_route_details row. Row taps are reported with position and text to an optional listener.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calleza.aikan.R;

import java.util.List;

public class RouteDetailsAdapter extends BaseRecyclerAdapter<String> {
    private OnItemClickListener itemClickListener;
    public RouteDetailsAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public interface OnItemClickListener{
        void onItemClick(int pos,String item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tv=(TextView)ViewHolder.findView(holder.getItemView(), R.id.text_details);
        // Html.fromHtml interprets markup in the string, so formatting tags in the data become
        // styled text instead of appearing literally.
        tv.setText(Html.fromHtml(getDataList().get(position)));
        // The click listener is replaced on every bind, so a recycled row reports the position and
        // text it was last bound with.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position,getDataList().get(position));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(getContext()).inflate(R.layout.item_route_details,parent,false);
        return new ViewHolder(v);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
