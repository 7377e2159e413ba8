/*
 * Runs keyword search of places for one city and shows the answers in place of the saved history
 * list. search records the word as keyword, saves it to history and asks PoiSearcher for page 1 in
 * the current city. An empty or failed answer sends the same word to the world search, whose reply
 * comes back through EventBus into worldSearchEvent. Both paths end in showResults, and both drop
 * any answer whose word no longer matches keyword, so only the latest search is shown. The
 * activity stays registered with EventBus from initView until onDestroy.
 */
package com.lz.byyjj.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.SuggestionCity;
import com.calleza.aikan.R;
import com.google.gson.Gson;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.databinding.ActivitySearchBinding;
import com.lz.byyjj.event.BaseMessageEvent;
import com.lz.byyjj.helper.EventHttpClient;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.helper.UrlHelper;
import com.lz.byyjj.map.dialog.ChangeCityDialog;
import com.lz.byyjj.map.dialog.SearchFlagDialog;
import com.lz.byyjj.map.dialog.SearchHistoryAdapter;
import com.lz.byyjj.map.dialog.SelectHomeCompanyAdapter;
import com.lz.byyjj.map.listener.PoiSearchListener;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.model.SearchBaiduPoiBean;
import com.lz.byyjj.map.storage.MapPreferences;
import com.lz.byyjj.map.storage.PoiSearcher;
import com.lz.byyjj.wiget.MapTipsDialog;
import com.lz.wl.util.PublicUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索: keyword search of places in the search city, with history, hot-search tags, city change and
 * the home and company places. A keyword goes to the AMap search of the search city first; when
 * that finds nothing or fails, it goes on to the world place search (UrlHelper.getSearchUrl), whose
 * places are world POIs. A tapped result opens its street view and, for a caller waiting for a
 * result, is answered under "poi".
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SelectPoiViewModel>
        implements SelectHomeCompanyAdapter.OnSelectSearchResultListener, View.OnClickListener {

    /**
     * Search city, first taken from MapPreferences.getSecondaryCity and replaced through the city
     * dialog; every AMap search uses it.
     */
    private String city;
    /**
     * Word of the latest search; answers for any other word are dropped. It stays null until the
     * first search.
     */
    private String keyword;
    private PoiSearcher searcher;
    /**
     * The same list object is shared with historyAdapter, so it is refilled in place rather than
     * replaced.
     */
    private LinkedList<String> history = new LinkedList<>();
    private SearchHistoryAdapter historyAdapter;
    private SelectHomeCompanyAdapter resultAdapter;
    /**
     * Initial list handed to resultAdapter; later answers reach the adapter through updateData.
     */
    private List<PoiBean> results = new ArrayList<>();

    /**
     * Answer of the world place search.
     */
    public static class WorldSearchEvent extends BaseMessageEvent {
        /**
         * Word that was searched, carried with the request so the reply can be matched against
         * keyword.
         */
        String keyword;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Registered before any search can start, so no world reply is missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        boolean showPlaces = true;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The "show" extra, true when absent, decides whether the home and company buttons are
            // visible.
            showPlaces = getIntent().getBooleanExtra("show", true);
        }
        searcher = new PoiSearcher(this);
        city = MapPreferences.getSecondaryCity();
        viewBinding.tvCity.setText(city);

        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.tvCity.setOnClickListener(this);
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.tvFlag.setOnClickListener(this);
        viewBinding.tvHome.setOnClickListener(this);
        viewBinding.tvCompany.setOnClickListener(this);
        viewBinding.tvHome.setVisibility(showPlaces ? View.VISIBLE : View.GONE);
        viewBinding.tvCompany.setVisibility(showPlaces ? View.VISIBLE : View.GONE);

        viewBinding.etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; returning true consumes it, and
            // other actions fall through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(viewBinding.etKeyword.getText().toString().trim());
                return true;
            }
            return false;
        });
        // Typing alone never searches; the watcher only reacts when the box becomes blank.
        viewBinding.etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box goes back to the history.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showHistory();
                }
            }
        });

        historyAdapter = new SearchHistoryAdapter(this, history);
        // Deleting a word removes it from storage and then reloads the list from storage, so the
        // list and storage stay equal.
        historyAdapter.setOnSearchHistoryDeleteListener(word -> {
            MapPreferences.removeSearchHistory(word);
            loadHistory();
        });
        viewBinding.listHistory.setAdapter(historyAdapter);
        viewBinding.listHistory.setOnItemClickListener((parent, view, position, id) -> {
            String word = history.get(position);
            // Setting the text fires afterTextChanged with a non-blank word, which does nothing,
            // so the history list stays visible until the answer arrives.
            viewBinding.etKeyword.setText(word);
            search(word);
        });
        loadHistory();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewBinding.recyclerResult.setLayoutManager(layoutManager);
        viewBinding.recyclerResult.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // MyApplication.poiBean, the user's own position, is handed to the adapter together with
        // the results.
        resultAdapter = new SelectHomeCompanyAdapter(this, results, MyApplication.poiBean);
        resultAdapter.setMode(1);
        resultAdapter.setOnSelectSearchResultListener(this);
        viewBinding.recyclerResult.setAdapter(resultAdapter);
    }

    /**
     * Rebuilds history from MapPreferences, and a null stored list leaves it empty. Clearing and
     * refilling keeps the list reference that historyAdapter holds.
     */
    private void loadHistory() {
        history.clear();
        LinkedList<String> saved = MapPreferences.getSearchHistory();
        if (saved != null) {
            history.addAll(saved);
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void showHistory() {
        viewBinding.listHistory.setVisibility(View.VISIBLE);
        viewBinding.recyclerResult.setVisibility(View.GONE);
        viewBinding.tvEmpty.setVisibility(View.GONE);
    }

    /**
     * Blank words are ignored. keyword is set before the request, so a slower answer for an
     * earlier word fails the equals check: after searching "a" and then "b", only the answer for
     * "b" is shown, even if the answer for "a" arrives last.
     */
    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        keyword = word;
        // The word is saved and the history reloaded on every search, even if no answer ever
        // arrives.
        MapPreferences.addSearchHistory(word);
        loadHistory();
        searcher.searchPois(word, city, 1, new PoiSearchListener() {
            @Override
            public void setSearchResult(List<PoiBean> list) {
                if (word.equals(keyword)) {
                    showResults(list);
                }
            }

            @Override
            public void setSuggestCityList(List<SuggestionCity> list) {
            }

            // When AMap finds nothing, or reports a message (shown as a toast first), the same
            // word falls back to the world search.
            @Override
            public void onNoData(String searchPoiType) {
                searchWorld(word);
            }

            @Override
            public void onMessage(String message) {
                ToastUtil.showToast(message);
                searchWorld(word);
            }

            @Override
            public void onShowData(String result) {
            }
        });
    }

    /**
     * Places anywhere in the world for the keyword, from the place search of the setting.
     */
    private void searchWorld(String word) {
        // A fallback for a word the user has already replaced is not sent.
        if (!word.equals(keyword)) {
            return;
        }
        try {
            // The word is URL-encoded as UTF-8, so "coffee shop" is sent as "coffee+shop"; the key
            // is read through PublicUtil.metadata under the given name.
            String params = "query=" + URLEncoder.encode(word, "UTF-8") + "&output=json&ak="
                    + PublicUtil.metadata(this, "com.baidu.lbsapi.API_KEY");
            WorldSearchEvent event = new WorldSearchEvent();
            event.keyword = word;
            // The reply comes back as this event type, which worldSearchEvent subscribes to.
            EventHttpClient.getInstance().fetchAndPost(UrlHelper.getSearchUrl(params), event);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it updates views. A failed request, a parse error, a
     * non-zero status or a null result list all end as an empty list, which shows the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worldSearchEvent(WorldSearchEvent event) {
        if (!event.keyword.equals(keyword)) {
            return;
        }
        List<PoiBean> list = new ArrayList<>();
        if (event.success) {
            try {
                SearchBaiduPoiBean bean = new Gson().fromJson(event.result, SearchBaiduPoiBean.class);
                if (bean != null && bean.getStatus() != null && bean.getStatus() == 0 && bean.getResult() != null) {
                    for (SearchBaiduPoiBean.ResultBean item : bean.getResult()) {
                        // Entries without both a latitude and a longitude cannot be placed on the
                        // map and are skipped.
                        if (item.getLocation() == null || item.getLocation().getLat() == null || item.getLocation().getLng() == null) {
                            continue;
                        }
                        PoiBean poi = new PoiBean();
                        poi.setName(item.getName());
                        // A blank address falls back to the city name.
                        poi.setAddress(TextUtils.isEmpty(item.getAddress()) ? item.getCity() : item.getAddress());
                        poi.setCity(item.getCity());
                        poi.setLatitude(item.getLocation().getLat());
                        poi.setLongitude(item.getLocation().getLng());
                        // Marked as world so that openPoi and onClickNavigation treat it
                        // differently from AMap places.
                        poi.setWorld(true);
                        list.add(poi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showResults(list);
    }

    /**
     * Replaces the adapter's data and hides the history; an empty list shows tvEmpty instead of
     * the result list.
     */
    private void showResults(List<PoiBean> list) {
        resultAdapter.updateData(list);
        resultAdapter.notifyDataSetChanged();
        viewBinding.listHistory.setVisibility(View.GONE);
        viewBinding.recyclerResult.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        viewBinding.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a place: its street view, and for a caller waiting for a result the place under "poi".
     */
    private void openPoi(PoiBean poi) {
        // The result is set before the street view opens; this activity stays open beneath it, so
        // the caller receives the place only when this activity later finishes.
        Intent intent = new Intent();
        intent.putExtra("poi", poi);
        setResult(RESULT_OK, intent);
        // The third argument is true only for places that are not world places.
        PoiStreetViewActivity.startIntent(this, poi, !poi.isWorld());
    }

    @Override
    public void onClickPoi(int position, PoiBean poiBean) {
        openPoi(poiBean);
    }

    @Override
    public void onClickNavigation(PoiBean poiBean) {
        // Places from the AMap search open a route from the user's own position; world places get
        // MapTipsDialog instead.
        if (!poiBean.isWorld()) {
            RouteActivity.startIntent(this, MyApplication.poiBean, poiBean, null);
        } else {
            new MapTipsDialog(this).setPoiBean(poiBean).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvSearch) {
            search(viewBinding.etKeyword.getText().toString().trim());
        } else if (id == R.id.tvCity) {
            // After a city change, the last keyword, if there is one, is searched again in the new
            // city.
            new ChangeCityDialog(this).setOnChangeCityListener(newCity -> {
                city = newCity;
                viewBinding.tvCity.setText(newCity);
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                }
            }).show();
        } else if (id == R.id.tvFlag) {
            // A hot-search tag fills the box and is searched at once.
            new SearchFlagDialog(this).setOnFlagChangeListener(word -> {
                viewBinding.etKeyword.setText(word);
                search(word);
            }).show();
        } else if (id == R.id.tvHome) {
            PoiBean home = MapPreferences.getHomePoi();
            // Without a stored home, the selection screen opens with 2; the company branch below
            // uses 3.
            if (home == null) {
                SelectPoiActivity.startIntent(this, 2);
            } else {
                openPoi(home);
            }
        } else if (id == R.id.tvCompany) {
            PoiBean company = MapPreferences.getCompanyPoi();
            if (company == null) {
                SelectPoiActivity.startIntent(this, 3);
            } else {
                openPoi(company);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no later world reply reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
