// Stand-in for the maker's client library com.lz.wl (not served by any registry): the calls of the maker's server. Blocking calls,
// made on the caller's thread: ListDataLoader makes them off the main thread, InterfaceManager on the thread that calls it.
package com.lz.wl.common;

import com.lz.wl.BaseDto;
import com.lz.wl.DataResponse;
import com.lz.wl.PagedList;
import com.lz.wl.common.dto.OrderStatusDto;
import com.lz.wl.common.vo.OrderVO;
import com.lz.wl.common.vo.Panorama;
import com.lz.wl.common.vo.ProductVO;
import com.lz.wl.common.vo.StreetView;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.common.vo.UserPassword;
import com.lz.wl.constants.PayTypeEnum;

import java.util.List;
import java.util.Map;

public interface CommonApiService {

    DataResponse<Map<String, String>> configs(BaseDto dto);

    DataResponse<Object> register(UserPassword user);

    DataResponse<Object> login(UserPassword user);

    DataResponse<Object> deleteUser(UserPassword user);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    DataResponse<List<ProductVO>> productList(BaseDto dto);

    DataResponse<OrderVO> pay(ProductVO product, PayTypeEnum payType);

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    DataResponse<List<UserFeatureVO>> mergeFeatureFromOrder(OrderStatusDto dto);

    /** page is 0-based; keyword empty = all; foreign false = domestic spots. */
    DataResponse<PagedList<StreetView>> streetViewList(String keyword, boolean foreign, int page, int size);

    DataResponse<PagedList<Panorama>> panoramaList(String keyword, boolean foreign, int page, int size);
}
