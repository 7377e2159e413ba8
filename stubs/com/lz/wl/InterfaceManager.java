// Stand-in for the maker's client library com.lz.wl (not served by any registry): the sign-in and billing
// calls. Each asks the service (HttpUtils; the device-local stand-in unless test code set another one),
// keeps what it answers in CacheUtils and posts the answer as its EventBus event.
package com.lz.wl;

import android.app.Activity;

import com.lz.wl.common.CommonApiService;
import com.lz.wl.common.dto.OrderStatusDto;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.common.vo.OrderVO;
import com.lz.wl.common.vo.ProductVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.common.vo.UserPassword;
import com.lz.wl.constants.PayTypeEnum;
import com.lz.wl.event.AutoLoginEvent;
import com.lz.wl.event.DeleteUserEvent;
import com.lz.wl.event.MergeFeatureEvent;
import com.lz.wl.event.PayEvent;
import com.lz.wl.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterfaceManager {

    private static CommonApiService service() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class LoginInterface {

        /** Loads the configs into the login data; answers with an AutoLoginEvent. */
        public static void loadConfigs() {
            DataResponse<Map<String, String>> response = service().configs(new BaseDto());
            if (response.success()) {
                LoginVO loginData = CacheUtils.getLoginData();
                loginData.setConfigs(response.getData());
                CacheUtils.setLoginData(loginData);
            }
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMessage()));
        }

        /** Checks name and password; on success keeps the user with configs and features. */
        public static void Login(String userName, String password) {
            DataResponse<Object> response = service().login(new UserPassword(userName, password));
            if (response.success()) {
                signIn(userName, password);
            }
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMessage()));
        }

        /** Logs the cached user in again. */
        public static void registerLogin(String userName, String password) {
            Login(userName, password);
        }

        /** Adds an account (an existing name fails) and signs it in; answers with a RegisterLoginEvent. */
        public static void registerLogin2(String userName, String password) {
            DataResponse<Object> response = service().register(new UserPassword(userName, password));
            if (response.success()) {
                signIn(userName, password);
            }
            EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMessage()));
        }

        /** Removes the signed-in account when password is its password, and signs it out. */
        public static void layoutAccount(String password) {
            DataResponse<Object> response = service().deleteUser(new UserPassword(CacheUtils.getUserPassword().getUserName(), password));
            if (response.success()) {
                CacheUtils.setUserNamePassword("", "");
                CacheUtils.setLoginData(new LoginVO());
            }
            EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMessage()));
        }

        /** Takes the features of a paid order into the login data; answers with a MergeFeatureEvent. */
        public static void mergeFeatureFromOrder(String orderNo) {
            DataResponse<List<UserFeatureVO>> response = service().mergeFeatureFromOrder(new OrderStatusDto(orderNo));
            if (response.success()) {
                LoginVO loginData = CacheUtils.getLoginData();
                loginData.setUserFeatures(response.getData());
                CacheUtils.setLoginData(loginData);
            }
            EventBus.getDefault().post(new MergeFeatureEvent(response.success(), response.getMessage()));
        }

        /** Fetches the user's features again into the login data. */
        public static void resetLoginDate() {
            DataResponse<List<UserFeatureVO>> response = service().userFeatures(new BaseDto());
            if (response.success()) {
                LoginVO loginData = CacheUtils.getLoginData();
                loginData.setUserFeatures(response.getData());
                CacheUtils.setLoginData(loginData);
            }
        }

        private static void signIn(String userName, String password) {
            CacheUtils.setUserNamePassword(userName, password);
            LoginVO loginData = CacheUtils.getLoginData();
            DataResponse<Map<String, String>> configs = service().configs(new BaseDto());
            if (configs.success()) {
                loginData.setConfigs(configs.getData());
            }
            DataResponse<List<UserFeatureVO>> features = service().userFeatures(new BaseDto());
            loginData.setUserFeatures(features.success() ? features.getData() : null);
            CacheUtils.setLoginData(loginData);
        }
    }

    public static class PayInterface {

        /** Posts the products as an ArrayList<ProductVO> (empty when they can't be had). */
        public static void getProductList() {
            DataResponse<List<ProductVO>> response = service().productList(new BaseDto());
            ArrayList<ProductVO> products = new ArrayList<>();
            if (response.success() && response.getData() != null) {
                products.addAll(response.getData());
            }
            EventBus.getDefault().post(products);
        }

        /** Pays for product; answers with a PayEvent (succeeded with its order number, or the message). */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String extra, String extra2) {
            DataResponse<OrderVO> response = service().pay(product, payType);
            if (response.success()) {
                EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(response.getData().getOrderNo()));
            } else {
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(response.getMessage()));
            }
        }
    }
}
