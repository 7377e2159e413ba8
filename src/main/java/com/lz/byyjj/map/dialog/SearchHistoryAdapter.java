/*
 * Binds each search keyword in the adapter's data to a reusable history row holding the keyword
 * text and a delete button. Clicking the button passes that row's keyword to the listener set
 * through setOnSearchHistoryDeleteListener; with no listener set, the click does nothing. The
 * adapter never removes the entry itself, so updating storage and the data is left to the
 * listener.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleza.aikan.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<String> {

    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDelete(String keyword);
    }

    private OnSearchHistoryDeleteListener deleteListener;

    public SearchHistoryAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getInflater().inflate(R.layout.item_search_history, parent, false);
        }

        TextView textKeyword = (TextView) BaseListAdapter.ViewFinder.find(view, R.id.text_start);
        final ImageView btnDelete = (ImageView) BaseListAdapter.ViewFinder.find(view, R.id.btn_close);
        textKeyword.setText(getData().get(position));
        // A new click handler is attached on every bind, replacing the one from the row's previous
        // position, and it looks the keyword up again in the current data at click time.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onSearchHistoryDelete(getData().get(position));
                }
            }
        });
        return view;
    }

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener listener) {
        deleteListener = listener;
    }

}
