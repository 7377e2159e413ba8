/*
 * Runs the VIP purchase screen: it lists products, shows a per-day price for the selected one, and
 * starts a WeChat or Alipay payment. Results arrive as EventBus events: the product list, PayEvent
 * from the payment SDK flow, PayResultEvent from order polling, and AutoLoginEvent. After a
 * successful payment, a background thread polls the order status every 3 seconds until it reaches
 * a final state, refreshes the cached user features and posts PayResultEvent back to the main
 * thread. The subscription made in initView is removed in onDestroy.
 */
package com.lz.byyjj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.calleza.aikan.R;
import com.lz.byyjj.adapter.PayCardAdapter;
import com.lz.byyjj.adapter.ProductAdapter;
import com.lz.byyjj.base.BaseActivity;
import com.lz.byyjj.databinding.ActivityPayBinding;
import com.lz.byyjj.dialog.PayConfirmDialog;
import com.lz.byyjj.account.dialogs.MergeFeatureDialog;
import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.wl.BaseDto;
import com.lz.wl.CacheUtils;
import com.lz.wl.DataResponse;
import com.lz.wl.HttpUtils;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.InterfaceManager.PayInterface;
import com.lz.wl.Linq;
import com.lz.wl.PayDao;
import com.lz.wl.common.CommonApiService;
import com.lz.wl.common.dto.OrderStatusDto;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.common.vo.OrderVO;
import com.lz.wl.common.vo.ProductVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.constants.FeatureEnum;
import com.lz.wl.constants.PayTypeEnum;
import com.lz.wl.event.AutoLoginEvent;
import com.lz.wl.event.PayEvent;
import com.lz.wl.event.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 支付
 */
public class PayActivity extends BaseActivity<ActivityPayBinding, FeedbackModel> implements View.OnClickListener, IWXAPIEventHandler {

    private ProductAdapter productAdapter;
    private IWXAPI api;
    /**
     * Keeps the polling loop in getOrderStatus running. It is set true before the thread starts
     * and set false by the thread when the order reaches PAID, REFUNDED or CLOSED or the request
     * fails, and by onDestroy.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        showBack();
        // Registered before getRootVipList, so the product list event raised by that request can
        // reach VipBus.
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.btMergeFeature.setOnClickListener(this);
        viewBinding.btMergeFeature.setVisibility(View.GONE);
        viewBinding.btAliyPay.setOnClickListener(this);
        viewBinding.btWechatPay.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.tvUserAgreement.setOnClickListener(v -> openUserAgreement(v));
        initWechatPay();
        initCheckState();
        initRecyclerView();
        initRecyclerCardView();
        getRootVipList();
        // If the cached login data already grants MAP_VR, a one-button notice warns the user
        // before they buy again.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("当前已是VIP，请谨慎购买。");
            dialog.setOkText("知道了");
            dialog.setCancelText("");
            dialog.show();
        }
    }

    private void initCheckState() {
        // The WeChat button needs a non-empty wxappId in the login config and an installed WeChat
        // app. The Alipay button only needs the disableAlipay config to be false, so either
        // button, both or neither may end up visible.
        boolean isWechatEmpty = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        viewBinding.btAliyPay.setVisibility(View.GONE);
        viewBinding.btWechatPay.setVisibility(View.GONE);
        boolean aliPayChecked = !disableAlipay;
        boolean wechatPayChecked = !isWechatEmpty && isWxInstall();
        viewBinding.btWechatPay.setVisibility(wechatPayChecked ? View.VISIBLE : View.GONE);
        viewBinding.btAliyPay.setVisibility(aliPayChecked ? View.VISIBLE : View.GONE);
    }

    private void initWechatPay() {
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        // Gives the SDK the intent that launched this activity. onReq and onResp are left empty,
        // so no result is handled through this path.
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }

    public boolean isAlipayInstall() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        // Returns true when some installed app can handle an alipays: VIEW intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null)
            return true;
        return false;
    }

    public boolean isWxInstall() {
        // Builds a separate API instance with the same wxappId just to ask whether WeChat is
        // installed.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAliyPay:
                payVip(PayTypeEnum.ALIPAY_APP);
                break;
            case R.id.btWechatPay:
                payVip(PayTypeEnum.WXPAY_APP);
                break;
            // This button is hidden in initView but still wired. A successful restore in the
            // dialog shows a toast and closes the screen.
            case R.id.btMergeFeature:
                MergeFeatureDialog mergeFeatureDialog = new MergeFeatureDialog(this);
                mergeFeatureDialog.setCallback(() -> onRestoreSuccess());
                mergeFeatureDialog.show();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 打开用户使用协议
     */
    private void openUserAgreement(View view) {
        UserAgreementActivity.startIntent(context, UserAgreementActivity.VIP_AGREEMENT);
    }

