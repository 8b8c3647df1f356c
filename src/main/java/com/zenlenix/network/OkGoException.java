package com.zenlenix.network;

/**
 * 服务器返回的非 SUCCESS 状态, 携带原始信封
 */
public class OkGoException extends Exception {

  private final LzyResponse lzyResponse;

  public OkGoException(LzyResponse<String> lzyResponse) {
    super(lzyResponse.msg);
    this.lzyResponse = lzyResponse;
  }

  public LzyResponse getLzyResponse() {
    return lzyResponse;
  }
}
