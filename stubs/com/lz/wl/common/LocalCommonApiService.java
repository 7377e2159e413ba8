// Stand-in for the maker's server behind com.lz.wl (it can't be had): answers on the device. Accounts are
// kept in SharedPreferences; configs, products and the street-view/panorama lists come from the bundled
// files stubs/assets/wl/{settings,products,spots}.json. Billing answers unpaid: pay never succeeds, no
// order is ever paid, so no features are granted.
package com.lz.wl.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.lz.wl.constants.PayStatusEnum;
import com.lz.wl.constants.PayTypeEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalCommonApiService implements CommonApiService {

    private static class Spots {
        List<StreetView> streetViews;
        List<Panorama> panoramas;
    }

    private final Context context;
    private final SharedPreferences accounts;
    private final Gson gson = new Gson();
    private Spots spots;

    public LocalCommonApiService(Context context) {
        this.context = context;
        this.accounts = context.getSharedPreferences("wl_accounts", Context.MODE_PRIVATE);
    }

    private String readAsset(String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    @Override
    public DataResponse<Map<String, String>> configs(BaseDto dto) {
        try {
            return DataResponse.ok(gson.fromJson(readAsset("wl/settings.json"), new TypeToken<Map<String, String>>() {}.getType()));
        } catch (IOException e) {
            return DataResponse.fail("配置加载失败");
        }
    }

    @Override
    public DataResponse<Object> register(UserPassword user) {
        if (accounts.contains(user.getUserName())) {
            return DataResponse.fail("用户名已存在");
        }
        accounts.edit().putString(user.getUserName(), user.getPassword()).apply();
        return DataResponse.ok(null);
    }

    @Override
    public DataResponse<Object> login(UserPassword user) {
        if (!accounts.contains(user.getUserName())) {
            return DataResponse.fail("用户不存在");
        }
        if (!user.getPassword().equals(accounts.getString(user.getUserName(), null))) {
            return DataResponse.fail("密码错误");
        }
        return DataResponse.ok(null);
    }

    @Override
    public DataResponse<Object> deleteUser(UserPassword user) {
        DataResponse<Object> checked = login(user);
        if (checked.success()) {
            accounts.edit().remove(user.getUserName()).apply();
        }
        return checked;
    }

    /** Features come only from paid orders, and this stand-in has none. */
    @Override
    public DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto) {
        return DataResponse.ok(new ArrayList<>());
    }

    @Override
    public DataResponse<List<ProductVO>> productList(BaseDto dto) {
        try {
            return DataResponse.ok(gson.fromJson(readAsset("wl/products.json"), new TypeToken<List<ProductVO>>() {}.getType()));
        } catch (IOException e) {
            return DataResponse.fail("商品加载失败");
        }
    }

    /** No payment provider is reachable from the stand-in: paying never succeeds. */
    @Override
    public DataResponse<OrderVO> pay(ProductVO product, PayTypeEnum payType) {
        return DataResponse.fail("支付未开通");
    }

    /** No order is ever paid here: any order asked about is closed. */
    @Override
    public DataResponse<OrderVO> orderStatus(OrderStatusDto dto) {
        return DataResponse.ok(new OrderVO(dto.getOrderNo(), PayStatusEnum.CLOSED));
    }

    @Override
    public DataResponse<List<UserFeatureVO>> mergeFeatureFromOrder(OrderStatusDto dto) {
        return DataResponse.fail("未找到已支付的订单");
    }

    private synchronized Spots spots() throws IOException {
        if (spots == null) {
            spots = gson.fromJson(readAsset("wl/spots.json"), Spots.class);
        }
        return spots;
    }

    private static <T> PagedList<T> page(List<T> matches, int page, int size) {
        int from = Math.min(page * size, matches.size());
        int to = Math.min(from + size, matches.size());
        return new PagedList<>(new ArrayList<>(matches.subList(from, to)));
    }

    private static boolean matches(String title, boolean foreign, String keyword, boolean wantForeign) {
        return foreign == wantForeign && (TextUtils.isEmpty(keyword) || title.contains(keyword.trim()));
    }

    @Override
    public DataResponse<PagedList<StreetView>> streetViewList(String keyword, boolean foreign, int page, int size) {
        try {
            List<StreetView> found = new ArrayList<>();
            for (StreetView street : spots().streetViews) {
                if (matches(street.getTitle(), street.isForeign(), keyword, foreign)) {
                    found.add(street);
                }
            }
            return DataResponse.ok(page(found, page, size));
        } catch (IOException e) {
            return DataResponse.fail("街景数据加载失败");
        }
    }

    @Override
    public DataResponse<PagedList<Panorama>> panoramaList(String keyword, boolean foreign, int page, int size) {
        try {
            List<Panorama> found = new ArrayList<>();
            for (Panorama panorama : spots().panoramas) {
                if (matches(panorama.getTitle(), panorama.isForeign(), keyword, foreign)) {
                    found.add(panorama);
                }
            }
            return DataResponse.ok(page(found, page, size));
        } catch (IOException e) {
            return DataResponse.fail("全景数据加载失败");
        }
    }
}
