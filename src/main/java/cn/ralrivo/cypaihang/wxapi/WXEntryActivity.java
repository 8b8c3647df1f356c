/*
 * Handles WeChat SDK callbacks for the app. onCreate and onNewIntent pass the launching intent to
 * the shared IWXAPI taken from MyApplication, and that API calls back into onReq for requests
 * coming from WeChat or onResp for answers to requests this app sent. onResp shows a toast for
 * several response types and posts the auth code on the EventBus. Both callbacks end by finishing
 * the activity, so it lives only long enough to relay one callback. The static helpers send
 * requests whose answers return here through onResp.
 */
package cn.ralrivo.cypaihang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.WechatAuthEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import uni.UNIF42D832.MyApplication;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    /**
     * Used as the log tag in AuthResultHandler through getActivityClassName. It is a fixed string
     * and is not taken from this class's own name.
     */
    public static String						activityClassName	= "com.chuangmiyx.xinran.wxapi.WXEntryActivity";
    
    /**
     * Assigned in onCreate from the application's shared instance. onNewIntent relies on it
     * already being set.
     */
    public IWXAPI								api;
    /**
     * Created in onCreate. It holds the activity only through a weak reference, so a message still
     * queued cannot keep a finished activity alive.
     */
    public AuthResultHandler					handler;
    
    public static String getActivityClassName()
    {
        return activityClassName;
    }
    
    /**
     * Sends the bitmap to a WeChat chat as an image; WeChat answers through onResp.
     */
    public static void shareImage(Context context, String appId, Bitmap bitmap)
    {
        // Builds a fresh API object on each call with signature checking on, instead of using the
        // application's shared instance.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp after the "img" prefix gives each share its own transaction
        // id, for example "img1700000000000".
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(new WXImageObject(bitmap));
        // WXSceneSession sends the image to a chat, not to moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    
    /**
     * Asks WeChat for an auth code; the answer reaches onResp (type 1), which posts WechatAuthEvent.
     */
    public static void login(Activity activity, IWXAPI api)
    {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for a code that can later be exchanged for the
        // user's profile.
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        api.sendReq(req);
    }
    
    public final void finishActivity()
    {
        finish();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        api = MyApplication.getInstance().wxApi;
        handler = new AuthResultHandler(this);
        try
        {
            Intent intent = getIntent();
            // handleIntent parses the intent and calls onReq or onResp on this activity. If it
            // throws, the trace is printed and the activity is not finished.
            api.handleIntent(intent, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one, not the
        // one the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq req)
    {
        // Request types other than these two fall through to the finish call below.
        switch (req.getType())
        {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                finishActivity();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMessageInfo((ShowMessageFromWX.Req) req);
                break;
        }
        // Runs for every request type, whether or not a case matched.
        finish();
    }
    
    public final void showMessageInfo(ShowMessageFromWX.Req req)
    {
        StringBuffer msg = new StringBuffer();
        WXMediaMessage media = req.message;
        // The cast assumes the message carries a WXAppExtendObject. Any other media type throws
        // ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) media.mediaObject;
        
        msg.append("description: ");
        msg.append(media.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
        finish();
    }
    
    @Override
    public void onResp(BaseResp resp)
    {
        int result = resp.errCode;
        // Each check compares the same single type, so at most one of these blocks runs for a
        // given response.
        if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE)
        {// 接收微信推送的模板信息
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
    
            String strMsg = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                    subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.scene,
                    subscribeMsgResp.action, subscribeMsgResp.reserved);
            Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)
        { // 接收小程序的返回信息
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
    
            String strMsg = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
        
        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW)
        {
            WXOpenBusinessView.Resp openBusinessViewResp = (WXOpenBusinessView.Resp) resp;
    
            String strMsg = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                    openBusinessViewResp.openId, openBusinessViewResp.extMsg, openBusinessViewResp.errStr,
                    openBusinessViewResp.businessType);
    
            Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
        
        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW)
        {
            WXOpenBusinessWebview.Resp openBusinessWebviewResp = (WXOpenBusinessWebview.Resp) resp;
    
            // businessType and errCode are ints and fill the %d slots, for example
            // "businessType=1\nresultInfo=ok\nret=0".
            String strMsg = String.format("businessType=%d\nresultInfo=%s\nret=%d",
                    openBusinessWebviewResp.businessType, openBusinessWebviewResp.resultInfo,
                    openBusinessWebviewResp.errCode);
            Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // 获取code
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String code = authResp.code;
            // The event is posted for every auth response, whatever its errCode, with 1 as the
            // event's first argument.
            EventBus.getDefault().post(new WechatAuthEvent(1,code));
        }
        // Finishes after any response type, including types that none of the checks above handle.
        finish();
    }
    
    public static class AuthResultHandler extends Handler
    {
        public final WeakReference<WXEntryActivity> activityRef;
        
        public AuthResultHandler(WXEntryActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Only message code 1 is handled. It expects a "result" string in the bundle
                // holding JSON with openid, access_token, refresh_token and scope. A missing key
                // or bad JSON throws JSONException, which is logged.
                case 1:
                    Bundle bundle = msg.getData();
                    try
                    {
                        // 解析返回的 token 信息
                        JSONObject object = new JSONObject(bundle.getString("result"));
                        String openid = object.getString("openid");
                        String access_token = object.getString("access_token");
                        String refresh_token = object.getString("refresh_token");
                        String scope = object.getString("scope");
                    }
                    catch (JSONException e)
                    {
                        Log.e(getActivityClassName(), e.getMessage());
                    }
                    break;
            }
        }
    }
    
}