    private void onRestoreSuccess() {
        Toast.makeText(this, "恢复会员成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 获取VIP产品列表
     */
    private void getRootVipList() {
        // The progress indicator is hidden in VipBus when the list arrives, or in loginEvent.
        showProgress();
        PayInterface.getProductList();
    }

    private void initRecyclerView() {
        productAdapter = new ProductAdapter(this);
        productAdapter.setListener(new ProductAdapter.OnProductSelectListener() {
            @Override
            public void onProductSelected(ProductVO vo) {
                // Products without a price keep the previous per-day text.
                if (vo.getPrice() != null) {
                    processPriceAverage(vo);
                }
            }
        });
        viewBinding.rvProduct.setAdapter(productAdapter);
        viewBinding.rvProduct.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * 初始化会员中心图片列表的adapter
     */
    private void initRecyclerCardView() {
        PayCardAdapter payCardAdapter = new PayCardAdapter(this);
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.pay_item_card);
        list.add(R.drawable.pay_item_card2);
        list.add(R.drawable.pay_item_card3);
        list.add(R.drawable.pay_item_card4);
        list.add(R.drawable.pay_item_card5);
        payCardAdapter.setImageIds(list);
        viewBinding.rvCard.setAdapter(payCardAdapter);
        viewBinding.rvCard.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    private void processPriceAverage(ProductVO productVO) {
        if (productVO != null && productVO.getPrice() != null) {
            // Only the first product feature is used. A feature limited by amount is priced per 30
            // units, so a price of 30 with amount 2 gives 30 / 60 = "0.50". A feature limited by
            // time turns YEAR, MONTH or DAY lengths into days at 365 or 30 per unit, so 1 YEAR at
            // 36.5 gives "0.10". A feature with neither limit is spread over 7300 days, so 73
            // gives "0.01".
            String price = Linq.of(productVO.getProductFeatures()).map(feature -> {
                int days = 0;
                String priceStr = "0.01";//默认一分钱
                if (feature.isLimitAmount()) {
                    double minVipPrice = productVO.getPrice().doubleValue() / (feature.getAmount() * 30);
                    priceStr = new DecimalFormat("0.00").format(minVipPrice);
                } else if (feature.isLimitExpireTime()) {
                    switch (feature.getExpireUnit()) {
                        case YEAR:
                            days = feature.getExpireLength() * 365;
                            break;
                        case MONTH:
                            days = feature.getExpireLength() * 30;
                            break;
                        case DAY:
                            days = feature.getExpireLength();
                            break;
                    }
                    priceStr = new DecimalFormat("0.00").format(productVO.getPrice().doubleValue() / days);
                } else if (!feature.isLimitAmount() && !feature.isLimitExpireTime()) {
                    //无限制的 按20年计算
                    priceStr = new DecimalFormat("0.00").format(productVO.getPrice().doubleValue() / (365 * 20));
                }
                return priceStr;
            }).first();
            viewBinding.tvPrice.setText("*平均每天最多" + price + "元/天");
        }
    }

    /**
     * VIP 项目展示出来
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> productEntityList) {
        // The product at index size / 2 is preselected: 3 products select index 1, 4 select index
        // 2. It is marked checked and priced before the adapter receives the list.
        if (productEntityList != null && productEntityList.size() > 0) {
            productAdapter.setSelectedProduct(productEntityList.get(productEntityList.size() / 2));
            ProductVO productVO = productAdapter.getSelectedProduct();
            productVO.setChecked(true);
            processPriceAverage(productVO);
            setData(productEntityList);
        } else {
            // An empty or null list opens the retry dialog unless the activity is already closing.
            // The progress indicator is hidden in both cases.
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        hideProgress();
    }

    /**
     * Confirming the agreement dialog ticks the checkbox first, so the second payVip call passes
     * the agreement check and goes on to pay.
     */
    private void selectAgreementAndPay(PayTypeEnum payEnum, View v) {
        viewBinding.cbUserAgreement.setChecked(true);
        payVip(payEnum);
    }

    /**
     * 充值
     */
    private void payVip(PayTypeEnum typeEnum) {
        // Checks are done in order: network (NetworkUtils.isConnected()), agreement checkbox, then the
        // selected product. Each failing check returns with a toast or dialog and starts no
        // payment.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!viewBinding.cbUserAgreement.isChecked()) {
            PayConfirmDialog payConfirmDialog = new PayConfirmDialog(context);
            payConfirmDialog.setOnConfirmListener(v -> selectAgreementAndPay(typeEnum, v));
            payConfirmDialog.show();
            return;
        }
        // PayDao gets this activity and the WeChat API before the pay call, and onDestroy clears
        // the activity reference again.
        PayDao.getInstance().setActivity(this).setApi(api);
        ProductVO productVO = productAdapter.getSelectedProduct();
        if (productAdapter != null && productVO != null) {
            PayInterface.pay(this, productVO, typeEnum, "", "");
        } else {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 微信支付和支付宝支付的结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // A successful SDK result only means the payment client finished. The order is confirmed
        // by polling the server with the event's order number. On failure, + "" turns a null
        // message into the text "null".
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(this, event.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 轮询支付结果
     *
     * @param orderNo 订单id值
     */
    private void getOrderStatus(String orderNo) {
        showProgress();
        shouldLoading.set(true);
        // Network calls block, so polling runs on its own thread. Events posted from it reach the
        // MAIN-mode subscriber on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> response = service.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = response.getData();
                    if (response.success()) {
                        switch (orderVO.getPayStatus()) {
                            // A pending order waits 3 seconds before the loop asks again, so a
                            // payment confirmed after 9 seconds takes about four requests.
                            case PENDING:
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case PAID:
                                //已支付订单成功
                                shouldLoading.set(false);
                                // After payment, the user features are fetched again and written
                                // into the cached login data before success is reported, so
                                // feature checks such as CacheUtils.canUse see the purchase.
                                DataResponse<List<UserFeatureVO>> res = service.userFeatures(new BaseDto());
                                if (res.success()) {
                                    LoginVO loginData = CacheUtils.getLoginData();
                                    loginData.setUserFeatures(res.getData());
                                    CacheUtils.setLoginData(loginData);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            case REFUNDED:
                                //已退款
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:
                                //已关闭
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                        }
                    } else {
                        // A failed request ends the polling and reports the service's message.
                        shouldLoading.set(false);
                        EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult(response.getMessage()));
                    }
                }

            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        // Hides the progress indicator shown when polling began, whatever the outcome.
        hideProgress();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(this, event.getResult() + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /* 使用自动重登录接口来获取套餐产品列表*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent loginResultEvent) {
        hideProgress();
        // After a successful automatic re-login the product list is requested again and arrives
        // through VipBus. A failed login closes the screen.
        if (loginResultEvent != null && loginResultEvent.isSuccess()) {
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 设置adapter数据
     */
    private void setData(List<ProductVO> products) {
        if (productAdapter != null) {
            productAdapter.setProducts(products);
        }
    }


    @Override
    public void onDestroy() {
        // Clears PayDao's reference so it no longer points at this destroyed activity, and ends
        // any order polling.
        PayDao.getInstance().setActivity(null);
        shouldLoading.set(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://左上角
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showGetDataFail() {
        // The dialog can be dismissed with back but not by a touch outside it. Retry calls
        // getRootVipList again, which shows progress and waits for another VipBus event.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList();
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showPaySuccessDialog() {
        // The dialog cannot be cancelled, so the user has to press OK. That resets the login date,
        // returns RESULT_OK to the caller and closes the screen.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginInterface.resetLoginDate();
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

}
