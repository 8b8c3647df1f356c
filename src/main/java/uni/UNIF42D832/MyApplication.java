/*
 * At process start, sets the static instance, initializes MMKV, then creates the WeChat API object
 * and registers appId with it, so getInstance and wxApi stay null until onCreate has run.
 */
package uni.UNIF42D832;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zenlenix.base.BaseLibApp;

/**
 * 应用入口: the user and network from BaseLibApp, MMKV, and the WeChat API registered with appId.
 */
public class MyApplication extends BaseLibApp {

    private static MyApplication instance;

    public IWXAPI wxApi;

    public String appId = "YOUR_WX_APP_ID";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, so any code run inside BaseLibApp's onCreate still sees
        // getInstance return null.
        instance = this;
        MMKV.initialize(this);
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
    }
}
