/*
 * Shows street-view entries as rows with a title, a rounded poster and a VIP badge, and reports
 * taps to a listener. The constructor reads the image URL prefix and the pay flag from CacheUtils
 * once. setStreets installs a list and addStreets appends more entries to it, each followed by a
 * full redraw. Poster URLs are the prefix followed by each street's poster path.
 */
package com.lz.byyjj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calleza.aikan.R;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.helper.RoundedCornersTransform;
import com.lz.wl.CacheUtils;
import com.lz.wl.common.vo.StreetView;
import com.lz.wl.util.PublicUtil;

import java.util.List;

public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.StreetViewHolder> {

    private List<StreetView> streets;
    private OnStreetSelectListener listener;
    /**
     * Read once at construction, so a later config change reaches only adapters built afterwards.
     */
    private String posterPrefix;
    /**
     * Also read once; rows keep the badge rule that held when the adapter was made.
     */
    private boolean needPay;

    public StreetListAdapter(OnStreetSelectListener listener) {
        this.listener = listener;
        PublicUtil.dip2Px(MyApplication.getInstance(), 20.0F);
        posterPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.mapvr.example/static/mapvr/");

        needPay = CacheUtils.isNeedPay();
    }

    /**
     * Null or empty input returns early with no redraw. Other input is appended to the list given
     * to setStreets, so that must be called first with a list that accepts additions.
     */
    public void addStreets(List<StreetView> streets) {
        if (streets == null || streets.isEmpty()) {
            return;
        }
        this.streets.addAll(streets);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull StreetViewHolder holder, int position) {
        StreetView street = streets.get(position);

        holder.titleView.setText(street.getTitle());
        // Glide binds the request to the poster view, so a recycled row's earlier load is replaced
        // by this one.
        Glide.with(holder.posterView)
                .load(posterPrefix + street.getPoster())
                .transform(new RoundedCornersTransform(holder.posterView.getContext(), 10))
                .into(holder.posterView);

        // When needPay is false no badge shows; when it is true, only VIP streets show one.
        holder.vipBadge.setVisibility(needPay && street.isVip() ? View.VISIBLE : View.GONE);

        // Set again on every bind so the captured street matches what the recycled row now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStreetSelected(street);
                }
            }
        });
    }

    @NonNull
    @Override
    public StreetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_street, parent, false);
        return new StreetViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return streets == null ? 0 : streets.size();
    }

    /**
     * Keeps the caller's list itself, and addStreets later appends to it.
     */
    public void setStreets(List<StreetView> streets) {
        this.streets = streets;
        notifyDataSetChanged();
    }

    static class StreetViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView posterView, vipBadge;
        private View itemLayout;

        public StreetViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            posterView = (ImageView) itemView.findViewById(R.id.iv_icon);
            vipBadge = (ImageView) itemView.findViewById(R.id.iv_vip);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnStreetSelectListener {
        void onStreetSelected(StreetView street);
    }
}
