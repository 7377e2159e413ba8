package com.lz.byyjj.map.listener;

import com.amap.api.services.core.SuggestionCity;
import com.lz.byyjj.map.model.PoiBean;

import java.util.List;

/**
 * Answers of a POI search: the result page, cities suggested when the keyword matches elsewhere,
 * "search" or "city" when nothing was found, and messages.
 */
public interface PoiSearchListener {
    void setSearchResult(List<PoiBean> list);

    void setSuggestCityList(List<SuggestionCity> list);

    void onNoData(String searchPoiType);

    void onMessage(String message);

    void onShowData(String result);
}
