/*
 * Base for ListView adapters that hold a list of items which can be replaced or appended to, with
 * each change refreshing the list view. Subclasses only write getView. ViewFinder looks up each
 * row child once per row and caches it in the row's tag, so a recycled row skips findViewById.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses write getView and find row views with
 * ViewFinder, which caches them in the row's tag.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> items;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    /**
     * Replaces the list reference itself and notifies the view; a null list gives a count of zero.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With clear the list is replaced, otherwise the new items are appended.
     */
    public void updateData(List<T> list, boolean clear) {
        // A null current list is replaced even without clear; a null new list is ignored when
        // appending.
        if (clear || items == null) {
            setItems(list);
        } else if (list != null) {
            addItems(list);
        }
    }

    public void addItems(List<T> list) {
        // Copies into a new list, so the caller's lists are left untouched; for example, [a, b]
        // plus [c] gives [a, b, c].
        List<T> all = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        all.addAll(list);
        setItems(all);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <V extends View> V find(View view, int id) {
            // The row's tag is reserved for this cache; a tag of any other type would fail this
            // cast.
            SparseArray<View> views = (SparseArray<View>) view.getTag();
            if (views == null) {
                views = new SparseArray<>();
                view.setTag(views);
            }
            View child = views.get(id);
            if (child == null) {
                // A missing id is cached as null and is looked up again on the next call.
                child = view.findViewById(id);
                views.put(id, child);
            }
            return (V) child;
        }
    }
}
