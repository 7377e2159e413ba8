/*
 * Shows a two-column, paged list of street-view spots, either domestic or foreign depending on the
 * "type" extra, and opens the chosen spot in a Google or Baidu panorama screen. First display,
 * pull-to-refresh, load-more and search all go through loadStreetViews. It asks ListDataLoader for
 * one page of 20 and blocks further loads until processStreetViewListData handles the matching
 * EventBus event on the main thread. pageIndex, keyword and isLoading are the state those two
 * methods share. VIP-only spots are gated behind a dialog when paid access is required.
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
import com.lz.byyjj.adapter.StreetListAdapter;
import com.lz.byyjj.data.ListDataLoader;
import com.lz.byyjj.event.StreetMessageEvent;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.helper.UrlHelper;
import com.lz.gg.AdControl;
import com.lz.wl.CacheUtils;
import com.lz.wl.DataResponse;
import com.lz.wl.PagedList;
import com.lz.wl.common.vo.StreetView;
import com.lz.wl.constants.FeatureEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StreetViewListActivity extends Activity implements View.OnClickListener, StreetListAdapter.OnStreetSelectListener {

    private SmartRefreshLayout refreshLayout;
    private StreetListAdapter adapter;
    /**
     * True from the moment a request is sent until its result event is handled; while it is set,
     * further load-more requests are dropped, and a search or refresh replaces the request.
     */
    private boolean isLoading;
    /**
     * The request whose answer the list takes; answers to replaced requests are ignored.
     */
    private StreetMessageEvent.StreetViewListMessageEvent pendingEvent;
    /**
     * Zero-based index of the next page to request; 0 means the next result replaces the list, any
     * higher value means it is appended.
     */
    private int pageIndex = 0;
    /**
     * 1 for domestic spots, which is also the default when the extra is absent, and 2 for foreign.
     * Any other value leaves the title unset and is requested as non-domestic.
     */
    private int type;
    /**
     * Search term sent with every load; empty means an unfiltered list, and it changes only when
     * the search button is pressed.
     */
    private String keyword = "";
    // 搜索相关
    private View searchLayout;
    private EditText searchInput;
    private ImageView clearButton;

    private AdControl adControl;
    private VipVideoDialog vipDialog;

    /**
     * Puts the list type under the "type" extra that initViews reads back.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, StreetViewListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_list);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adControl = new AdControl();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops result events from reaching an activity that has been destroyed.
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
        // The banner is requested on every resume, not just once in onCreate.
        adControl.showBanner(linearLayout, this);
    }

    @Override
    public void onStreetSelected(StreetView street) {
        // A spot is blocked only when all three hold: it is VIP, payment is required, and the
        // MAP_VR feature is not yet usable; otherwise it opens directly.
        if (street.isVip() && CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        String provider = street.getPanoType();
        // Providers other than "google" and "baidu" match neither branch, so tapping such a spot
        // does nothing.
        if ("google".equals(provider)) {
            // For Google the page URL is built from the spot's coordinates and pano id, while
            // Baidu uses the URL stored on the spot.
            GoogleStreetActivity.launch(this, UrlHelper.getPanoramaUrl(street.getLatitude(), street.getLongitude(), street.getPanoId()), street.getTitle());
        } else if ("baidu".equals(provider)) {
            BaiduStreetActivity.startWithUrl(this, street.getUrl(), street.getTitle(), true);
        }
    }

    // 初始化搜索视图
    private void initSearchViews() {
        searchLayout = findViewById(R.id.search_layout);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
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
                // The clear icon is shown only while the box holds text.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initViews() {
        type = getIntent().getIntExtra("type", 1);
        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView titleText = findViewById(R.id.tv_title);
        if (type == 1) {
            titleText.setText("国内景点");
        } else if (type == 2) {
            titleText.setText("国外景点");
        }
        // 添加搜索按钮点击监听
        findViewById(R.id.iv_search).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0 so the result replaces the list; load-more keeps
                // pageIndex, which already points at the next page.
                pageIndex = 0;
                isLoading = false;
                loadStreetViews();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadStreetViews();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StreetListAdapter(this);
        recyclerView.setAdapter(adapter);

        // 初始化搜索视图
        initSearchViews();
        // The initial load runs with pageIndex 0 and an empty keyword.
        loadStreetViews();
    }

    private void loadStreetViews() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // type != 1 turns the type into the loader's boolean: type 1 sends false, type 2 sends
        // true. 20 is the page size, and the subscriber below handles StreetViewListMessageEvent.
        pendingEvent = new StreetMessageEvent.StreetViewListMessageEvent();
        ListDataLoader.loadStreetViewList(keyword, type != 1, pageIndex, 20, pendingEvent);
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipVideoDialog(StreetViewListActivity.this);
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
                loadStreetViews();
                break;
        }
    }


    /**
     * Runs on the main thread because it touches the adapter and refresh layout; isLoading is
     * cleared first so the next load can start even after a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processStreetViewListData(StreetMessageEvent.StreetViewListMessageEvent event) {
        if (event != pendingEvent) {
            // The answer to a load that a search or refresh replaced: only its indicator stops.
            refreshLayout.finishLoadMore();
            return;
        }
        isLoading = false;
        DataResponse<PagedList<StreetView>> response = event.response;
        if (event.success) {
            PagedList<StreetView> page = response.getData();
            // A null page, null content and empty content are all treated as no data; pageIndex is
            // not advanced, so the next load-more asks for the same page again.
            if (page == null || page.getContent() == null || page.getContent().isEmpty()) {
                showEmptyState();
            } else {
                List<StreetView> streetViewList = page.getContent();
                if (pageIndex == 0) {
                    adapter.setStreets(streetViewList);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addStreets(streetViewList);
                    refreshLayout.finishLoadMore();
                }
                // Advance only after a non-empty page. For example, a first page of 20 sets the
                // list and moves to 1, and the next load-more appends page 1 and moves to 2.
                pageIndex++;
            }
        } else {
            // On failure the indicator matching the attempted page is stopped and pageIndex stays,
            // so a retry asks for the same page.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // The server's message is preferred; the fixed text is used when it is null or empty.
            ToastUtil.showToast(TextUtils.isEmpty(response.getMessage()) ? "数据请求失败" : response.getMessage());
        }
    }

    private void showEmptyState() {
        // On page 0 the list is cleared and the toast depends on whether a search term is active;
        // on later pages the existing rows stay and the user is told there is no more.
        if (pageIndex == 0) {
            adapter.setStreets(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtil.showToast("没有搜索到街景");
            } else {
                ToastUtil.showToast("没有相关街景数据");
            }
        } else {
            ToastUtil.showToast("没有更多街景数据");
        }
        // Both indicators are finished because this path can be reached from either refresh or
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
