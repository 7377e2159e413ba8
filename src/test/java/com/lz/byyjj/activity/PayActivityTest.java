/*
 * Tests the purchase screen against the API service that HttpUtils hands out. Some tests install
 * subclasses of LocalCommonApiService to force paid or failing answers. Product lists reach the
 * screen as EventBus posts, and payment results as PayEvent posts. After a payment, order status
 * is checked off the main thread, so await idles the main looper in a loop until the expected
 * toast or dialog appears. Expected texts and counts are read from the service itself, so they
 * follow its answers. tearDown destroys whichever controller launch stored last.
 */
package com.lz.byyjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calleza.aikan.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.byyjj.adapter.ProductAdapter;
import com.lz.byyjj.databinding.ActivityPayBinding;
import com.lz.byyjj.dialog.PayConfirmDialog;
import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.wl.BaseDto;
import com.lz.wl.CacheUtils;
import com.lz.wl.DataResponse;
import com.lz.wl.HttpUtils;
import com.lz.wl.common.CommonApiService;
import com.lz.wl.common.LocalCommonApiService;
import com.lz.wl.common.dto.OrderStatusDto;
import com.lz.wl.common.vo.OrderVO;
import com.lz.wl.common.vo.ProductVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.constants.FeatureEnum;
import com.lz.wl.constants.PayStatusEnum;
import com.lz.wl.constants.PayTypeEnum;
import com.lz.wl.event.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Set by each launch. The last test launches twice and destroys the first controller itself,
     * because tearDown only reaches the second.
     */
    private ActivityController<PayActivity> controller;

    private PayActivity launch() {
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Null when a test never called launch.
        if (controller != null) controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityPayBinding binding(PayActivity activity) {
        return activity.viewBinding;
    }

    private static View card(PayActivity activity, int position) {
        // Relies on the position being laid out. Otherwise findViewHolderForAdapterPosition
        // returns null and this line throws NullPointerException.
        return binding(activity).rvProduct.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CommonApiService service() {
        // Obtains the service through HttpUtils, the same way the screen does, so the test can ask
        // it for the answers the screen received.
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    @Test
    public void listsProductsPreselectsMiddleAndPayAnswersUnpaid() {
        PayActivity activity = launch();
        ActivityPayBinding b = binding(activity);
        int count = service().productList(new BaseDto()).getData().size();
        assertEquals(count, b.rvProduct.getAdapter().getItemCount());
        // The card list is expected to hold five items, whatever the product count.
        assertEquals(5, b.rvCard.getAdapter().getItemCount());
        // the middle one (a year for 68) is selected and priced per day
        assertTrue(card(activity, count / 2).findViewById(R.id.ll_product_wrapper).isSelected());
        assertFalse(card(activity, 0).findViewById(R.id.ll_product_wrapper).isSelected());
        // A year for 68 gives 68 / 365 = 0.186…, shown rounded to two decimals as 0.19.
        assertEquals("*平均每天最多0.19元/天", b.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, b.btAliyPay.getVisibility());
        // Only the Alipay button is offered; the WeChat one is gone.
        assertEquals(View.GONE, b.btWechatPay.getVisibility());

        // Choosing another card moves the selection and recomputes the per-day text from that
        // product.
        card(activity, 0).performClick();
        idle();
        assertTrue(card(activity, 0).findViewById(R.id.ll_product_wrapper).isSelected());
        assertFalse(card(activity, count / 2).findViewById(R.id.ll_product_wrapper).isSelected());
        assertEquals("*平均每天最多0.60元/天", b.tvPrice.getText().toString());

        // With the agreement already ticked, pay goes straight to the service, and its unpaid
        // message is the toast. The page stays open.
        b.cbUserAgreement.setChecked(true);
        b.btAliyPay.performClick();
        idle();
        String unpaid = service().pay(null, PayTypeEnum.ALIPAY_APP).getMessage();
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** One product posted as the list: returns the per-day text and the card's feature text. */
    private static String[] priced(PayActivity activity, String feature, double price) {
        // Builds a one-item JSON array and parses it with Gson, so the feature fields bind the way
        // the app's JSON would. The toString of the price decides how it appears in the JSON, e.g.
        // 30.0.
        String json = "[{\"price\":" + price + ",\"productFeatures\":[" + feature + "]}]";
        ArrayList<ProductVO> list = new Gson().fromJson(json, new TypeToken<ArrayList<ProductVO>>() {}.getType());
        // Posting a new ArrayList<ProductVO> replaces the shown list. The only product sits at
        // index 1 / 2 = 0 and is preselected, so tvPrice shows its text.
        EventBus.getDefault().post(list);
        idle();
        TextView features = card(activity, 0).findViewById(R.id.tv_product_features);
        return new String[]{binding(activity).tvPrice.getText().toString(), features.getText().toString()};
    }

    @Test
    public void perDayPriceFollowsTheFeatureLimit() {
        PayActivity activity = launch();
        // amount-limited: price / (amount * 30)
        String[] amount = priced(activity, "{\"limitAmount\":true,\"amount\":2,\"amountDesc\":\"2次\"}", 30);
        // 30 / (2 × 30) = 0.50, and the card shows the amount description as given.
        assertEquals("*平均每天最多0.50元/天", amount[0]);
        assertEquals("2次", amount[1]);
        // One year for 36.5 gives 36.5 / 365 = 0.10.
        assertEquals("*平均每天最多0.10元/天",
                priced(activity, "{\"limitExpireTime\":true,\"expireLength\":1,\"expireUnit\":\"YEAR\"}", 36.5)[0]);
        String[] months = priced(activity, "{\"limitExpireTime\":true,\"expireLength\":3,\"expireUnit\":\"MONTH\"}", 18);
        // Three months count as 90 days: 18 / 90 = 0.20. The card text is built from the length
        // and unit.
        assertEquals("*平均每天最多0.20元/天", months[0]);
        assertEquals("3个月", months[1]);
        // Ten days for 3 gives 3 / 10 = 0.30.
        assertEquals("*平均每天最多0.30元/天",
                priced(activity, "{\"limitExpireTime\":true,\"expireLength\":10,\"expireUnit\":\"DAY\"}", 3)[0]);
        // neither limit: spread over 20 years
        String[] unlimited = priced(activity, "{}", 146);
        // Twenty years of 365 days is 7300 days, and 146 / 7300 = 0.02. The card shows the
        // lifetime label.
        assertEquals("*平均每天最多0.02元/天", unlimited[0]);
        assertEquals("终身", unlimited[1]);
    }

    @Test
    public void emptyProductListOffersRetry() {
        PayActivity activity = launch();
        // An empty list opens a retry alert. Its positive button asks the service again, and the
        // full list is shown.
        EventBus.getDefault().post(new ArrayList<ProductVO>());
        idle();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int count = service().productList(new BaseDto()).getData().size();
        assertEquals(count, binding(activity).rvProduct.getAdapter().getItemCount());
    }

    @Test
    public void agreementGateTicksTheBoxAndPays() {
        PayActivity activity = launch();
        ActivityPayBinding b = binding(activity);
        // Without the agreement ticked, pay opens a PayConfirmDialog instead of paying, and no
        // toast has been shown yet in this test.
        b.btAliyPay.performClick();
        idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof PayConfirmDialog);
        assertTrue(gate.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Cancelling closes the gate and leaves the box unticked, without paying.
        gate.findViewById(R.id.btPayCancel).performClick();
        idle();
        assertFalse(gate.isShowing());
        assertFalse(b.cbUserAgreement.isChecked());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        b.btAliyPay.performClick();
        idle();
        // Confirming ticks the box and carries on with the payment, which shows the service's pay
        // message.
        ShadowDialog.getLatestDialog().findViewById(R.id.btPayConfirm).performClick();
        idle();
        assertTrue(b.cbUserAgreement.isChecked());
        assertEquals(service().pay(null, PayTypeEnum.ALIPAY_APP).getMessage(), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the polling thread's answer to reach the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep plus an idle, about five seconds. If done never
        // holds, the loop just ends and the asserts that follow fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void unpaidOrderPollingEndsClosed() throws InterruptedException {
        launch();
        // a successful WeChat answer whose order the stand-in reports closed
        EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo("T0"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("交易已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void failedOrderQueryEndsPollingWithItsMessage() throws InterruptedException {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Only orderStatus is overridden. The list is synchronized because orderStatus runs off
        // the test thread while the test reads the list.
        HttpUtils.getInstance().setService(CommonApiService.class,
                new LocalCommonApiService(RuntimeEnvironment.getApplication()) {
                    @Override
                    public DataResponse<OrderVO> orderStatus(OrderStatusDto dto) {
                        asked.add(dto.getOrderNo());
                        return DataResponse.fail("查询失败");
                    }
                });
        launch();
        EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo("T2"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        // A failed query ends polling at once: there is exactly one query, for T2, and its message
        // becomes the toast.
        assertEquals(Collections.singletonList("T2"), asked);
    }

    @Test
    public void paidOrderGrantsFeaturesAndShowsSuccess() throws InterruptedException {
        // test-only paying service: the pay succeeds, the order is paid and grants the VIP feature
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // pay returns a pending order T1, every status query reports it paid, and the feature list
        // grants MAP_VR. Between them they cover the whole successful path.
        HttpUtils.getInstance().setService(CommonApiService.class,
                new LocalCommonApiService(RuntimeEnvironment.getApplication()) {
                    @Override
                    public DataResponse<OrderVO> pay(ProductVO product, PayTypeEnum payType) {
                        return DataResponse.ok(new OrderVO("T1", PayStatusEnum.PENDING));
                    }

                    @Override
                    public DataResponse<OrderVO> orderStatus(OrderStatusDto dto) {
                        asked.add(dto.getOrderNo());
                        return DataResponse.ok(new OrderVO(dto.getOrderNo(), PayStatusEnum.PAID));
                    }

                    @Override
                    public DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto) {
                        List<UserFeatureVO> features = new ArrayList<>();
                        features.add(new UserFeatureVO(FeatureEnum.MAP_VR, false, 0, false, 0));
                        return DataResponse.ok(features);
                    }
                });
        PayActivity activity = launch();
        ActivityPayBinding b = binding(activity);
        b.cbUserAgreement.setChecked(true);
        b.btAliyPay.performClick();
        // Waits until the latest alert dialog carries the success text. String.valueOf keeps a
        // null message from throwing while the test waits.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // Polling stops at the first PAID answer, so T1 is queried exactly once.
        assertEquals(Collections.singletonList("T1"), asked);
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(success.isShowing());
        assertEquals("支付成功", shadowOf(success).getMessage().toString());
        // The success dialog's positive button finishes the page with RESULT_OK.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // a VIP user opening the screen again is warned before buying
        controller.destroy();
        launch();
        // With MAP_VR now usable, the new screen opens a CommonDialog with an ok button first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
    }
}
