/*
 * Receives WeChat SDK callbacks for the app and turns a successful authorisation into an RxBus
 * event. Both onCreate and onNewIntent pass the incoming intent to IWXAPI.handleIntent, which
 * calls back onReq or onResp on this activity.
 */
package com.ralvaria.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.event.WxEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getName();

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("TAG", "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("TAG", "onResp");
        // Type 1 responses are treated as SendAuth results, and the cast in the success case
        // depends on this.
        if (baseResp.getType() == 1) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) baseResp).code;
                    String state = ((SendAuth.Resp) baseResp).state;
                    // The code and state reach subscribers of the "wx_event" tag as a WxEvent.
                    RxBus.get().post(new RxEvent("wx_event", new WxEvent(code, state)));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "用户拒绝", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Error codes other than the three handled ones finish silently; the activity closes
            // after every type 1 response.
            finish();
        }else if (baseResp.getType() == 2){
            // Type 2 responses only close the activity; other types leave it open.
            finish();
        }
    }
}
