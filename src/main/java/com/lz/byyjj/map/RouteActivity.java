/*
 * Runs a route-planning screen: the user picks a start and an end place, then a map fragment shows
 * the route between them for the chosen travel mode. Typing into either field runs a paged place
 * search whose results fill the field that has focus. The current endpoints live in startPoi and
 * endPoi, and most paths end in routeLine once both are set. A lower panel switches between saved
 * route history and favourite places. Both panels share one list view, so each tab swap replaces
 * its adapter and click handler.
 */
package com.lz.byyjj.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.core.SuggestionCity;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.ActivityRouteBinding;
import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.byyjj.map.dialog.PoiResultAdapter;
import com.lz.byyjj.map.dialog.RouteHistoryAdapter;
import com.lz.byyjj.map.model.NavigationType;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.model.RouteHistoryBean;
import com.lz.byyjj.map.model.SearchType;
import com.lz.byyjj.map.listener.PoiSearchListener;
import com.lz.byyjj.map.storage.FavoritePoiLoader;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.byyjj.map.storage.MapSettings;
import com.lz.byyjj.map.storage.PoiSearcher;
import com.lz.byyjj.wiget.LoadMoreListView;
import com.lz.byyjj.wiget.XEditText;
import com.lz.wl.R;
import com.lz.wl.util.PublicUtil;
import com.lz.wl.util.SharePreferenceUtils;

import java.util.List;

import org.json.JSONException;

public class RouteActivity extends BaseActivity<ActivityRouteBinding, RouteViewModel> implements View.OnClickListener, RouteHistoryAdapter.OnRouteHistoryListener, LoadMoreListView.OnLoadMoreListener, PoiResultAdapter.PoiSelectListener, AdapterView.OnItemClickListener {

    /**
     * Current travel mode, shown by updateView's indicators and passed to routeLine. It can be
     * null when the launching intent lacks the extra; routeLine then falls back to the stored
     * preference.
     */
    private NavigationType mNavigationType = NavigationType.DRIVE;
    private MapRouteFragment mapRouteFragment;
    /**
     * One-based result page. Each text change resets it to 1 and onLoadMore raises it;
     * searchResult replaces the list on page 1 and appends on later pages.
     */
    private int mPage = 1;
    /**
     * True when searches and picked results target the start field, false for the end field; the
     * focus listeners keep it current.
     */
    private boolean isStartSearch = false;
    /**
     * One-shot flag set by switchRouteLine so the text changes from swapping the fields do not
     * start a search. It is cleared by the first search call that reaches the check with a
     * non-empty keyword.
     */
    private boolean isSwitchNoSearch = false;

    private PoiSearcher searchAPI;
    private PoiResultAdapter mResultAdapter;
    /**
     * Selected endpoints; a route is drawn only from places where both are non-null.
     */
    private PoiBean startPoi;
    private PoiBean endPoi;

    private FavoritePoiLoader favoritePoiLoader;

    /**
     * Both adapters are created once and refreshed afterwards; they take turns on recordListView.
     */
    private RouteHistoryAdapter mHistoryAdapter;
    private PoiResultAdapter favoriteAdapter;

