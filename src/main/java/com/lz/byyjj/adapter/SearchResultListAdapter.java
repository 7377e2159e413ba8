/*
 * Shows location search results as rows of name and address, and passes the tapped location to a
 * listener given at construction. setLocations replaces the list and redraws. Each bind puts a
 * fresh click handler on the row layout, holding that row's LocationInfo.
 */
package com.lz.byyjj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;
import com.lz.wl.common.vo.LocationInfo;

import java.util.List;

public class SearchResultListAdapter  extends RecyclerView.Adapter<SearchResultListAdapter.ResultViewHolder>{
    private List<LocationInfo> locations;

    private OnLocationSelectListener listener;

    /**
     * The listener may be null, and taps are then ignored.
     */
    public SearchResultListAdapter(OnLocationSelectListener listener) {
        this.listener = listener;
    }

    public void setLocations(List<LocationInfo> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        LocationInfo location = locations.get(position);
        holder.nameView.setText(location.name);
        holder.addressView.setText(location.address);
        // Recycled holders get a new handler on every bind, so a tap reports the location the row
        // shows now, not one from an earlier bind.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onLocationSelected(location);
                }
            }
        });
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Gives no rows until setLocations supplies a list.
        return null == locations ? 0 : locations.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, addressView;
        private View itemLayout;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            addressView = (TextView)itemView.findViewById(R.id.tv_address);
            // Taps are caught on the rl_item layout rather than on the root item view.
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }

    public interface OnLocationSelectListener {
        void onLocationSelected(LocationInfo info);
    }
}
