/*
 * Lets the user pick a point of interest on a map and then either save it as the home or company
 * location or hand it back to the caller. An embedded MapSelectPoiFragment supplies search results
 * through setPoiList, which fills a RecyclerView adapter. The adapter calls back into this
 * activity in two ways. onClickPoi moves the map to the tapped point and remembers it, and
 * onClickNavigation stores the point and finishes. The confirm menu item returns the remembered
 * point in the result intent, and the selectType extra read in initView decides which stored
 * location is written and is passed to the adapter as its mode.
 */
package com.lz.byyjj.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calleza.aikan.R;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.ActivitySelectPoiBinding;
import com.lz.byyjj.map.dialog.SelectHomeCompanyAdapter;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.storage.MapPreferences;

import java.util.List;

public class SelectPoiActivity extends BaseActivity<ActivitySelectPoiBinding, SelectPoiViewModel> implements SelectHomeCompanyAdapter.OnSelectSearchResultListener {
    /**
     * Request code used by startIntent, so the calling activity can match this screen's result in
     * onActivityResult.
     */
    public static final int REQUEST_SETTING_HOME = 124;
    /**
     * Last point tapped in the list; stays null until onClickPoi runs, and is what the confirm
     * action returns.
     */
    private PoiBean mPoi;
    //适配器
    public SelectHomeCompanyAdapter searchResultAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MapSelectPoiFragment mAmapFragment;
    /**
     * Stays 1 when no extras are present; 2 and 3 choose which MapPreferences entry
     * onClickNavigation writes.
     */
    private int type = 1;//1:首页,2:家,3:公司

    //初始化RecyclerView
    private void initRecyclerView() {
        // Kept in a field because setSearchResultAdapter scrolls the list through it.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        viewBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * Opens the picker expecting a result; selectType becomes the type field, so for example 2
     * makes a navigation click save the home location.
     */
    public static void startIntent(Activity activity, int selectType) {
        Intent intent = new Intent(activity, SelectPoiActivity.class);
        intent.putExtra("selectType", selectType);
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    public Bundle getExtras() {
        return (getIntent() != null) ? getIntent().getExtras() : null;
    }

    @Override
    protected void initView() {
        if (getExtras() != null) {
            type = getExtras().getInt("selectType");
        }
        initRecyclerView();
        // A new fragment replaces whatever occupies lay_content, and its reference is kept so list
        // clicks can drive the map.
        mAmapFragment = MapSelectPoiFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, mAmapFragment).commit();
    }

    @Override
    public void onClickNavigation(PoiBean poi) {
        // Type 1 writes nothing to preferences but still reports RESULT_OK.
        if (type == 3) {
            MapPreferences.setCompanyPoi(poi);
        } else if (type == 2) {
            MapPreferences.setHomePoi(poi);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClickPoi(int index, PoiBean poi) {
        mPoi = poi;
        // Guarded because the fragment is only created in initView.
        if (mAmapFragment != null) {
            mAmapFragment.moveToPoi(poi);
            mAmapFragment.setPoiClicked(true);
        }
    }


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        } else if (R.id.action_ok == id) {
            // The chosen point travels under the key poi with result code 999; mPoi is null here
            // if no list item was tapped.
            Bundle data = new Bundle();
            data.putParcelable("poi", mPoi);
            Intent intent = new Intent();
            intent.putExtras(data);
            setResult(999, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_select_poi;
    }


    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout linearLayout = findViewById(R.id.adLinearLayout);
        adControl.showAd(linearLayout, this);
    }


    public void setPoiList(int index, List<PoiBean> poiList) {
        setSearchResultAdapter(index, poiList);
    }

    /**
     * Relies on initView having run first, since linearLayoutManager is built there. The first
     * call creates the adapter with the type as its mode and this activity as listener; later
     * calls only swap in the new list and redraw.
     */
    public void setSearchResultAdapter(int index, List<PoiBean> result) {
        if (searchResultAdapter == null) {
            searchResultAdapter = new SelectHomeCompanyAdapter(this, result, MyApplication.poiBean);
            searchResultAdapter.setMode(type);
            searchResultAdapter.setOnSelectSearchResultListener(this);
            viewBinding.recyclerView.setAdapter(searchResultAdapter);
        } else {
            //赋值
            searchResultAdapter.updateData(result);
            searchResultAdapter.notifyDataSetChanged();
        }
        //列表移动到指定项
        linearLayoutManager.scrollToPositionWithOffset(index, 0);
        //显示列表
        showView(true);
        // Tells the fragment the search has finished once the results are on screen.
        if (mAmapFragment != null) {
            mAmapFragment.setSearching(false);
        }
    }

    /**
     * The result list shows only when asked and the adapter holds at least one item, so an empty
     * search hides it while layBottom still follows the flag alone.
     */
    public void showView(boolean isShowInputResultView) {
        if (isShowInputResultView && searchResultAdapter != null && searchResultAdapter.getItemCount() > 0) {
            viewBinding.layResult.setVisibility(View.VISIBLE);
        } else {
            viewBinding.layResult.setVisibility(View.GONE);
        }
        viewBinding.layBottom.setVisibility(isShowInputResultView ? View.VISIBLE : View.GONE);

    }
}
