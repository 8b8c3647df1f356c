// Stand-in for the app's backend server (not the real one): the in-memory state and the endpoints.
// Written from what the app's client code sends and reads; see StubServer for the wire protocol.
package stubserver;

import com.google.gson.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.BiFunction;

/** All state of one run. Callers hold the lock of this object around every call. */
final class Bank {
  static final Gson GSON = new Gson();
  static final String SELF_PACKAGE = "online.youfujiahuiyx.youyoudm";
  static final String DEFAULT_AGENT = "1001";
  static final int REFERRAL_CASH_MIN = 1000;
  static final int REFERRAL_PERCENT = 20;
  static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  /** A refusal: becomes the envelope's state and msg. */
  @SuppressWarnings("serial")
  static final class Fail extends RuntimeException {
    final String state;

    Fail(String state, String msg) {
      super(msg);
      this.state = state;
    }
  }

  /** One request: its caller (null on the login paths), token, address, base URL, and the msg to answer. */
  static final class Call {
    User user;
    String token = "";
    String remoteIp = "";
    String baseUrl = "";
    String msg = "";
  }

  /** An operation record (OperationRecordBean); uuid is kept for counting, not sent. */
  static final class Rec {
    long id;
    long userId;
    Long fromUserId;
    String changeType;
    int changeBalance;
    int changeIngot;
    String status = "SUCCESS";
    long createTime = System.currentTimeMillis();
    transient String uuid;
  }

  static final class User {
    long id;
    String agentId;
    String nickName;
    String headImgUrl = "";
    String sex = "0";
    String loginName;
    String name;
    String uuid;
    String openCode;
    Long refereeId;
    int balance, totalBalance, consumeBalance, ingot, totalIngot, consumeIngot;
    int refBalance, refTotal, refConsume, contributed;
    String deviceToken, authCode, secret;
    final List<Rec> records = new ArrayList<>();
    final List<Rec> refRecords = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> uploads = new ArrayList<>();
    final Map<String, Integer> cashUsed = new HashMap<>();
  }

  // Withdrawal options, cash in cents (one cent = 100 units of balance or ingots), count per user.
  static final int[][] BALANCE_OPTIONS = {{30, 1}, {100, 3}, {500, 5}, {1000, 10}};
  static final int[][] INGOT_OPTIONS = {{50, 1}, {200, 3}, {1000, 5}};

  final SecureRandom random = new SecureRandom();
  final Map<Long, User> users = new LinkedHashMap<>();
  final Map<String, User> byUuid = new HashMap<>();
  final Map<String, User> byCode = new HashMap<>();
  final Map<String, User> tokens = new HashMap<>();
  final Set<String> ended = new HashSet<>();
  final Set<String> blackUuids = new HashSet<>(), blackIps = new HashSet<>(), blackWifis = new HashSet<>();
  final Map<String, List<JsonObject>> games = new LinkedHashMap<>();
  final Map<String, JsonObject> promotions = new HashMap<>();
  final Map<String, BiFunction<Call, JsonObject, JsonElement>> routes = new LinkedHashMap<>();
  int dailyRewardCap = 20, receiveWaitTime = 10, getWaitTime = 3;
  long nextUserId = 10001, nextRecId = 1;

