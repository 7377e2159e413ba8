/*
 * Offers a fixed set of hot search keywords in a four-column grid, in a dialog 90 percent of the
 * display wide with its height left to the window attributes. The keywords come from the tips
 * string array and are bound by SearchKeyAdapter. Picking one passes the keyword to the listener
 * and dismisses; the close icon only dismisses. The header shows the secondary city read once,
 * when the dialog is constructed.
 */
package com.lz.byyjj.map.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;
import com.lz.byyjj.map.storage.MapPreferences;

import java.util.Arrays;

/**
 * 热搜标签
 */
public class SearchFlagDialog extends MessageDialog implements View.OnClickListener {
    /**
     * Must be an Activity: window sizing casts it, and any other context makes construction throw.
     */
    private Context context;
    private RecyclerView flagGrid;
    private OnFlagChangeListener flagListener;

    public SearchFlagDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context=context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_search_flag);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            attributes.width = (int) (width*0.9);
            window.setAttributes(attributes);
        }
        flagGrid=findViewById(R.id.grid_hot);
        ((TextView)findViewById(R.id.tvCityName)).setText(MapPreferences.getSecondaryCity());
        findViewById(R.id.ivClose).setOnClickListener(this);
        setupGrid();
    }

    /**
     * The adapter is captured by the click lambda, so each tap resolves its position against the
     * same list the grid shows; position 3 maps to the fourth entry of the tips array.
     */
    private void setupGrid() {
        final SearchKeyAdapter keyAdapter=
            new SearchKeyAdapter(context,Arrays.asList(context.getResources().getStringArray(R.array.tips)));
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,4);
        flagGrid.setLayoutManager(gridLayoutManager);
        flagGrid.setAdapter(keyAdapter);
        flagGrid.setVisibility(View.VISIBLE);
        keyAdapter.setOnKeyClickListener((position) -> onFlagSelected(keyAdapter,position));

    }

    /**
     * The listener is notified before dismiss, so it receives the keyword while the dialog is
     * still showing.
     */
    private void onFlagSelected(SearchKeyAdapter keyAdapter, int position) {
        notifyFlagChanged(keyAdapter.getDataList().get(position));
        dismiss();
    }

    private void notifyFlagChanged(String keyword) {
        if (flagListener!=null){
            flagListener.onFlagChange(keyword);
        }
    }

    public SearchFlagDialog setOnFlagChangeListener(OnFlagChangeListener flagListener){
        this.flagListener=flagListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public interface OnFlagChangeListener{
        void onFlagChange(String keyword);
    }
}
