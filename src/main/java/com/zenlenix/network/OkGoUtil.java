/*
 * Single entry point through which screens issue GET requests, encrypted POST requests and
 * multipart uploads against BaseLibApp's API base URL. Each call attaches the user's token and
 * device headers, then runs a JsonCallback that decrypts and checks the envelope. Its data string
 * is rebuilt as a JSON tree and passed through the caller's IOkCallback adapter before onSuccess
 * and onFinish. Failures funnel into errorAction. The BaseLibApp user model is shared mutable
 * state: every request reads it, and the registration routine writes it.
 */
package com.zenlenix.network;

import android.app.Activity;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import com.zenlenix.base.BaseLibActivity;
import com.zenlenix.base.BaseLibApp;
import com.zenlenix.okgo.OkGo;
import com.zenlenix.okgo.request.GetRequest;
import com.zenlenix.okgo.request.PostRequest;
import com.zenlenix.utils.CheckUtil;
import com.zenlenix.utils.LogUtil;
import com.zenlenix.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class OkGoUtil {
  private String TAG = OkGoUtil.class.getSimpleName();

  /**
   * OkGoException states NO_LOGIN and KICK_OUT end the flow here: the token is cleared and saved,
   * the login screen opens, every pending OkGo request is cancelled and a timeout toast is shown.
   * In that case the caller's onError and onFinish are not invoked. Any other OkGoException toasts
   * its msg unless the activity is finishing, and other exceptions show nothing. In every
   * non-session case the caller receives onError followed by onFinish.
   */
  private void errorAction(Call call, Response response, Exception e, String url, Activity activity, IOkCallback iOkCallback, OnErrorListener onErrorListener) {
    if (e instanceof OkGoException) {
      LzyResponse errResponse = ((OkGoException) e).getLzyResponse();
      if (errResponse.state.equals("NO_LOGIN") || errResponse.state.equals("KICK_OUT")) {
        BaseLibApp.getUserModel().setLoginStatus(false);
        BaseLibApp.getUserModel().setToken("");
        BaseLibApp.saveUser();
        BaseLibActivity.intentLogin(activity);
        OkGo.getInstance().cancelAll();
        Toast.makeText(activity, "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
        return;
      } else if (!activity.isFinishing()) {
        Toast.makeText(activity, errResponse.msg, Toast.LENGTH_SHORT).show();
      }
    }
    iOkCallback.onError(call, response, e);
    iOkCallback.onFinish();
  }

  /**
   * Holder idiom: the nested class is initialized on the first getInstance call, so the singleton
   * is created lazily and exactly once under the JVM's class-initialization locking.
   */
  public static class OkGoHolder {
    private static final OkGoUtil okGoUtil;

    static {
      okGoUtil = new OkGoUtil();
    }

    private OkGoHolder() {}
  }

  public static OkGoUtil getInstance() {
    return OkGoHolder.okGoUtil;
  }

  private OkGoUtil() {
  }

  private void refreshTK(String url, Activity activity, IOkCallback iOkCallback, OnErrorListener onErrorListener) {
    try {
      get(Encrypt.URL_REFRESH_TK, activity, new IOkCallback<JsonObject>() {
        @Override
        public void onSuccess(JsonObject jsonObject, Call call, Response response) {
          BaseLibApp.getUserModel().setToken(jsonObject.get("data").getAsString());
          BaseLibApp.saveUser();
          if (!url.equals("")) {
            onErrorListener.action();
          }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
          errorAction(call, response, e, url, activity, iOkCallback, new OnErrorListener() {
            @Override
            public void action() {
              refreshTK(url, activity, iOkCallback, onErrorListener);
            }
          });
        }

        @Override
        public void onFinish() {
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * GET with no extra query parameters. An exception thrown while the request is being built, such
   * as from a null user model, goes to errorAction with a null call and response.
   */
  public <T> void get(String url, Activity activity, IOkCallback iOkCallback) {
    try {
      get(url, new ArrayMap<String, String>(), activity, iOkCallback);
    } catch (Exception e) {
      errorAction(null, null, e, url, activity, iOkCallback, null);
    }
  }

  /**
   * The adapter is taken from the caller before sending, so the callback's generic type alone
   * decides how the data string is deserialized.
   */
  public <T> void get(String url, Map<String, String> map, Activity activity, IOkCallback<T> iOkCallback) {
    TypeAdapter<T> typeAdapter = iOkCallback.getTypeAdapter();
    String token = "";
    if (BaseLibApp.getUserModel() != null) {
      if (BaseLibApp.getUserModel().getToken() != null) {
        token = BaseLibApp.getUserModel().getToken();
      }
    }

    printHttpLog(BaseLibApp.getAppApiUrl() + url, token, "", "", "GET");

    // The query carries appCode, device token and auth_code saved by the registration routine,
    // followed by the entries of map. The tag is the activity's simple class name, which lets
    // cancelTag drop all of that screen's requests.
    GetRequest request = OkGo
        .get(BaseLibApp.getAppApiUrl() + url)
        .tag(activity.getClass().getSimpleName())
        .params("appCode", BaseLibApp.getUserModel().getAppCode())
        .params("token", BaseLibApp.getUserModel().getDeviceToken())
        .params("auth_code", BaseLibApp.getUserModel().getAuthCode())
        .params(map)
        .headers("Content-Type", "application/json; charset=utf-8")
        .headers("Accept", "application/json")
        .headers("Authorization", BaseLibApp.getUserModel().getToken())
        .headers("os", "Android " + Utils.getSystemVersion())
        .headers("device", Utils.getSystemModel());

    // convertSuccess has already decrypted the body and thrown for non-SUCCESS states; this
    // handler only works on the envelope's data string.
    request.execute(new JsonCallback<LzyResponse>(BaseLibApp.getUserModel().getSecret(), typeAdapter) {
      @Override
      public void onSuccess(LzyResponse lzyResponse, Call call, Response response) {
        String s = lzyResponse.data.toString();
        // Scalar payloads are wrapped so that the adapter always receives an object or array. For
        // example, data abc becomes {"data":"abc"} and an empty data becomes {"data":""}, while
        // text starting with { or [ is parsed as it is.
        if (!s.startsWith("{") && !s.startsWith("[")) {
          try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            jsonStringer.key("data");
            jsonStringer.value(s);
            jsonStringer.endObject();
            s = jsonStringer.toString();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // If the adapter or the caller's onSuccess throws, control goes to onError and then
        // errorAction, so the caller may see onSuccess partly run and then onError and onFinish.
        JsonElement jsonElement = BaseLibApp.getmGson().fromJson(s, JsonElement.class);
        try {
          iOkCallback.onSuccess(typeAdapter.fromJsonTree(jsonElement), call, response);
          iOkCallback.onFinish();
        } catch (Exception e) {
          onError(call, response, e);
          e.printStackTrace();
        }

      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        errorAction(call, response, e, url, activity, iOkCallback, new OnErrorListener() {
          @Override
          public void action() {
            get(url, activity, iOkCallback);
          }
        });
      }
    });
  }

  /**
   * A non-empty token replaces the stored token in the Authorization header for this one call;
   * post passes null so the stored token is used.
   */
  public void postWithToken(String token, String url, String json, Activity activity, IOkCallback iOkCallback) {
    post(token, url, new ArrayMap<String, String>(), json, activity, iOkCallback);
  }

  public void post(String url, String json, Activity activity, IOkCallback iOkCallback) {
    post(null, url, new ArrayMap<String, String>(), json, activity, iOkCallback);
  }

  /**
   * Registers this device with no-op callbacks; the empty url means the success handler saves the
   * new values and triggers nothing else.
   */
  public void refreshToken(Activity activity) {
    refreshToken("", activity, new IOkCallback() {
      @Override
      public void onSuccess(Object o, Call call, Response response) {

      }

      @Override
      public void onFinish() {

      }

      @Override
      public void onError(Call call, Response response, Exception e) {
      }
    }, new OnErrorListener() {
      @Override
      public void action() {

      }
    });

  }

  /**
   * Sends {"clientCode": uuid} to the register endpoint, encrypted by Encrypt.encrypt and wrapped
   * in a ciphertext field. It then stores the returned token, authCode and secret on the user
   * model and saves it; later GET requests send these values as the token and auth_code
   * parameters.
   */
  private void refreshToken(String url, Activity activity, IOkCallback iOkCallback, OnErrorListener onErrorListener) {
    try {
      String uuid = Utils.getUUID();
      //客户端的code
      JSONStringer jsonStringer = new JSONStringer();
      jsonStringer.object();
      jsonStringer.key("clientCode");
      jsonStringer.value(uuid);
      jsonStringer.endObject();

      printHttpLog(BaseLibApp.getAppApiUrl() + Encrypt.URL_AUTHORIZE_REGISTER, "", jsonStringer.toString(), "", "POST");

      JsonObject postJson = new JsonObject();
      postJson.addProperty("ciphertext", Encrypt.encrypt(jsonStringer.toString(), "YOUR_REGISTER_SECRET"));
      PostRequest postRequest = OkGo.post(BaseLibApp.getAppApiUrl() + Encrypt.URL_AUTHORIZE_REGISTER)
          .params("appCode", BaseLibApp.getUserModel().getAppCode())
          .params("token", BaseLibApp.getUserModel().getDeviceToken())
          .params("auth_code", BaseLibApp.getUserModel().getAuthCode())
          .upJson(postJson.toString())
          .headers("os", "Android " + Utils.getSystemVersion())
          .headers("device", Utils.getSystemModel());

      // The caller's adapter is only handed to JsonCallback. This handler reads lzyResponse.data
      // directly with org.json, so missing fields are stored as empty strings.
      postRequest.execute(new JsonCallback<LzyResponse>("YOUR_REGISTER_SECRET", iOkCallback.getTypeAdapter()) {
        @Override
        public void onSuccess(LzyResponse lzyResponse, Call call, Response response) {
          try {
            JSONObject jsonObject = new JSONObject(lzyResponse.data.toString());
            BaseLibApp.getUserModel().setDeviceToken(jsonObject.optString("token"));
            BaseLibApp.getUserModel().setAuthCode(jsonObject.optString("authCode"));
            BaseLibApp.getUserModel().setSecret(jsonObject.optString("secret"));
            BaseLibApp.saveUser();
            Log.d(TAG, "------------------------------------");
            Log.d(TAG, "device token updated");
            Log.d(TAG, "------------------------------------");
            // The follow-up listener runs only for a non-empty url, after the new values have been
            // saved.
            if (!url.equals("")) {
              onErrorListener.action();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        // Failures are ignored here, so the caller's onError and onFinish are not called.
        @Override
        public void onError(Call call, Response response, Exception e) {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Encrypts the JSON body before sending. The two login URLs use the fixed key and IV strings,
   * and every other URL uses the logged-in user's login name as key and name as IV, which
   * JsonCallback mirrors when decrypting.
   */
  public <T> void post(String token, String url, Map<String, String> map, String json, Activity activity, IOkCallback iOkCallback) {
    TypeAdapter typeAdapter = iOkCallback.getTypeAdapter();

    byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    byte[] ivBytes = "YOUR_AES_IV_16B_".getBytes(StandardCharsets.UTF_8);
    if (!url.contains("ad/user/unAuth/openidLogin") && !url.contains("ad/user/unAuth/uuidLogin")) {
      keyBytes = BaseLibApp.getUserModel().getLoginName().getBytes(StandardCharsets.UTF_8);
      ivBytes = BaseLibApp.getUserModel().getName().getBytes(StandardCharsets.UTF_8);
    }

    String encryptJson = json;
    try {
      // When CheckUtil reports json as empty, it is sent unchanged. An encryption failure, such as
      // a wrong key or IV length, reports through errorAction and returns before any request is
      // made.
      if (!CheckUtil.isEmpty(json)) {
        encryptJson = Encrypt.encodeToBase64String(json, keyBytes, ivBytes);
      }
    } catch (Exception e) {
      e.printStackTrace();
      errorAction(null, null, e, url, activity, iOkCallback, null);
      return;
    }
    String tokenTmp = "";

    // An explicit token wins; otherwise the stored token is used, or an empty string when the
    // model or its token is null.
    if (CheckUtil.isNotEmpty(token)) {
      tokenTmp = token;
    } else {
      if (BaseLibApp.getUserModel() != null) {
        if (BaseLibApp.getUserModel().getToken() != null) {
          tokenTmp = BaseLibApp.getUserModel().getToken();
        }
      }
    }

    printHttpLog(BaseLibApp.getAppApiUrl() + url, tokenTmp, json, encryptJson, "POST");

    // Unlike get, no appCode, token or auth_code parameters are sent; the body is the Base64
    // ciphertext.
    PostRequest postRequest = OkGo.post(BaseLibApp.getAppApiUrl() + url)
        .tag(activity.getClass().getSimpleName())
        .headers("Content-Type", "application/json; charset=utf-8")
        .headers("Accept", "application/json")
        .headers("Authorization", tokenTmp)
        .headers("os", "Android " + Utils.getSystemVersion())
        .headers("device", Utils.getSystemModel())
        .upJson(encryptJson);
    postRequest.execute(new JsonCallback<LzyResponse>(BaseLibApp.getUserModel().getSecret(), typeAdapter) {
      @Override
      public void onSuccess(LzyResponse lzyResponse, Call call, Response response) {
        String s = lzyResponse.data.toString();
        // Same scalar wrapping as get, except that for findReward and user/check the envelope msg
        // is added too: data 5 with msg ok becomes {"data":"5","msg":"ok"}. An object payload for
        // those URLs gets msg added as a field instead. An array payload makes new JSONObject
        // throw, so it passes on without msg.
        if (!s.startsWith("{") && !s.startsWith("[")) {
          try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            jsonStringer.key("data");
            jsonStringer.value(s);
            if (url.contains("ad/toBid/findReward") || url.contains("ad/user/check")) {
              jsonStringer.key("msg");
              jsonStringer.value(lzyResponse.msg);
            }
            jsonStringer.endObject();
            s = jsonStringer.toString();
          } catch (JSONException e) {
            e.printStackTrace();
          }

        } else {
          if (url.contains("ad/toBid/findReward") || url.contains("ad/user/check")) { // 这些接口需要多返回一个msg
            try {
              JSONObject jsonObject = new JSONObject(s);
              jsonObject.put("msg", lzyResponse.msg);
              s = jsonObject.toString();
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        JsonElement jsonElement = BaseLibApp.getmGson().fromJson(s, JsonElement.class);
        try {
          iOkCallback.onSuccess(typeAdapter.fromJsonTree(jsonElement), call, response);
          iOkCallback.onFinish();
        } catch (Exception e) {
          onError(call, response, e);
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        errorAction(call, response, e, url, activity, iOkCallback, new OnErrorListener() {
          @Override
          public void action() {
            post(token, url, map, json, activity, iOkCallback);
          }
        });
      }
    });
  }

  /**
   * Requests are tagged with their activity's simple class name, so passing that string cancels
   * every pending call from that screen.
   */
  public void cancelTag(Object tag) {
    OkGo.getInstance().cancelTag(tag);
  }

  /**
   * Uploads file as the multipart field uploadFile. url is used exactly as given, without the API
   * base prefix, and no appCode parameters or body encryption are added. The response handling
   * matches get.
   */
  public <T> void postFile(String url, Map map, File file, Activity activity, IOkCallback iOkCallback) {
    TypeAdapter typeAdapter = iOkCallback.getTypeAdapter();
    Log.d(TAG, "post参数: " + file.toString());

    String systemModel = Utils.getSystemModel();
    String systemVersion = Utils.getSystemVersion();
    LogUtil.e("手机信息", "手机型号:" + systemModel + "; 系统版本号:" + systemVersion);
    PostRequest postRequest = OkGo.post(url)
        .tag(activity.getClass().getSimpleName())
        .headers("Content-Type", "multipart/form-data")
        .headers("Authorization", BaseLibApp.getUserModel().getToken())
        .headers("os", "Android " + systemVersion)
        .headers("device", systemModel)
        .params("uploadFile", file);
    postRequest.execute(new JsonCallback<LzyResponse>(BaseLibApp.getUserModel().getSecret(), typeAdapter) {
      @Override
      public void onSuccess(LzyResponse lzyResponse, Call call, Response response) {
        String s = lzyResponse.data.toString();
        if (!s.startsWith("{") && !s.startsWith("[")) {
          try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            jsonStringer.key("data");
            jsonStringer.value(s);
            jsonStringer.endObject();
            s = jsonStringer.toString();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        JsonElement jsonElement = BaseLibApp.getmGson().fromJson(s, JsonElement.class);
        try {
          iOkCallback.onSuccess(typeAdapter.fromJsonTree(jsonElement), call, response);
          iOkCallback.onFinish();
        } catch (Exception e) {
          onError(call, response, e);
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        errorAction(call, response, e, url, activity, iOkCallback, new OnErrorListener() {
          @Override
          public void action() {
            postFile(url, map, file, activity, iOkCallback);
          }
        });
      }
    });
  }

  public interface OnErrorListener {
    void action();
  }

  private void printHttpLog(String url, String token, String content, String encryptContent, String method) {
  }
}
