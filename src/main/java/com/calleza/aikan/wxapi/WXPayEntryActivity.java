/*
 * Receives WeChat SDK callbacks and turns a payment result into a PayEvent on the default
 * EventBus. onCreate builds the IWXAPI with the app id from the cached login config and hands it
 * the launching intent. onNewIntent does the same for intents delivered to an existing instance,
 * so results arriving either way reach onResp. onResp posts a PayEvent for pay responses and then
 * closes the activity.
 */
package com.calleza.aikan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calleza.aikan.R;
import com.lz.wl.CacheUtils;
import com.lz.wl.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);//这里设置了布局界面

        wxApi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // one that first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXPayEntryActivity", "onPayReq, errCode = " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + resp.errStr
                + resp.openId + "transaction=" + resp.transaction);
        // The type check guards the PayResp cast below; responses of any other type post nothing
        // but still finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(((PayResp) resp).extData));
                    break;
                // Code -2 and every other nonzero code post the same failed event; only code 0
                // carries the order number, taken from extData.
                case -2:
                    EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(""));
                    break;
                default:
                    EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(""));
                    break;
            }
        }
        finish();
    }
}
