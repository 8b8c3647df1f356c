package com.zenlenix.network;

/**
 * 服务器返回的信封: {state, msg, code, data}
 */
public class LzyResponse<T> {
  public String msg;
  public String state;
  public int code;
  public T data;
}
