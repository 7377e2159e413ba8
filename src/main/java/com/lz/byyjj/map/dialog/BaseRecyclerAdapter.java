/*
 * Base for RecyclerView adapters over a list of items. Subclasses supply row creation and binding,
 * and ViewHolder.findView caches each looked-up child in the row's tag, so rebinding a recycled
 * row skips findViewById.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses create and bind rows, finding views with
 * ViewHolder.findView, which caches them in the row's tag.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; changes to this list show only after the adapter is notified.
     */
    private List<T> dataList;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public static <V extends View> V findView(View view, int id) {
            // Uses the same tag cache as BaseListAdapter.ViewFinder, so the row's tag must not be
            // used for anything else.
            SparseArray<View> views = (SparseArray<View>) view.getTag();
            if (views == null) {
                views = new SparseArray<>();
                view.setTag(views);
            }
            View child = views.get(id);
            if (child == null) {
                child = view.findViewById(id);
                views.put(id, child);
            }
            return (V) child;
        }
    }
}
