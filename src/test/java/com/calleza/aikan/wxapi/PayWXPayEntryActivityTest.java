/*
 * Checks that WXPayEntryActivity turns a WeChat payment response into exactly one PayEvent on the
 * default EventBus and then finishes. Each case launches the activity under Robolectric on a
 * response intent and collects the events it posts. errCode 0 must give a succeeded event carrying
 * extData as the order number, while -2 and -1 must not succeed.
 */
package com.calleza.aikan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.lz.wl.event.PayEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayWXPayEntryActivityTest {

    /**
     * Subscriber whose handler records every PayEvent posted while it is registered.
     */
    public static class Answers {
        final List<PayEvent> events = new ArrayList<>();

        @Subscribe
        public void on(PayEvent event) {
            events.add(event);
        }
    }

    /** The intent WeChat sends back after a payment, built by the SDK's own sender. */
    private static Intent wechatAnswer(int errCode, String extData) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The response fields go into the bundle through PayResp.toBundle, and the token entry is
        // added next to them.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "pay";
        // Under Robolectric, send does not really launch anything; the started intent is recorded,
        // and getNextStartedActivity hands it back to build the activity with.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private static PayEvent answer(int errCode, String extData) {
        Answers answers = new Answers();
        // Registered before the activity is built so an event posted during setup is caught, and
        // unregistered right after so each call starts with a fresh collector.
        EventBus.getDefault().register(answers);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(errCode, extData))
                .setup().get();
        EventBus.getDefault().unregister(answers);
        // The activity must close itself and post exactly one event, not zero or two.
        assertTrue(activity.isFinishing());
        assertEquals(1, answers.events.size());
        return answers.events.get(0);
    }

    @Test
    public void wechatAnswerBecomesPayEvent() {
        PayEvent paid = answer(0, "ORDER-7");
        assertTrue(paid.isSucceed());
        assertEquals("ORDER-7", paid.getOrderNo());

        assertFalse(answer(-2, "ORDER-7").isSucceed());
        assertFalse(answer(-1, "ORDER-7").isSucceed());
    }
}