    /**
     * Saves the current start/end pair with the current time, and only when both are set. A JSON
     * failure is printed and otherwise ignored, so the screen carries on without the entry.
     */
    private void addRouteHistory() {
        if (startPoi != null && endPoi != null) {
            RouteHistoryBean bean = new RouteHistoryBean();
            bean.setNameStart(startPoi.getName());
            bean.setLatStart(startPoi.getLatitude());
            bean.setLngStart(startPoi.getLongitude());
            bean.setNameEnd(endPoi.getName());
            bean.setLatEnd(endPoi.getLatitude());
            bean.setLngEnd(endPoi.getLongitude());
            bean.setTime(System.currentTimeMillis());

            try {
                MapPreferences.addRouteHistory(bean);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Returns false after popping a back-stack entry so onBackPressed stops there. For example,
     * the route fragment that routeLine adds with addToBackStack is removed by the first back
     * press, which returns to the search fields.
     */
    private boolean canBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return false;
        }

        return true;
    }

    /**
     * position indexes the result adapter's items, so this relies on searchListView showing
     * mResultAdapter. The pick fills whichever field isStartSearch points at and puts the cursor
     * at the end of the name.
     */
    private void onSearchItemSelected(AdapterView adapterView, View view, int position, long id) {
        if (isStartSearch) {
            startPoi = (PoiBean) mResultAdapter.getItems().get(position);
            viewBinding.etStart.setText(startPoi.getName());
            if (!TextUtils.isEmpty(startPoi.getName())) {
                viewBinding.etStart.setSelection(startPoi.getName().length());
            }
        } else {
            endPoi = (PoiBean) mResultAdapter.getItems().get(position);
            viewBinding.etEnd.setText(endPoi.getName());
            if (!TextUtils.isEmpty(endPoi.getName())) {
                viewBinding.etEnd.setSelection(endPoi.getName().length());
            }
        }

        // If an endpoint is still missing, focus moves to its field instead of routing; the start
        // is checked first.
        if (startPoi == null) {
            viewBinding.etStart.requestFocus();
            return;
        }

        if (endPoi == null) {
            viewBinding.etEnd.requestFocus();
            return;
        }

        routeLine(mNavigationType, startPoi, endPoi);
    }

    private void onStartFocusChanged(View v, boolean hasFocus) {
        isStartSearch = hasFocus;
    }

    private void onEndFocusChanged(View v, boolean hasFocus) {
        // Gaining focus on the end field targets the end, and losing it targets the start. Because
        // both listeners write the same flag, the last focus event wins.
        isStartSearch = !hasFocus;
    }

    /**
     * Reloads favourites on every call and switches the shared list to the favourites tab, with
     * the tab text and indicator highlighted.
     */
    private void initFavoriteData() {
        if (favoritePoiLoader == null) {
            favoritePoiLoader = new FavoritePoiLoader(this);
        }

        if (favoriteAdapter == null) {
            favoriteAdapter = new PoiResultAdapter(this, favoritePoiLoader.loadFavoritePois(), false, null);
            favoriteAdapter.setOnSelectPoiListener(this);
        } else {
            favoriteAdapter.updateData(favoritePoiLoader.loadFavoritePois(), true);
            favoriteAdapter.notifyDataSetChanged();
        }

        viewBinding.recordListView.setAdapter(favoriteAdapter);
        viewBinding.recordListView.setOnItemClickListener(null);
        // Favourite rows are handled by onItemClick, which reads favoriteAdapter by position.
        viewBinding.recordListView.setOnItemClickListener(this);
        viewBinding.historyIndicator.setVisibility(View.INVISIBLE);
        viewBinding.favoriteIndicator.setVisibility(View.VISIBLE);
        viewBinding.tvFavorite.setTextColor(Color.parseColor("#0055FE"));
        viewBinding.tvHistory.setTextColor(getResources().getColor(R.color.white));

        // The delete-all control shows only when there is something to delete; otherwise the
        // empty-record text shows instead.
        viewBinding.deleteAllLayout.setVisibility((favoriteAdapter != null && favoriteAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
        viewBinding.emptyRecordText.setVisibility((favoriteAdapter != null && favoriteAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);

    }

    /**
     * Reloads route history and switches the shared list to the history tab. A null, empty or
     * null-first list gives the adapter null data. A JSONException skips all the view updates
     * below, so the tab highlight stays as it was.
     */
    private void initHistoryData() {

        try {
            List<RouteHistoryBean> history = MapPreferences.getRouteHistory();
            if (history == null || history.isEmpty() || history.get(0) == null) {
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = new RouteHistoryAdapter(this, null);
                    mHistoryAdapter.setOnRouteHistoryListener(this);
                } else {
                    mHistoryAdapter.updateData(null, true);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            } else {
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = new RouteHistoryAdapter(this, history);
                    mHistoryAdapter.setOnRouteHistoryListener(this);
                } else {
                    mHistoryAdapter.updateData(history, true);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            }
            viewBinding.recordListView.setAdapter(mHistoryAdapter);
            // Removes the favourites click handler; otherwise a tap on a history row would index
            // favoriteAdapter's items with a history position.
            viewBinding.recordListView.setOnItemClickListener(null);
            viewBinding.historyIndicator.setVisibility(View.VISIBLE);
            viewBinding.favoriteIndicator.setVisibility(View.INVISIBLE);
            viewBinding.tvHistory.setTextColor(Color.parseColor("#0055FE"));
            viewBinding.tvFavorite.setTextColor(getResources().getColor(R.color.white));

            viewBinding.deleteAllLayout.setVisibility((mHistoryAdapter != null && mHistoryAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
            viewBinding.emptyRecordText.setVisibility((mHistoryAdapter != null && mHistoryAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both search result views; onBackPressed reads their visibility to decide whether back
     * should close them or leave the screen.
     */
    private void initSearchViewState() {
        viewBinding.emptySearchView.setVisibility(View.GONE);
        viewBinding.searchListView.setVisibility(View.GONE);
    }

    /**
     * Only the IME "done" action is consumed (it closes the keyboard); other actions return false
     * to fall through to default handling.
     */
    private boolean onStartEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PublicUtil.closeKeyboard(viewBinding.etStart, this);
            return true;
        }

        return false;
    }

    private boolean onEndEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PublicUtil.closeKeyboard(viewBinding.etEnd, this);
            return true;
        }

        return false;
    }

    /**
     * Searches with the trimmed text of whichever field isStartSearch selects. The city comes from
     * MyApplication.poiBean and the page from mPage, and results arrive through the listener.
     */
    private void search() {
        try {
            String keyword;
            if (isStartSearch) {
                keyword = viewBinding.etStart.getText().toString().trim();
            } else {
                keyword = viewBinding.etEnd.getText().toString().trim();
            }

            // An empty keyword hides the search views and never reaches the flag check, so a
            // pending isSwitchNoSearch survives it.
            if (TextUtils.isEmpty(keyword)) {
                initSearchViewState();
                return;
            }

            if (isSwitchNoSearch) {
                isSwitchNoSearch = false;
                return;
            }

            // This label is not sent to the search service; it selects MyApplication.poiBean as
            // the endpoint directly.
            if ("我的位置".equals(keyword)) {
                if (isStartSearch) {
                    resetStart(MyApplication.poiBean);
                } else {
                    resetEnd(MyApplication.poiBean);
                }
            } else {
                searchAPI.searchPois(keyword, MyApplication.poiBean.getCity(), mPage, new PoiSearchListener() {

                    @Override
                    public void setSearchResult(List<PoiBean> list) {
                        searchResult(list);
                    }

                    @Override
                    public void setSuggestCityList(List<SuggestionCity> list) {

                    }

                    @Override
                    public void onNoData(String searchPoiType) {
                        // Only the "search" no-data type shows the empty view; "city" is left
                        // without handling.
                        if ("search".equals(searchPoiType)) {
                            showSearchEmpty();
                        } else if ("city".equals(searchPoiType)) {

                        }

                    }

                    @Override
                    public void onMessage(String message) {

                    }

                    @Override
                    public void onShowData(String result) {

                    }
                });

            }

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

    }

    /**
     * Shows a page of results in searchListView. The list size decides whether more pages can be
     * loaded, and mPage decides between replacing and appending.
     */
    private void searchResult(List<PoiBean> list) {

        // A short page is taken as the last one: 12 results turn load-more off, while exactly 20
        // leave it on for another onLoadMore.
        if (list.size() < 20) {
            viewBinding.searchListView.setCanLoad(false);
        } else {
            viewBinding.searchListView.setCanLoad(true);
        }

        // The first result set creates and attaches the adapter whatever mPage is; later sets
        // reuse it.
        if (mResultAdapter == null) {
            mResultAdapter = new PoiResultAdapter(this, list, true, null);
            mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.searchListView.setAdapter(mResultAdapter);
        } else {
            // Page 1 replaces the items and scrolls to the top. For example, page 3 after two
            // pages of 20 appends, giving 60 rows with the scroll position kept.
            if (1 == mPage) {
                mResultAdapter.setItems(list);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.searchListView.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addItems(list);
                mResultAdapter.notifyDataSetChanged();
            }
        }

        viewBinding.loadingView.setVisibility(View.GONE);
        // The final item count, not this page's size, picks between the list and the empty view.
        viewBinding.searchListView.setVisibility((mResultAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
        viewBinding.emptySearchView.setVisibility((mResultAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);

    }

    /**
     * Asks for confirmation only when the history list has rows. On confirm, the stored history is
     * saved as null and then reloaded, which also switches to the history tab.
     */
    private void showDeleteAllHistoryDialog() {

        if (mHistoryAdapter != null && mHistoryAdapter.getCount() > 0) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("是否确定删除所有历史记录？");
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {

                    try {
                        MapPreferences.saveRouteHistory(null);
                        initHistoryData();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onCancel() {

                }
            });

            dialog.show();
        }

    }

    private void showSearchEmpty() {
        viewBinding.loadingView.setVisibility(View.GONE);
        viewBinding.emptySearchView.setVisibility(View.VISIBLE);
        viewBinding.searchListView.setVisibility(View.GONE);
    }

    /**
     * Builds the launch intent with both endpoints as extras. A null mode is resolved here from
     * the stored "routeType" int (default 0): a value equal to BUS.getInt() gives BUS, and any
     * value matching no mode gives DRIVE.
     */
    public static void startIntent(Context context, PoiBean startBean, PoiBean endBean, NavigationType navigationType) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra("startPoi", startBean);
        intent.putExtra("endPoi", endBean);
        if (navigationType == null) {
            int route = (Integer) SharePreferenceUtils.get("routeType", 0);
            if (route == NavigationType.DRIVE.getInt()) {
                navigationType = NavigationType.DRIVE;
            } else if (route == NavigationType.BUS.getInt()) {
                navigationType = NavigationType.BUS;
            } else if (route == NavigationType.WALK.getInt()) {
                navigationType = NavigationType.WALK;
            } else {
                navigationType = NavigationType.DRIVE;
            }
        }

        intent.putExtra("navigationType", navigationType);
        context.startActivity(intent);
    }

    /**
     * Swaps the two endpoints and rewrites both fields to match.
     */
    private void switchRouteLine() {
        PoiBean start = startPoi;
        PoiBean end = endPoi;
        startPoi = end;
        endPoi = start;

        // Set before any setText so the text change this swap causes does not start a search.
        isSwitchNoSearch = true;
        // A null endpoint or the location label clears the text and shows the label or a
        // placeholder as the hint; a named place goes into the text with the cursor at its end.
        if (startPoi == null || "我的位置".equals(startPoi.getName())) {
            viewBinding.etStart.setText("");
            viewBinding.etStart.setHint(startPoi == null ? "你要去哪" : startPoi.getName());
        } else {
            viewBinding.etStart.setText(startPoi.getName());
            viewBinding.etStart.setHint("");
            if (!TextUtils.isEmpty(startPoi.getName())) {
                viewBinding.etStart.setSelection(startPoi.getName().length());
            }
        }

        if (endPoi == null || "我的位置".equals(endPoi.getName())) {
            viewBinding.etEnd.setText("");
            viewBinding.etEnd.setHint(endPoi == null ? "你要去哪" : endPoi.getName());
        } else {
            viewBinding.etEnd.setText(endPoi.getName());
            viewBinding.etEnd.setHint("");
            if (!TextUtils.isEmpty(endPoi.getName())) {
                viewBinding.etEnd.setSelection(endPoi.getName().length());
            }
        }

        // When both are null the end field requests focus last and keeps it.
        if (startPoi == null) {
            viewBinding.etStart.requestFocus();
        }

        if (endPoi == null) {
            viewBinding.etEnd.requestFocus();
        }

        // Hints are grey for an empty endpoint and black when the hint holds a chosen place name.
        viewBinding.etStart.setHintTextColor(startPoi == null ? getResources().getColor(com.calleza.aikan.R.color.dark_gray) : getResources().getColor(com.calleza.aikan.R.color.black));
        viewBinding.etEnd.setHintTextColor(endPoi == null ? getResources().getColor(com.calleza.aikan.R.color.dark_gray) : getResources().getColor(com.calleza.aikan.R.color.black));

        if (startPoi != null && endPoi != null) {
            addRouteHistory();
        }
    }

    /**
     * Both focus helpers also open the keyboard on the focused field.
     */
    public void endFocus() {
        viewBinding.etEnd.requestFocus();
        PublicUtil.openKeyboard(viewBinding.etEnd, this);
    }

    public void startFocus() {
        viewBinding.etStart.requestFocus();
        PublicUtil.openKeyboard(viewBinding.etStart, this);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return com.calleza.aikan.R.layout.activity_route;
    }

    /**
     * Reads the endpoints and mode from the launching intent, then draws a route at once if both
     * endpoints came with it. The later resetStart call sets startPoi to MyApplication.poiBean
     * after that first route, and it also records history when endPoi is already set.
     */
    @Override
    protected void initView() {
        setTitle("");
        if (getIntent() != null) {
            this.startPoi = getIntent().getParcelableExtra("startPoi");
            this.endPoi = getIntent().getParcelableExtra("endPoi");
            mNavigationType = (NavigationType) getIntent().getSerializableExtra("navigationType");
            // Called even with a null mode, which updateView shows as drive.
            updateView(mNavigationType);

            if (this.startPoi != null && this.endPoi != null) {
                routeLine(mNavigationType, this.startPoi, this.endPoi);
            }
        }

        searchAPI = new PoiSearcher(this);
        viewBinding.toolbar.setNavigationOnClickListener((v) -> {
            onBackClick(v);
        });

        viewBinding.ivQiehuan.setOnClickListener(this);
        viewBinding.ivDriver.setOnClickListener(this);
        viewBinding.ivBusSubway.setOnClickListener(this);
        viewBinding.ivWalk.setOnClickListener(this);
        viewBinding.tvHistory.setOnClickListener(this);
        viewBinding.tvFavorite.setOnClickListener(this);
        viewBinding.ivDeleteAllHistory.setOnClickListener(this);

        viewBinding.searchListView.setOnLoadMoreListener(this);
        // The field shows the app-wide location as a hint, not as text, so it triggers no search.
        resetStart(MyApplication.poiBean);
        viewBinding.searchListView.setOnItemClickListener((adapterView, view, position, id) -> {
            onSearchItemSelected(adapterView, view, position, id);
        });

        initSearchViewState();
        viewBinding.etStart.setOnXTextFocusChangeListener((view, hasFocus) -> {
            onStartFocusChanged(view, hasFocus);
        });
        viewBinding.etEnd.setOnXTextFocusChangeListener((view, hasFocus) -> {
            onEndFocusChanged(view, hasFocus);
        });
        viewBinding.etStart.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new keyword always starts again from the first page.
                mPage = 1;
                search();
            }
        });
        viewBinding.etEnd.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPage = 1;
                search();
            }
        });
        viewBinding.etStart.setOnEditorActionListener((v, actionId, event) -> {
            return onStartEditorAction(v, actionId, event);
        });
        viewBinding.etEnd.setOnEditorActionListener((v, actionId, event) -> {
            return onEndEditorAction(v, actionId, event);
        });

        // History is the tab shown when the screen opens.
        initHistoryData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 is handled. The returned "poi" becomes the start when the mode's
        // int is 0 and the end otherwise; it is shown as a hint, and a route is drawn once both
        // ends are set.
        if (999 == requestCode) {
            if (data != null && data.getExtras() != null) {
                PoiBean poiBean = data.getExtras().getParcelable("poi");
                if (poiBean != null) {
                    if (mNavigationType.getInt() == 0) {
                        startPoi = poiBean;
                        viewBinding.etStart.setHint(poiBean.getName());
                    } else {
                        endPoi = poiBean;
                        viewBinding.etEnd.setHint(poiBean.getName());
                    }

                    if (startPoi != null && endPoi != null) {
                        routeLine(mNavigationType, startPoi, endPoi);
                    }

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the route fragment first, then visible search results, and only then leaves
        // the screen.
        if (canBack()) {

            if (viewBinding.emptySearchView.getVisibility() == View.VISIBLE || viewBinding.searchListView.getVisibility() == View.VISIBLE) {
                initSearchViewState();
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Tab and mode buttons only change state and views; a mode change does not redraw an existing
     * route.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.calleza.aikan.R.id.ivBack:
                finish();
                break;
            case com.calleza.aikan.R.id.ivBusSubway:
                updateView(NavigationType.BUS);
                break;
            case com.calleza.aikan.R.id.ivDeleteAllHistory:
                showDeleteAllHistoryDialog();
                break;
            case com.calleza.aikan.R.id.ivDriver:
                updateView(NavigationType.DRIVE);
                break;
            case com.calleza.aikan.R.id.ivQiehuan:
                switchRouteLine();
                break;
            case com.calleza.aikan.R.id.ivWalk:
                updateView(NavigationType.WALK);
                break;
            case com.calleza.aikan.R.id.tvFavorite:
                initFavoriteData();
                break;
            case com.calleza.aikan.R.id.tvHistory:
                initHistoryData();
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putBoolean("show", false);
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
    }

    public void setPoiStart(PoiBean poi) {

    }

    /**
     * Assigns the place to the field being searched and routes straight away, without checking
     * that the other end is set.
     */
    @Override
    public void setPoiEnd(PoiBean poi) {
        if (isStartSearch) {
            startPoi = poi;
        } else {
            endPoi = poi;
        }

        routeLine(mNavigationType, startPoi, endPoi);
    }

    /**
     * Rebuilds both endpoints from the stored entry by name and coordinates. reset then applies
     * the location-label rules and records the pair again, so the list is reloaded before routing.
     */
    @Override
    public void onHistoryItemClick(RouteHistoryBean history) {

        PoiBean start = new PoiBean();
        start.setName(history.getNameStart());
        start.setLatitude(history.getLatStart());
        start.setLongitude(history.getLngStart());

        PoiBean end = new PoiBean();
        end.setName(history.getNameEnd());
        end.setLatitude(history.getLatEnd());
        end.setLongitude(history.getLngEnd());

        reset(start, end);
        initHistoryData();

        routeLine(mNavigationType, startPoi, endPoi);
    }

    /**
     * A favourite always becomes the end point; the route uses whatever start is current.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (favoriteAdapter != null) {
            endPoi = (PoiBean) favoriteAdapter.getItems().get(position);
            routeLine(mNavigationType, startPoi, endPoi);
        }

    }

    /**
     * Fetches the next page for the keyword now in the focused field; searchResult appends it
     * because mPage is above 1.
     */
    @Override
    public void onLoadMore() {
        mPage++;
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The keep-screen-on setting is re-read on each resume, so a change made elsewhere takes
        // effect on return.
        if (MapSettings.isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        adControl.showBannerAd((LinearLayout) findViewById(com.calleza.aikan.R.id.adLinearLayout), this);
    }

    /**
     * Removes one entry from storage and reloads the list so that row disappears.
     */
    @Override
    public void onRouteHistoryDelete(RouteHistoryBean history) {

        try {
            MapPreferences.removeRouteHistory(history);
            initHistoryData();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * A null endpoint or one named with the location label is replaced by MyApplication.poiBean.
     * Names go into the hints, and history is recorded only when both ends result non-null.
     */
    public void reset(PoiBean start, PoiBean end) {

        if (start == null || "我的位置".equals(start.getName())) {
            startPoi = MyApplication.poiBean;
        } else {
            startPoi = start;
        }

        if (end == null || "我的位置".equals(end.getName())) {
            endPoi = MyApplication.poiBean;
        } else {
            endPoi = end;
        }

        if (startPoi != null && endPoi != null) {
            viewBinding.etStart.setHint(startPoi.getName());
            viewBinding.etEnd.setHint(endPoi.getName());

            addRouteHistory();

        }

    }

    /**
     * Sets the end point as a hint, not as text, so no text-change search runs. History is
     * recorded only if a start is already known.
     */
    public void resetEnd(PoiBean endPoi) {

        this.endPoi = endPoi;
        viewBinding.etEnd.setHint(endPoi.getName());
        if (this.startPoi != null) {
            addRouteHistory();
        }
    }

    public void resetStart(PoiBean startPoi) {
        this.startPoi = startPoi;
        viewBinding.etStart.setHint(startPoi.getName());
        if (this.endPoi != null) {
            addRouteHistory();
        }
    }

    /**
     * Records history, closes both keyboards and shows the route fragment for the given places and
     * mode.
     */
    public void routeLine(NavigationType navigationType, PoiBean start, PoiBean end) {

        // addRouteHistory reads the startPoi and endPoi fields, not the start and end arguments,
        // so what is recorded is the current field pair.
        addRouteHistory();

        PublicUtil.closeKeyboard(viewBinding.etStart, this);
        PublicUtil.closeKeyboard(viewBinding.etEnd, this);
        // Same fallback as startIntent: the stored "routeType" int picks the mode, and DRIVE is
        // the default for an unknown value.
        if (navigationType == null) {
            int route = (Integer) SharePreferenceUtils.get("routeType", 0);
            if (route == NavigationType.DRIVE.getInt()) {
                navigationType = NavigationType.DRIVE;
            } else if (route == NavigationType.BUS.getInt()) {
                navigationType = NavigationType.BUS;
            } else if (route == NavigationType.WALK.getInt()) {
                navigationType = NavigationType.WALK;
            } else {
                navigationType = NavigationType.DRIVE;
            }
        }
        Bundle args = new Bundle();
        args.putParcelable("start", start);
        args.putParcelable("end", end);
        args.putSerializable("type", navigationType);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first call creates the fragment with these arguments; later calls pass new arguments
        // to the existing instance through setRouteArguments.
        if (mapRouteFragment == null) {
            mapRouteFragment = MapRouteFragment.newInstance();
            mapRouteFragment.setArguments(args);
        } else {
            mapRouteFragment.setRouteArguments(args);
        }

        // It is added over the whole content area with a back-stack entry only once, which is what
        // canBack later pops; after that it is just shown again.
        if (!mapRouteFragment.isAdded()) {
            ft.add(android.R.id.content, mapRouteFragment).addToBackStack("");
        } else {
            ft.show(mapRouteFragment);
        }
        // Committing with state loss allowed lets a route request arriving after state is saved,
        // such as from onActivityResult, still go through.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();

    }

    /**
     * Stores the mode and shows exactly one indicator. A null or unlisted mode shows the drive
     * indicator while mNavigationType keeps the given value.
     */
    public void updateView(NavigationType type) {
        this.mNavigationType = type;
        if (type == NavigationType.DRIVE) {
            viewBinding.driveIndicator.setVisibility(View.VISIBLE);
            viewBinding.busIndicator.setVisibility(View.GONE);
            viewBinding.walkIndicator.setVisibility(View.GONE);
        } else if (type == NavigationType.BUS) {
            viewBinding.driveIndicator.setVisibility(View.GONE);
            viewBinding.busIndicator.setVisibility(View.VISIBLE);
            viewBinding.walkIndicator.setVisibility(View.GONE);
        } else if (type == NavigationType.WALK) {
            viewBinding.driveIndicator.setVisibility(View.GONE);
            viewBinding.busIndicator.setVisibility(View.GONE);
            viewBinding.walkIndicator.setVisibility(View.VISIBLE);
        } else {
            viewBinding.driveIndicator.setVisibility(View.VISIBLE);
            viewBinding.busIndicator.setVisibility(View.GONE);
            viewBinding.walkIndicator.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