  Bank() {
    int gameId = 1;
    for (String agent : new String[] {DEFAULT_AGENT, "1002"}) {
      List<JsonObject> list = new ArrayList<>();
      list.add(game(gameId++, agent, "Quiz (this app)", SELF_PACKAGE));
      for (String name : new String[] {"Idiom Match", "Word Link", "Number Dance"}) {
        list.add(game(gameId++, agent, name, "example.game" + gameId));
      }
      games.put(agent, list);
    }
    routes.put("ad/user/unAuth/uuidLogin", this::uuidLogin);
    routes.put("ad/user/unAuth/openidLogin", this::openidLogin);
    routes.put("ad/user/getIp", (c, in) -> new JsonPrimitive(c.remoteIp));
    routes.put("ad/user/check", this::check);
    routes.put("ad/account/findFromApp", (c, in) -> account(c.user));
    routes.put("ad/toBid/findReward", this::findReward);
    routes.put("ad/toBidInit/add", (c, in) -> { c.user.reports.add(in); return null; });
    routes.put("ad/account/findAlreadyCash", (c, in) -> cashOptions(c.user));
    routes.put("ad/account/balanceCash", (c, in) -> cash(c.user, in, true));
    routes.put("ad/account/ingotCash", (c, in) -> cash(c.user, in, false));
    routes.put("ad/account/findRecordFromApp", (c, in) -> page(filter(c.user.records, in), in));
    routes.put("ad/refereeReward/findFromApp", (c, in) -> referralAccount(c.user));
    routes.put("ad/refereeReward/balanceCash", this::referralCash);
    routes.put("ad/refereeReward/findRecordFromApp", (c, in) -> page(filter(c.user.refRecords, in), in));
    routes.put("ad/refereeReward/findRefereeFromApp", (c, in) ->
        c.user.refereeId == null ? null : userBean(users.get(c.user.refereeId)));
    routes.put("ad/refereeReward/findSubFromApp", this::findSub);
    routes.put("ad/app/findByAgentId", this::findGames);
    routes.put("ad/app/findByAppUniqueId", (c, in) -> promotion(c, str(in, "appUniqueId")));
    routes.put("ad/taskComplete/findTodayByUuid", this::today);
    routes.put("ad/basic/logout", (c, in) -> { ended.add(c.token); return null; });
    routes.put("authentication/refresh/token", (c, in) -> {
      ended.add(c.token);
      return new JsonPrimitive(issue(c.user));
    });
  }

  /** The route key a request path names: the key itself or a path ending in "/" + key. */
  String route(String path) {
    String p = path.startsWith("/") ? path.substring(1) : path;
    for (String key : routes.keySet()) {
      if (p.equals(key) || p.endsWith("/" + key)) {
        return key;
      }
    }
    return null;
  }

  boolean live(String token) {
    return tokens.containsKey(token) && !ended.contains(token);
  }

  // ---- login, check ----

  JsonElement uuidLogin(Call c, JsonObject in) {
    String uuid = str(in, "uuid");
    if (uuid.isEmpty()) {
      throw new Fail("ERROR", "uuid is empty");
    }
    User u = byUuid.get(uuid);
    if (u == null) {
      u = newUser(str(in, "refereeId"));
      u.uuid = uuid;
      byUuid.put(uuid, u);
    }
    return loginAnswer(u);
  }

  JsonElement openidLogin(Call c, JsonObject in) {
    String code = str(in, "code");
    if (code.isEmpty()) {
      throw new Fail("ERROR", "code is empty");
    }
    User u = byCode.get(code);
    if (u == null) {
      u = newUser(str(in, "refereeId"));
      u.openCode = code;
      byCode.put(code, u);
    }
    return loginAnswer(u);
  }

  User newUser(String refereeId) {
    User u = new User();
    u.id = nextUserId++;
    u.nickName = "user" + u.id;
    u.loginName = randomKey();
    u.name = randomKey();
    User referrer = refereeId.matches("\\d+") ? users.get(Long.parseLong(refereeId)) : null;
    u.refereeId = referrer == null ? null : referrer.id;
    u.agentId = referrer == null ? DEFAULT_AGENT : referrer.agentId;
    users.put(u.id, u);
    return u;
  }

  JsonObject loginAnswer(User u) {
    JsonObject user = obj("id", u.id, "agentId", u.agentId, "nickName", u.nickName, "headImgUrl", u.headImgUrl,
        "sex", u.sex, "loginName", u.loginName, "name", u.name, "refereeId", u.refereeId);
    return obj("user", user, "token", issue(u));
  }

  String issue(User u) {
    String token = hex(16);
    tokens.put(token, u);
    return token;
  }

