/*
 * Checks the pages behind the Me tab: feedback validation and its delayed close, the about page's
 * fields and record-site link, the share page's QR code and share text, and the agreement page's
 * web view for each type. Each page is built fresh with Robolectric. Results are read from views
 * by id, from the shadow's recorded intents, and from the WebView shadow's last loaded URL and
 * registered JavaScript interfaces. The QR bitmap is decoded back to text with ZXing, so the test
 * compares what the code holds rather than pixels.
 */
package com.lz.byyjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleza.aikan.R;
import com.lz.byyjj.SnackbarQueue;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lz.wl.CacheUtils;
import com.lz.wl.common.vo.LoginVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types phone and content into a new feedback page, submits, and answers with the Snackbar's text. */
    private static String feedback(FeedbackActivity activity, String phone, String content) {
        // The queue is cleared first, so this page's snackbar shows at once.
        SnackbarQueue.clear();
        ((TextView) activity.findViewById(R.id.etPhone)).setText(phone);
        ((TextView) activity.findViewById(R.id.etContent)).setText(content);
        activity.findViewById(R.id.btCommit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // snackbar_text is the message view inside Material's snackbar, so null here means no
        // snackbar was shown.
        TextView snack = activity.findViewById(R.id.snackbar_text);
        return snack == null ? null : snack.getText().toString();
    }

    @Test
    public void feedbackChecksPhoneThenContentThenThanks() {
        // A blank phone, a too-short number and blank content each give their own message. Each
        // case gets a new page, so no earlier snackbar is read again.
        assertEquals("请输入手机号码", feedback(Robolectric.setupActivity(FeedbackActivity.class), " ", "hi"));
        assertEquals("请输入正确的手机号码", feedback(Robolectric.setupActivity(FeedbackActivity.class), "12345", "hi"));
        assertEquals("请输入反馈内容", feedback(Robolectric.setupActivity(FeedbackActivity.class), "13812345678", " "));

        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // Valid input shows no snackbar, and the page stays open until the looper is moved on two
        // seconds. Then the thanks toast appears and the page finishes.
        assertNull(feedback(activity, "13812345678", "hi"));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsAppInfoAndOpensRecordSite() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.tvAppName));
        // The version, record number and service line are compared with fixed expected strings.
        assertEquals("v1.0", text(activity, R.id.tvVersion));
        assertEquals("placeholder-app-no", text(activity, R.id.tvAppNo));
        assertEquals("客服QQ：10000", text(activity, R.id.tvCustomerService));
        assertNotNull(((ImageView) activity.findViewById(R.id.ivIcon)).getDrawable());

        // Tapping the record number fires an ACTION_VIEW intent for the record site, which the
        // shadow records instead of opening.
        activity.findViewById(R.id.tvAppNo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://beian.miit.gov.cn/"), intent.getData());
    }

    private static String decodeQr(ShareActivity activity) throws Exception {
        // The ImageView must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivAppDownload)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects; a 300×300 code, for example, gives 90,000 ints.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white. If no code is found, decode
        // throws, and the exception fails the test through throws Exception.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String sharedText(ShareActivity activity) {
        activity.findViewById(R.id.btShare).performClick();
        // The share button wraps an ACTION_SEND in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareShowsQrOfDownloadUrlOrAppNameAndShares() throws Exception {
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        String appName = activity.getString(R.string.app_name);
        // With no download URL configured, the QR code holds the app name and the shared text
        // contains it.
        assertEquals(appName, decodeQr(activity));
        assertTrue(sharedText(activity).contains(appName));

        LoginVO data = CacheUtils.getLoginData();
        // Putting app_download_url into the cached login data's configs switches both the QR code
        // and the text to that URL. A new page is built to pick up the value.
        Map<String, String> configs = Collections.singletonMap("app_download_url", "https://download.example/app");
        data.setConfigs(configs);
        CacheUtils.setLoginData(data);
        activity = Robolectric.setupActivity(ShareActivity.class);
        assertEquals("https://download.example/app", decodeQr(activity));
        assertTrue(sharedText(activity).contains("https://download.example/app"));
    }

    private static WebView web(UserAgreementActivity activity) {
        // The WebView is not a direct child: it sits inside the first child of webLayout.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.webLayout)).getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }

    private static UserAgreementActivity agreement(int type) {
        // The page type travels as the int extra "type".
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
    }

    @Test
    public void agreementPagesByType() {
        UserAgreementActivity activity = agreement(UserAgreementActivity.USER_AGREEMENT);
        assertEquals("用户协议", activity.getTitle().toString());
        WebView webView = web(activity);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
        UserAgreementActivity.AppInfoBridge bridge =
                (UserAgreementActivity.AppInfoBridge) shadowOf(webView).getJavascriptInterface("DuanZiObject");
        assertEquals(activity.getString(R.string.app_name), bridge.getAppName());
        assertEquals("placeholder-company", bridge.getCompany());
        assertEquals("10000", bridge.getKefuQQ());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity = agreement(UserAgreementActivity.PROTOCOL);
        assertEquals("隐私政策", activity.getTitle().toString());
        String url = shadowOf(web(activity)).getLastLoadedUrl();
        // The privacy page appends the company and QQ values as the last query parameters of its
        // URL.
        assertTrue(url, url.endsWith("&gs=placeholder-company&qq=10000"));

        activity = agreement(UserAgreementActivity.OTHER_SDK);
        assertEquals("第三方SDK共享清单", activity.getTitle().toString());
        assertTrue(shadowOf(web(activity)).getLastLoadedUrl().startsWith("http"));
        // an unknown type loads nothing
        assertEquals(0, ((ViewGroup) agreement(9).findViewById(R.id.webLayout)).getChildCount());
    }
}
