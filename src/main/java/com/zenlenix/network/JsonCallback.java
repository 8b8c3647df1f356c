/*
 * Converts each raw HTTP response into an LzyResponse envelope whose data field holds the payload
 * as a string. The body is AES-decrypted, parsed as JSON, and any state other than SUCCESS is
 * thrown as an OkGoException. The openidLogin and uuidLogin URLs decrypt with the fixed key and IV
 * strings; all other URLs use the current user's login name and name bytes, matching how
 * OkGoUtil.post encrypts. onSuccess only turns a null or Exception result into onError, and the
 * subclasses in OkGoUtil override it without calling it.
 */
package com.zenlenix.network;

import android.util.Log;

import com.zenlenix.base.BaseLibApp;
import com.zenlenix.okgo.callback.AbsCallback;
import com.zenlenix.okgo.request.BaseRequest;
import com.zenlenix.utils.CheckUtil;
import com.google.gson.TypeAdapter;

import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {

  private String secret;
  private TypeAdapter typeAdapter;

  public JsonCallback(String secret, TypeAdapter typeAdapter) {
    this.secret = secret;
    this.typeAdapter = typeAdapter;
  }

  @Override
  public void onBefore(BaseRequest request) {
    super.onBefore(request);
  }

  @Override
  public void onSuccess(T t, Call call, Response response) {
    if (t == null) {
      onError(call, response, new Exception("网络请求失败"));
      return;
    }

    if (t instanceof Exception) {
      onError(call, response, (Exception) t);
      return;
    }

    response.close();
  }

  @Override
  public T convertSuccess(Response response) throws Exception {
    String result = new String(response.body().bytes(), StandardCharsets.UTF_8);
    if (CheckUtil.isNotEmpty(result)) {
      // Strips one pair of surrounding double quotes, for when the Base64 text arrives as a JSON
      // string literal; a body that is a single quote character makes substring(1, 0) throw.
      if (result.startsWith("\"")) {
        result = result.substring(1, result.length() - 1);
      }
      if (response.request().url().toString().contains("ad/user/unAuth/openidLogin") || response.request().url().toString().contains("ad/user/unAuth/uuidLogin")) {
        result = Encrypt.decodeFromBase64String(result, "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "YOUR_AES_IV_16B_".getBytes(StandardCharsets.UTF_8));
      } else {
        result = Encrypt.decodeFromBase64String(result, BaseLibApp.getUserModel().getLoginName().getBytes(StandardCharsets.UTF_8), BaseLibApp.getUserModel().getName().getBytes(StandardCharsets.UTF_8));
      }
    }
    LzyResponse<String> lzyResponse = new LzyResponse<>();
    JSONObject jsonObject = new JSONObject(result);
    lzyResponse.msg = jsonObject.optString("msg");
    lzyResponse.state = jsonObject.optString("state");
    lzyResponse.code = jsonObject.optInt("code");

    // A missing state field reads as an empty string and so also counts as a failure. The
    // OkGoException carries the whole envelope so that errorAction can inspect state and msg.
    if (!lzyResponse.state.equals("SUCCESS")) {
      Log.d("<-<-<-", "| \t" + jsonObject);
      // 直接抛出异常，在onError中统一处理（目前只支持了解析 msg 字段）
      throw new OkGoException(lzyResponse);
    }
    response.close();
    // data stays empty when the field is absent. optString returns nested objects or arrays as
    // their JSON text, which OkGoUtil reparses into a tree.
    String data = "";
    if (jsonObject.has("data")) {
      data = jsonObject.optString("data", "");
    }
    // 正确的响应
    Log.e("<-<-<-", "| \t" + jsonObject);
    lzyResponse.data = data;
    return (T) lzyResponse;
  }
}