  JsonElement check(Call c, JsonObject in) {
    String wifi = str(in, "wifi");
    if (blackUuids.contains(str(in, "uuid")) || blackIps.contains(str(in, "ip")) || blackIps.contains(c.remoteIp)
        || (!wifi.isEmpty() && blackWifis.contains(wifi))) {
      c.msg = "您的设备或网络已被限制使用";
      return new JsonPrimitive("BLACKLIST");
    }
    return new JsonPrimitive("YES");
  }

  // ---- rewards ----

  JsonElement findReward(Call c, JsonObject in) {
    User u = c.user;
    String uuid = str(in, "uuid").isEmpty() ? u.uuid : str(in, "uuid");
    long done = u.records.stream().filter(r -> "REWARD".equals(r.changeType) && isToday(r.createTime)).count();
    int addBalance = 0, addIngot = 0;
    Rec rec = null;
    if (done < dailyRewardCap) {
      addBalance = 100 + random.nextInt(501);
      addIngot = 50 + random.nextInt(251);
      rec = record(u.records, u, "REWARD", addBalance, addIngot);
      rec.uuid = uuid;
      done++;
      shareWithReferrer(u, addBalance);
    }
    boolean more = done < dailyRewardCap;
    c.msg = more ? "" : "今日奖励次数已用完，请明日再来";
    String now = LocalDateTime.now().format(TIME);
    JsonObject bean = obj("id", rec == null ? "" : String.valueOf(rec.id), "createBy", u.nickName,
        "createById", u.id, "createTime", now, "lastUpdateBy", u.nickName, "lastUpdateById", u.id,
        "lastUpdateTime", now, "userId", u.id, "appUniqueId", str(in, "appUniqueId"),
        "transId", str(in, "transId").isEmpty() ? hex(8) : str(in, "transId"),
        "changeBalance", addBalance, "oldBalance", u.balance, "newBalance", u.balance + addBalance,
        "changeIngot", addIngot, "oldIngot", u.ingot, "newIngot", u.ingot + addIngot, "changeType", "REWARD",
        "isContinue", more ? "YES" : "NO", "msg", c.msg,
        "receiveWaitTime", receiveWaitTime, "getWaitTime", getWaitTime);
    u.balance += addBalance;
    u.totalBalance += addBalance;
    u.ingot += addIngot;
    u.totalIngot += addIngot;
    return bean;
  }

  void shareWithReferrer(User u, int earned) {
    User ref = u.refereeId == null ? null : users.get(u.refereeId);
    int share = earned * REFERRAL_PERCENT / 100;
    if (ref == null || share <= 0) {
      return;
    }
    ref.refBalance += share;
    ref.refTotal += share;
    u.contributed += share;
    record(ref.refRecords, ref, "REWARD", share, 0).fromUserId = u.id;
  }

  JsonElement today(Call c, JsonObject in) {
    String uuid = str(in, "uuid").isEmpty() ? c.user.uuid : str(in, "uuid");
    int count = 0, balance = 0, ingot = 0;
    for (User u : users.values()) {
      for (Rec r : u.records) {
        if ("REWARD".equals(r.changeType) && isToday(r.createTime) && r.uuid != null && r.uuid.equals(uuid)) {
          count++;
          balance += r.changeBalance;
          ingot += r.changeIngot;
        }
      }
    }
    return obj("uuid", uuid, "date", LocalDate.now().toString(), "count", count, "balance", balance,
        "ingot", ingot);
  }

  // ---- withdrawals ----

  JsonElement cashOptions(User u) {
    return obj("balance", options(u, true), "ingot", options(u, false), "qqGroup", "123456789",
        "groupCaption", "加入QQ群，了解更多提现信息");
  }

  JsonArray options(User u, boolean balance) {
    JsonArray list = new JsonArray();
    for (int[] o : balance ? BALANCE_OPTIONS : INGOT_OPTIONS) {
      int left = o[1] - u.cashUsed.getOrDefault((balance ? "B" : "I") + o[0], 0);
      list.add(obj("cash", o[0], "count", left, "checked", false, "balance", balance));
    }
    return list;
  }

