/*
 * Shows a scrolling list of drawable images, one card per entry. setImageIds stores the list of
 * resource ids and redraws. onCreateViewHolder inflates the card layout, and onBindViewHolder puts
 * the id at each position into that card's ImageView.
 */
package com.lz.byyjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;

import java.util.List;

public class PayCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Stays null until setImageIds is called; getItemCount counts null as zero rows, so no bind
     * reads it before then.
     */
    private List<Integer> imageIds;

    public PayCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the call can be chained onto the constructor; passing null empties the list.
     */
    public PayCardAdapter setImageIds(List<Integer> imageIds) {
        this.imageIds = imageIds;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        return imageIds == null ? 0 : imageIds.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imageView);
            // The holder becomes the click handler only when the inflated view has none of its
            // own.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // RecyclerView reports a negative position while the row is being removed or the data
            // has just changed, so such clicks are dropped.
            final int position = getAdapterPosition();
            if (position < 0) return;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always makes this class's ViewHolder.
        PayCardAdapter.ViewHolder holder1 = (PayCardAdapter.ViewHolder) holder;
        Integer resId = imageIds.get(position);
        holder1.imageView.setImageResource(resId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_pay_card, parent, false);
        return new PayCardAdapter.ViewHolder(view);
    }

}
