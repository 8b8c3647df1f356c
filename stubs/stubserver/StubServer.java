// Stand-in for the app's backend server (not the real one): HTTP, the AES envelope, uploads, APKs, admin.
// Written from what the app's client code sends and reads. State lives in Bank, in memory, per run.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;

public final class StubServer {
  static final String LOGIN_KEY = "YOUR_AES_KEY_16B";
  static final String LOGIN_IV = "YOUR_AES_IV_16B_";
  static final String REGISTER_SECRET = "YOUR_REGISTER_SECRET";
  static final Pattern APK = Pattern.compile("/game/([^/]+)/(\\d+)\\.apk");

  final Bank bank = new Bank();

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    StubServer stub = new StubServer();
    server.createContext("/", stub::handle);
    server.setExecutor(Executors.newFixedThreadPool(4));
    server.start();
    System.out.println("PORT " + server.getAddress().getPort());
    System.out.flush();
    while (System.in.read() != -1) {
      // run until standard input ends
    }
    server.stop(0);
    System.exit(0);
  }

  void handle(HttpExchange ex) throws IOException {
    try {
      // A path starting "//" (API_URL ending in "/" plus a path starting "/") parses as an authority.
      URI uri = ex.getRequestURI();
      String raw = uri.getScheme() == null && uri.getRawAuthority() != null
          ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
      String path = raw.replaceAll("/+", "/");
      byte[] body = ex.getRequestBody().readAllBytes();
      String type = header(ex, "Content-Type");
      Matcher apk = APK.matcher(path);
      if (apk.matches()) {
        apk(ex, apk.group(1), Integer.parseInt(apk.group(2)));
      } else if (path.startsWith("/admin/")) {
        send(ex, 200, admin(path.substring(7), input(ex, body)).toString());
      } else if (type.toLowerCase().startsWith("multipart/form-data")) {
        upload(ex, type, body);
      } else if (path.endsWith("/app/authorize/register")) {
        register(ex, body);
      } else {
        api(ex, path, body);
      }
    } catch (Exception e) {
      send(ex, 500, envelope("ERROR", String.valueOf(e), null).toString());
    } finally {
      ex.close();
    }
  }

  /** An encrypted call: find the caller by token, decrypt the body, run the route, encrypt the envelope. */
  void api(HttpExchange ex, String path, byte[] body) throws Exception {
    boolean login = path.contains("ad/user/unAuth/uuidLogin") || path.contains("ad/user/unAuth/openidLogin");
    String route = bank.route(path);
    Bank.Call call = new Bank.Call();
    call.token = header(ex, "Authorization");
    call.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
    call.baseUrl = "http://" + (header(ex, "Host").isEmpty() ? "127.0.0.1" : header(ex, "Host")) + "/";
    String key = LOGIN_KEY, iv = LOGIN_IV;
    JsonObject reply;
    synchronized (bank) {
      Bank.User owner = login ? null : bank.tokens.get(call.token);
      if (!login && owner == null) {
        send(ex, 200, envelope("NO_LOGIN", "请先登录", null).toString());
        return;
      }
      if (owner != null) {
        key = owner.loginName;
        iv = owner.name;
      }
      if (!login && !bank.live(call.token)) {
        reply = envelope("NO_LOGIN", "登录已失效，请重新登录", null);
      } else if (route == null) {
        reply = envelope("ERROR", "no such path: " + path, null);
      } else {
        call.user = owner;
        try {
          JsonObject in = "GET".equals(ex.getRequestMethod()) ? input(ex, body) : decryptBody(body, key, iv);
          JsonElement data = bank.routes.get(route).apply(call, in);
          reply = envelope("SUCCESS", call.msg, data);
        } catch (Bank.Fail f) {
          reply = envelope(f.state, f.getMessage(), null);
        } catch (Exception e) {
          reply = envelope("ERROR", "bad request: " + e, null);
        }
      }
    }
    send(ex, 200, aes(Cipher.ENCRYPT_MODE, key, iv, reply.toString()));
  }

  JsonObject decryptBody(byte[] body, String key, String iv) throws Exception {
    String text = new String(body, StandardCharsets.UTF_8).trim();
    if (text.startsWith("\"") && text.endsWith("\"") && text.length() >= 2) {
      text = text.substring(1, text.length() - 1);
    }
    return text.isEmpty() ? new JsonObject() : JsonParser.parseString(aes(Cipher.DECRYPT_MODE, key, iv, text))
        .getAsJsonObject();
  }

  /** POST /app/authorize/register {"ciphertext": Base64(AES/ECB(MD5(secret)) of {"clientCode": uuid})}. */
  void register(HttpExchange ex, byte[] body) throws Exception {
    String cipherText = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()
        .get("ciphertext").getAsString();
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    byte[] md5 = MessageDigest.getInstance("MD5").digest(REGISTER_SECRET.getBytes(StandardCharsets.UTF_8));
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5, "AES"));
    String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    String clientCode = Bank.str(JsonParser.parseString(plain).getAsJsonObject(), "clientCode");
    synchronized (bank) {
      Bank.User u = bank.byUuid.get(clientCode);
      if (u == null) {
        send(ex, 200, envelope("ERROR", "unknown clientCode", null).toString());
        return;
      }
      send(ex, 200, aes(Cipher.ENCRYPT_MODE, u.loginName, u.name, envelope("SUCCESS", "", bank.register(u))
          .toString()));
    }
  }

  /** Multipart POST with a file part "uploadFile": answers {fileName, size}. */
  void upload(HttpExchange ex, String type, byte[] body) throws Exception {
    Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
    String text = new String(body, StandardCharsets.ISO_8859_1);
    String boundary = m.find() ? m.group(1) : text.substring(2, Math.max(2, text.indexOf("\r\n")));
    String fileName = null;
    int size = 0;
    for (String part : text.split("\r\n--" + Pattern.quote(boundary))) {
      int headEnd = part.indexOf("\r\n\r\n");
      if (headEnd >= 0 && part.substring(0, headEnd).contains("name=\"uploadFile\"")) {
        Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
        fileName = f.find() ? f.group(1) : "uploadFile";
        size = part.length() - headEnd - 4;
      }
    }
    String token = header(ex, "Authorization");
    synchronized (bank) {
      Bank.User u = bank.tokens.get(token);
      if (u == null) {
        send(ex, 200, envelope("NO_LOGIN", "请先登录", null).toString());
        return;
      }
      JsonObject reply;
      if (!bank.live(token)) {
        reply = envelope("NO_LOGIN", "登录已失效，请重新登录", null);
      } else if (fileName == null) {
        reply = envelope("ERROR", "no uploadFile part", null);
      } else {
        JsonObject data = Bank.obj("fileName", fileName, "size", size);
        u.uploads.add(data);
        reply = envelope("SUCCESS", "", data);
      }
      send(ex, 200, aes(Cipher.ENCRYPT_MODE, u.loginName, u.name, reply.toString()));
    }
  }

  /** GET /game/{agentId}/{gameId}.apk: generated bytes of a fixed length, sent in chunks. */
  void apk(HttpExchange ex, String agent, int gameId) throws IOException {
    boolean known;
    synchronized (bank) {
      known = bank.games.getOrDefault(agent, List.of()).stream()
          .anyMatch(g -> g.get("id").getAsInt() == gameId);
    }
    if (!known) {
      send(ex, 404, "no such game");
      return;
    }
    int length = 200 * 1024 + (gameId % 5) * 50 * 1024;
    Random bytes = new Random(gameId);
    ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
    ex.sendResponseHeaders(200, length);
    try (OutputStream out = ex.getResponseBody()) {
      byte[] chunk = new byte[16 * 1024];
      for (int sent = 0; sent < length; sent += chunk.length) {
        bytes.nextBytes(chunk);
        out.write(chunk, 0, Math.min(chunk.length, length - sent));
      }
    }
  }

  /** Plain-JSON admin paths: blacklist, config, expireToken, user. */
  JsonObject admin(String name, JsonObject in) {
    synchronized (bank) {
      switch (name) {
        case "blacklist":
          addIf(bank.blackUuids, Bank.str(in, "uuid"));
          addIf(bank.blackIps, Bank.str(in, "ip"));
          addIf(bank.blackWifis, Bank.str(in, "wifi"));
          return envelope("SUCCESS", "", Bank.obj("uuid", bank.blackUuids, "ip", bank.blackIps, "wifi",
              bank.blackWifis));
        case "config":
          bank.dailyRewardCap = Bank.num(in, "dailyRewardCap", bank.dailyRewardCap);
          bank.receiveWaitTime = Bank.num(in, "receiveWaitTime", bank.receiveWaitTime);
          bank.getWaitTime = Bank.num(in, "getWaitTime", bank.getWaitTime);
          return envelope("SUCCESS", "", Bank.obj("dailyRewardCap", bank.dailyRewardCap, "receiveWaitTime",
              bank.receiveWaitTime, "getWaitTime", bank.getWaitTime));
        case "expireToken":
          if (!bank.tokens.containsKey(Bank.str(in, "token"))) {
            return envelope("ERROR", "unknown token", null);
          }
          bank.ended.add(Bank.str(in, "token"));
          return envelope("SUCCESS", "", null);
        case "user":
          Bank.User u = bank.byUuid.get(Bank.str(in, "uuid"));
          return u == null ? envelope("ERROR", "unknown uuid", null) : envelope("SUCCESS", "", bank.state(u));
        default:
          return envelope("ERROR", "no such admin path", null);
      }
    }
  }

  static void addIf(Set<String> set, String value) {
    if (!value.isEmpty()) {
      set.add(value);
    }
  }

  /** The request as JSON: the plain JSON body, else (for GET) the query parameters. */
  static JsonObject input(HttpExchange ex, byte[] body) {
    String text = new String(body, StandardCharsets.UTF_8).trim();
    if (!text.isEmpty()) {
      return JsonParser.parseString(text).getAsJsonObject();
    }
    JsonObject in = new JsonObject();
    String query = ex.getRequestURI().getRawQuery();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      String[] kv = pair.split("=", 2);
      in.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
          kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
    }
    return in;
  }

  static JsonObject envelope(String state, String msg, JsonElement data) {
    int code = "SUCCESS".equals(state) ? 200 : "NO_LOGIN".equals(state) ? 401 : 400;
    return Bank.obj("state", state, "msg", msg, "code", code, "data", data);
  }

  static String aes(int mode, String key, String iv, String text) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
        new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
    if (mode == Cipher.ENCRYPT_MODE) {
      return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
    return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
  }

  static String header(HttpExchange ex, String name) {
    String value = ex.getRequestHeaders().getFirst(name);
    return value == null ? "" : value;
  }

  static void send(HttpExchange ex, int status, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    ex.getResponseBody().write(bytes);
  }
}