  JsonElement cash(User u, JsonObject in, boolean balance) {
    int cash = num(in, balance ? "balance" : "ingot", 0);
    int[] option = null;
    for (int[] o : balance ? BALANCE_OPTIONS : INGOT_OPTIONS) {
      option = o[0] == cash ? o : option;
    }
    String key = (balance ? "B" : "I") + cash;
    if (option == null) {
      throw new Fail("ERROR", "无效的提现金额");
    }
    if (u.cashUsed.getOrDefault(key, 0) >= option[1]) {
      throw new Fail("ERROR", "该金额的提现次数已用完");
    }
    int need = cash * 100;
    if ((balance ? u.balance : u.ingot) < need) {
      throw new Fail("ERROR", "余额不足");
    }
    u.cashUsed.merge(key, 1, Integer::sum);
    if (balance) {
      u.balance -= need;
      u.consumeBalance += need;
      record(u.records, u, "BALANCE_CASH", need, 0);
    } else {
      u.ingot -= need;
      u.consumeIngot += need;
      record(u.records, u, "INGOT_CASH", 0, need);
    }
    return account(u);
  }

  /** Withdraws the whole referral balance; the client sends it divided by 100 (rounded down). */
  JsonElement referralCash(Call c, JsonObject in) {
    User u = c.user;
    int asked = num(in, "balance", 0);
    if (u.refBalance < REFERRAL_CASH_MIN) {
      throw new Fail("ERROR", "余额不足，您当前无法提现");
    }
    if (asked <= 0 || asked * 100 > u.refBalance) {
      throw new Fail("ERROR", "提现金额有误");
    }
    int all = u.refBalance;
    u.refBalance = 0;
    u.refConsume += all;
    record(u.refRecords, u, "CASH", all, 0);
    return referralAccount(u);
  }

  // ---- views ----

  JsonObject account(User u) {
    return obj("balance", u.balance, "totalBalance", u.totalBalance, "consumeBalance", u.consumeBalance,
        "ingot", u.ingot, "totalIngot", u.totalIngot, "consumeIngot", u.consumeIngot, "showRatio", 100,
        "share", "YES", "referenceReward", u.contributed, "user", userBean(u));
  }

  JsonObject referralAccount(User u) {
    JsonObject a = account(u);
    a.addProperty("balance", u.refBalance);
    a.addProperty("totalBalance", u.refTotal);
    a.addProperty("consumeBalance", u.refConsume);
    for (String k : new String[] {"ingot", "totalIngot", "consumeIngot"}) {
      a.addProperty(k, 0);
    }
    return a;
  }

  JsonObject userBean(User u) {
    return obj("id", u.id, "nickName", u.nickName, "headImgUrl", u.headImgUrl);
  }

  JsonElement findSub(Call c, JsonObject in) {
    List<JsonObject> subs = new ArrayList<>();
    for (User u : users.values()) {
      if (u.refereeId != null && u.refereeId == c.user.id) {
        subs.add(0, account(u));
      }
    }
    return page(subs, in);
  }

  JsonElement findGames(Call c, JsonObject in) {
    String agent = str(in, "agentId").isEmpty() ? c.user.agentId : str(in, "agentId");
    JsonArray list = new JsonArray();
    for (JsonObject g : games.getOrDefault(agent, List.of())) {
      JsonObject copy = g.deepCopy();
      copy.addProperty("url", c.baseUrl + "game/" + agent + "/" + g.get("id").getAsInt() + ".apk");
      list.add(copy);
    }
    return list;
  }

  JsonObject game(int id, String agent, String name, String pkg) {
    return obj("id", id, "enable", "YES", "releaseId", "r" + id, "channelId", "c" + agent, "agentId", agent,
        "appUniqueId", hex(16), "type", "GAME", "name", name, "icon", "", "gameType", "QUIZ",
        "packageName", pkg, "packStatus", "SUCCESS", "version", "1.0." + id, "url", "", "appId", "app" + id,
        "downloadText", "下载", "downloadFilePath", "");
  }

