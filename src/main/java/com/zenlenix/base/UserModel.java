/*
 * Holds one user's identity, login and token data, sound and vibration switches, counters and web
 * page addresses in one object. Every member is a plain field with a getter and a setter, and no
 * setter checks or converts its value. Most defaults are set inline, including four addresses
 * built from BaseLibApp.getAppApiUrl() each time an instance is created.
 */
package com.zenlenix.base;

import java.io.Serializable;

/**
 * Serializable bean holding the user's profile, settings and counters, as plain get/set pairs with
 * no validation. BaseLibApp stores it as JSON through Gson, so the field names are the stored keys.
 */
public class UserModel implements Serializable {
    /**
     * Starts false. Nothing in the class ties it to token or userId, so setLoginStatus changes it
     * on its own.
     */
    private boolean loginStatus = false;     //用户登录状态
    private String userId;
    private String userName;
    private String name;                          //昵称
    private String secret;
    private String authCode;                      //授权标识
    private String sex;                           //性别
    private String mobile;                        //手机号
    private String avatar;                        //头像
    private String loginName;                     //登录号码
    private String agentId;                       //代理ID
    /**
     * token, continueMsg and ip start non-null. userId, userName and the other strings stay null
     * until set. Gson builds a stored instance through the no-arg constructor, so fields missing
     * from the stored JSON keep these initial values.
     */
    private String token = "";                    //用户Token
    private String deviceToken;                   //设备token
    /**
     * A fresh instance has background and game music on and vibration off.
     */
    private boolean bgMusic = true;              //背景音乐
    private boolean gameMusic = true;            //游戏音乐
    private boolean gameShake = false;            //游戏震动
    /**
     * Starts true, with an empty continueMsg beside it.
     */
    private boolean isContinue = true;           //是否继续
    private String continueMsg = "";              //继续的信息
    private String ip = "";                       //IP地址
    /**
     * Starts at 100, while the reward, answer, balance and ingot counters start at 0. As ints they
     * are never null.
     */
    private int showRatio = 100;                  // 显示几率
    private int rewardsCount = 0;                 // 领取奖励次数
    private int answerCount = 0;                  // 回答题目次数
    private int balance = 0;                      // 积分数
    private int ingot = 0;                      // 元宝数
    /**
     * These four addresses are joined once, when the object is built, from whatever base
     * getAppApiUrl returns at that moment. A later change to the base leaves an existing
     * instance's addresses as they were unless the matching setter is called. The service and
     * privacy addresses end in "name=" with no value after it.
     */
    private String serviceUrl = BaseLibApp.getAppApiUrl() + "page/service.html?name=";       // 服务协议url
    private String privacyUrl = BaseLibApp.getAppApiUrl() + "page/privacy.html?name=";       // 隐私协议url
    private String shareUrl = BaseLibApp.getAppApiUrl() + "h5/share.html";                    // 分享地址
    private String strategyUrl = BaseLibApp.getAppApiUrl() + "h5/strategy.html";                    // 攻略地址
    /**
     * Keeps this literal until setAppCode replaces it.
     */
    private String appCode = "YOUR_APP_CODE";

    public String getAgentId() {
        return agentId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBalance() {
        return balance;
    }

    public String getContinueMsg() {
        return continueMsg;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getIngot() {
        return ingot;
    }

    public String getIp() {
        return ip;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public int getRewardsCount() {
        return rewardsCount;
    }

    public String getSecret() {
        return secret;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShowRatio() {
        return showRatio;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBgMusic() {
        return bgMusic;
    }

    /**
     * The getter shares its name with the field. setContinue below writes the same field through
     * its aContinue parameter.
     */
    public boolean isContinue() {
        return isContinue;
    }

    public boolean isGameMusic() {
        return gameMusic;
    }

    public boolean isGameShake() {
        return gameShake;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBgMusic(boolean bgMusic) {
        this.bgMusic = bgMusic;
    }

    /**
     * Writes the isContinue field; the parameter is named aContinue.
     */
    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public void setContinueMsg(String continueMsg) {
        this.continueMsg = continueMsg;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setGameMusic(boolean gameMusic) {
        this.gameMusic = gameMusic;
    }

    public void setGameShake(boolean gameShake) {
        this.gameShake = gameShake;
    }

    public void setIngot(int ingot) {
        this.ingot = ingot;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Changes only the flag. The token, userId and other profile fields stay as they are.
     */
    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setRewardsCount(int rewardsCount) {
        this.rewardsCount = rewardsCount;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowRatio(int showRatio) {
        this.showRatio = showRatio;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }

    /**
     * Stores any value as given, null included, even though the field starts as an empty string.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Like the other identity setters, it stores the value unchecked, whether empty, null or
     * repeated.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
