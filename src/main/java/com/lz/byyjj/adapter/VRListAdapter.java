/*
 * Shows panorama entries as titled rows with a rounded poster and an optional VIP badge, and
 * reports taps to a listener. It reuses the street list's row layout. The image prefix and pay
 * flag are read from CacheUtils once in the constructor. setPanoramas installs the list and
 * addPanoramas appends more, and each bind builds the poster URL from the prefix plus the
 * panorama's poster path.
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
import com.lz.byyjj.helper.RoundedCornersTransform;
import com.lz.wl.CacheUtils;
import com.lz.wl.common.vo.Panorama;

import java.util.List;

public class VRListAdapter extends RecyclerView.Adapter<VRListAdapter.PanoramaViewHolder> {

    private List<Panorama> panoramas;

    private OnPanoramaSelectListener listener;

    /**
     * Read once when the adapter is created.
     */
    private String imagePrefix;

    /**
     * Gates every VIP badge; read once at construction.
     */
    private boolean needPay;

    public VRListAdapter(OnPanoramaSelectListener listener) {
        this.imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.mapvr.example/static/mapvr/");
        this.listener = listener;
        this.needPay = CacheUtils.isNeedPay();

    }

    /**
     * Null or empty input is ignored with no redraw. Otherwise items go onto the list from
     * setPanoramas, which must be set first and accept additions.
     */
    public void addPanoramas(List<Panorama> panoramas) {
        if (panoramas == null || panoramas.isEmpty()) {
            return;
        }
        this.panoramas.addAll(panoramas);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull PanoramaViewHolder holder, int position) {
        Panorama panorama = panoramas.get(position);

        holder.titleView.setText(panorama.getTitle());
        // Glide ties the load to the view, so a recycled row drops its earlier poster request.
        Glide.with(holder.posterView)
                .load(imagePrefix + panorama.getPoster())
                .transform(new RoundedCornersTransform(holder.posterView.getContext(), 10))
                .into(holder.posterView);

        // With needPay true, a VIP panorama shows the badge and others hide it; with needPay
        // false, every badge is hidden.
        holder.vipBadge.setVisibility(needPay && panorama.isVip() ? View.VISIBLE : View.GONE);

        // Re-set on each bind so the captured panorama matches the row's current data.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPanoramaSelected(panorama);
                }
            }
        });
    }

    @NonNull
    @Override
    public PanoramaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_street, parent, false);
        return new PanoramaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return panoramas == null ? 0 : panoramas.size();
    }

    public void setPanoramas(List<Panorama> panoramas) {
        // Keeps the caller's list, which addPanoramas later appends to.
        this.panoramas = panoramas;
        notifyDataSetChanged();
    }

    static class PanoramaViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView posterView, vipBadge;
        private View itemLayout;

        public PanoramaViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            posterView = (ImageView) itemView.findViewById(R.id.iv_icon);
            vipBadge = (ImageView) itemView.findViewById(R.id.iv_vip);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnPanoramaSelectListener {
        void onPanoramaSelected(Panorama panorama);
    }
}