  JsonElement promotion(Call c, String appUniqueId) {
    return promotions.computeIfAbsent(appUniqueId, k -> obj("id", promotions.size() + 1, "appUniqueId", k,
        "enable", "YES", "title", "扫码加入福利群", "content", "添加客服，领取更多奖励",
        "url", c.baseUrl + "promotion/" + k));
  }

  /** Admin view of a user: the account, the referral account and the records. */
  JsonObject state(User u) {
    List<String> live = new ArrayList<>();
    tokens.forEach((t, owner) -> {
      if (owner == u && !ended.contains(t)) {
        live.add(t);
      }
    });
    return obj("id", u.id, "uuid", u.uuid, "agentId", u.agentId, "refereeId", u.refereeId,
        "loginName", u.loginName, "name", u.name, "tokens", live, "account", account(u),
        "referral", referralAccount(u), "records", u.records, "refRecords", u.refRecords,
        "reports", u.reports, "uploads", u.uploads, "cashUsed", u.cashUsed, "deviceToken", u.deviceToken);
  }

  /** Device registration: the device token, auth code and secret of the user who logged in with clientCode. */
  JsonObject register(User u) {
    if (u.deviceToken == null) {
      u.deviceToken = hex(16);
      u.authCode = hex(8);
      u.secret = randomKey();
    }
    return obj("token", u.deviceToken, "authCode", u.authCode, "secret", u.secret);
  }

  // ---- helpers ----

  Rec record(List<Rec> list, User u, String type, int balance, int ingot) {
    Rec r = new Rec();
    r.id = nextRecId++;
    r.userId = u.id;
    r.changeType = type;
    r.changeBalance = balance;
    r.changeIngot = ingot;
    list.add(r);
    return r;
  }

  /** Records whose type is one of changeTypes, or ends with "_" + one of them ("CASH" takes BALANCE_CASH); newest first. */
  static List<Rec> filter(List<Rec> records, JsonObject in) {
    Set<String> types = new HashSet<>();
    JsonElement t = in.get("changeTypes");
    if (t != null && t.isJsonArray()) {
      t.getAsJsonArray().forEach(e -> types.add(e.getAsString()));
    } else if (t != null && t.isJsonPrimitive()) {
      types.addAll(List.of(t.getAsString().split(",")));
    }
    List<Rec> out = new ArrayList<>();
    for (Rec r : records) {
      if (types.isEmpty() || types.stream().anyMatch(x -> r.changeType.equals(x) || r.changeType.endsWith("_" + x))) {
        out.add(0, r);
      }
    }
    return out;
  }

  /** A 1-based page ("page", as the client counts) of "records" items. */
  static JsonObject page(List<?> items, JsonObject in) {
    int page = Math.max(1, num(in, "page", 1));
    int size = Math.max(1, num(in, "records", 10));
    int total = items.size();
    int pages = (total + size - 1) / size;
    int from = Math.min(total, (page - 1) * size);
    return obj("content", items.subList(from, Math.min(total, from + size)), "last", page >= pages,
        "first", page == 1, "totalElements", total, "totalPages", pages, "number", page, "size", size);
  }

  static boolean isToday(long ms) {
    return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
  }

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      if (v != null) {
        o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
      }
    }
    return o;
  }

  static String str(JsonObject in, String key) {
    JsonElement e = in.get(key);
    return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static int num(JsonObject in, String key, int fallback) {
    try {
      return Integer.parseInt(str(in, key).trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  String hex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    StringBuilder s = new StringBuilder();
    for (byte x : b) {
      s.append(String.format("%02x", x));
    }
    return s.toString();
  }

  /** 16 ASCII letters and digits: an AES-128 key or IV. */
  String randomKey() {
    String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < 16; i++) {
      s.append(abc.charAt(random.nextInt(abc.length())));
    }
    return s.toString();
  }
}
