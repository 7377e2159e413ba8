/*
 * Binds hot search keywords to item_search_key rows, giving each one a leading icon and a text
 * color chosen by its position. Taps are reported by position to an OnSearchKeyClickListener.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calleza.aikan.R;
import com.lz.byyjj.map.listener.OnSearchKeyClickListener;

import java.util.List;

public class SearchKeyAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Icons and colors pair with the keyword list by index alone, so these twelve entries must
     * follow the order of the keywords. Binding position 12 or later throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] iconIds = {R.drawable.ic_restaurant_menu, R.drawable.ic_search_see, R.drawable.ic_search_hotel,
                             R.drawable.ic_search_hospital, R.drawable.ic_search_convenience_store, R.drawable.ic_search_mall,
                             R.drawable.ic_search_grocery_store, R.drawable.ic_search_parking_black, R.drawable.ic_search_gas_station,
                             R.drawable.ic_search_bus, R.drawable.ic_search_subway, R.drawable.ic_search_movies};
    private int[] colorIds = new int[]{R.color.search1, R.color.search2, R.color.search3, R.color.search4, R.color.search5, R.color.search6, R.color.search7, R.color.search8, R.color.search9, R.color.search10, R.color.search11, R.color.search12};

    private OnSearchKeyClickListener clickListener;


    public SearchKeyAdapter(Context context, List<String> list) {
        super(context, list);
    }

    private void onKeyClicked(int position, View view) {
        if (clickListener != null) {
            clickListener.onKeyClick(position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the position is reported; the receiver turns it into a keyword, as SearchFlagDialog
        // does through getDataList.
        holder.getItemView().setOnClickListener(v -> onKeyClicked(position, v));
        final TextView textView = ViewHolder.findView(holder.getItemView(), R.id.text_keyword);
        textView.setText(getDataList().get(position));
        Drawable icon = getContext().getResources().getDrawable(iconIds[position]);
        // setCompoundDrawables draws using the bounds already on the drawable, so they are set
        // from its minimum size first; without bounds the icon would not appear.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawables(icon, null, null, null);
        textView.setTextColor(getContext().getResources().getColor(colorIds[position]));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_search_key, parent, false);
        return new ViewHolder(v);
    }

    public SearchKeyAdapter setOnKeyClickListener(OnSearchKeyClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
