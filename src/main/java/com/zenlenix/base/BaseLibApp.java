/*
 * An application class that keeps app-wide static state: the instance, a shared Gson, the API base
 * URL and the current user. onCreate fills all of them, restoring the URL from the "App"
 * preferences and falling back to the built-in default, then loading the user and starting OkGo.
 * loadUser and saveUser depend on onCreate having set both the instance and the Gson. They read
 * and write the user as JSON under the BuildConfig.APP_UNIQUE_ID key.
 */
package com.zenlenix.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenlenix.BuildConfig;
import com.zenlenix.okgo.OkGo;
import com.google.gson.Gson;

/**
 * 基础类,并提供用户信息
 */
public class BaseLibApp extends Application {

	/**
	 * setAppApiUrl does not persist it; switchHostLogin stores it, and onCreate reads it back.
	 */
	private static String appApiUrl = "https://api.server.example/";//app接口地址

	public static BaseLibApp instances;
	
	private static UserModel sUserModel;
	
	private static Gson mGson;


	@Override
	public void onCreate() {
		super.onCreate();
		instances = this;
		mGson = new Gson();
		appApiUrl = getSharedPreferences("App", Context.MODE_PRIVATE).getString("appApiUrl", appApiUrl);
		// Must come after the instance and Gson are assigned, because loadUser uses both.
		loadUser();
		OkGo.init(this);
	}

	public static String getAppApiUrl() {
		return appApiUrl;
	}

	public static void setAppApiUrl(String appApiUrl) {
		BaseLibApp.appApiUrl = appApiUrl;
	}

	public static BaseLibApp getInstances() {
		return instances;
	}
	
	public static UserModel getUserModel() {
		return sUserModel;
	}
	
	
	public static void loadUser() {
		final String save_key = BuildConfig.APP_UNIQUE_ID;
		String userJsonData = instances.getSharedPreferences("App", Context.MODE_PRIVATE).getString(save_key, "");
		// A missing or empty entry yields a fresh UserModel, so getUserModel is not null after
		// loading.
		if(userJsonData != null && userJsonData.length() > 0) {
			sUserModel = mGson.fromJson(userJsonData, UserModel.class);
		}else{
			sUserModel = new UserModel();
		}
	}

	public static void saveUser() {
		final String save_key = BuildConfig.APP_UNIQUE_ID;
		String data = mGson.toJson(sUserModel);
		SharedPreferences.Editor editor = instances.getSharedPreferences("App", Context.MODE_PRIVATE).edit();
		editor.putString(save_key, data);
		// commit writes synchronously, which matters for switchHostLogin because it kills the
		// process right after calling this.
		editor.commit();
	}
	
	public static Gson getmGson() {
		return mGson;
	}

}
