/*
 * Shows a two-column, paged list of VR panoramas with keyword search and opens the chosen one in
 * VRWebActivity. loadPanoramas requests one page of 20 and sets isLoading.
 * processPanoramaListData, subscribed to PanoramaListMessageEvent on the main thread, clears the
 * flag, fills or extends the adapter and advances pageIndex. It reuses the street-view list layout
 * and sets its own title. VIP panoramas open a dialog instead when paid access is required and the
 * MAP_VR feature is not usable.
 */
package com.lz.byyjj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;
import com.lz.byyjj.account.dialogs.VipVideoDialog;
import com.lz.byyjj.adapter.VRListAdapter;
import com.lz.byyjj.data.ListDataLoader;
import com.lz.byyjj.event.StreetMessageEvent;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.gg.AdControl;
import com.lz.wl.CacheUtils;
import com.lz.wl.DataResponse;
import com.lz.wl.PagedList;
import com.lz.wl.common.vo.Panorama;
import com.lz.wl.constants.FeatureEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VRListActivity extends Activity implements View.OnClickListener, VRListAdapter.OnPanoramaSelectListener {
    private SmartRefreshLayout refreshLayout;
    private VRListAdapter adapter;
    /**
     * Set while a page request is outstanding; loadPanoramas returns without requesting while it
     * is true, except after a search or refresh, which replaces the request.
     */
    private boolean isLoading;
    /**
     * The request whose answer the list takes; answers to replaced requests are ignored.
     */
    private StreetMessageEvent.PanoramaListMessageEvent pendingEvent;
    /**
     * Index of the next page to fetch; 0 replaces the list when the result is handled, and higher
     * values append.
     */
    private int pageIndex = 0;
    /**
     * Current search term, empty for the full list; updated only when the search button is
     * pressed.
     */
    private String keyword = "";
    // 搜索相关
    private View searchLayout;
    private EditText searchInput;
    private ImageView clearButton;

    private AdControl adControl;
    private VipVideoDialog vipDialog;

    /**
     * No extras are passed, since this list has a single kind.
     */
    public static void startIntent(Context context){
        Intent intent = new Intent(context, VRListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the street-view list, so the same view ids are looked up below.
        setContentView(R.layout.activity_street_view_list);
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when an object registers twice, hence the check.
            EventBus.getDefault().register(this);
        }
        adControl = new AdControl();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adControl != null) {
            adControl.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout linearLayout = findViewById(R.id.adLinearLayout);
        adControl.showBanner(linearLayout, this);
    }

    @Override
    public void onPanoramaSelected(Panorama panorama) {
        // Blocked only if the panorama is VIP, payment is required and MAP_VR is not yet usable;
        // in every other case it opens.
        if (panorama.isVip() && CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        VRWebActivity.startIntent(VRListActivity.this, panorama.getUrl(), panorama.getTitle());
    }

    // 初始化搜索视图
    private void initSearchViews() {
        searchLayout = findViewById(R.id.search_layout);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        TextView titleText = findViewById(R.id.tv_title);
        // The title is fixed here, since this list has no type to choose it from.
        titleText.setText("VR景点");
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        Button searchBtn = findViewById(R.id.btn_search);
        searchBtn.setOnClickListener(this);

        // 添加输入监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while text is present.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        // 添加搜索按钮点击监听
        findViewById(R.id.iv_search).setOnClickListener(this);


        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 0; load-more reuses pageIndex, which already names the
                // next page.
                pageIndex = 0;
                isLoading = false;
                loadPanoramas();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPanoramas();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VRListAdapter(this);
        recyclerView.setAdapter(adapter);

        // 初始化搜索视图
        initSearchViews();
        // First request: page 0 with an empty keyword.
        loadPanoramas();
    }

    private void loadPanoramas() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The boolean argument is always false here and 20 is the page size; the subscriber below
        // handles PanoramaListMessageEvent.
        pendingEvent = new StreetMessageEvent.PanoramaListMessageEvent();
        ListDataLoader.loadPanoramaList(keyword, false, pageIndex, 20, pendingEvent);
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipVideoDialog(this);
        }
        if (!isFinishing() && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // 显示搜索视图
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_back:
                // 返回前一页
                finish();
                break;
            case R.id.iv_clear:
                // 清空搜索框
                searchInput.setText("");
                break;
            case R.id.btn_search:
                // 执行搜索
                pageIndex = 0;
                isLoading = false;
                keyword = searchInput.getText().toString();
                loadPanoramas();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPanoramaListData(StreetMessageEvent.PanoramaListMessageEvent event) {
        if (event != pendingEvent) {
            // The answer to a load that a search or refresh replaced: only its indicator stops.
            refreshLayout.finishLoadMore();
            return;
        }
        // Cleared first so a failed or empty response still allows the next request.
        isLoading = false;
        DataResponse<PagedList<Panorama>> response = event.response;
        if (event.success) {
            PagedList<Panorama> page = response.getData();
            // No page, no content or empty content all go to showEmptyState without advancing
            // pageIndex.
            if (page == null || page.getContent() == null || page.getContent().isEmpty()) {
                showEmptyState();
            } else {
                List<Panorama> panoramaList = page.getContent();
                if (pageIndex == 0) {
                    adapter.setPanoramas(panoramaList);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addPanoramas(panoramaList);
                    refreshLayout.finishLoadMore();
                }
                // Moves on only after real data. Page 0 with 20 items sets the list and makes
                // pageIndex 1, and the next load-more appends page 1 and makes it 2.
                pageIndex++;
            }
        } else {
            // A failure stops whichever indicator matches the page attempted; pageIndex stays so
            // the same page is retried.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            ToastUtil.showToast(TextUtils.isEmpty(response.getMessage()) ? "数据请求失败" : response.getMessage());
        }
    }

    private void showEmptyState() {
        // On page 0 the list is emptied and the toast reflects whether a search was active; later
        // pages keep the existing rows.
        if (pageIndex == 0) {
            adapter.setPanoramas(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtil.showToast("没有搜索到结果");
            } else {
                ToastUtil.showToast("没有相关VR数据");
            }
        } else {
            ToastUtil.showToast("没有更多VR数据");
        }
        // Both indicators are finished since either refresh or load-more may have led here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
