/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1, in
 * memory, seeded from seed.json beside this file. It answers the app's requests (accounts and
 * tokens, SMS codes, profiles, uploads, photo wall, follows, tags, gifts, scenes, boards,
 * feedback), and its viewer side (never called by the app) lets a test or a person act as a
 * viewer of a live: enter, leave, chat, like, send a gift or a bullet comment, follow. Viewer
 * actions update the scene and put the IM messages into the room through the IM stand-in.
 * Answers carry the result code under "rtn" and under the blank key "".
 */
package com.valrador.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMServer;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 30001;
    public static final int WRONG_PASSWORD = 30002;
    public static final int NICKNAME_TAKEN = 30003;
    public static final int NO_SUCH_USER = 30004;
    public static final int WRONG_CODE = 30005;
    public static final int NOT_FOUND = 30006;
    public static final int TOKEN_UNKNOWN = 30007;
    public static final int PHONE_TAKEN = 30012;
    public static final int ALREADY_LIVE = 30013;
    public static final int NO_OPEN_SCENE = 30015;
    /** A host's heartbeat younger than this means the live runs on some device. */
    static final long LIVE_BEAT_MS = 10_000;

    /** One account with its profile. */
    public static final class User {
        int userId;
        String phoneNumber;
        String password;
        boolean isPerformer;
        String nickName;
        String gender;
        String avatar;
        String avatarUrl;
        String signature;
        int level;
        int exp;
        int money;
        int giftFree;
        int verifiedMode;
        String verifiedMessage;
        int pointSent;
        int pointReceived;
    }

    /** One live broadcast of a host. */
    public static final class Scene {
        public final int sceneId;
        public final int performerId;
        final String title;
        final String tags;
        final long startedAt = System.currentTimeMillis();
        long stoppedAt;
        long lastBeat;
        final Set<Integer> audience = new LinkedHashSet<>();
        final Set<Integer> watchers = new LinkedHashSet<>();
        int newFollowers;
        int pointReceived;
        final Map<Integer, Integer> pointsBySender = new HashMap<>();
        final Map<String, String> streamUrls = new HashMap<>();

        Scene(int sceneId, int performerId, String title, String tags) {
            this.sceneId = sceneId;
            this.performerId = performerId;
            this.title = title;
            this.tags = tags;
        }

        public boolean isOpen() {
            return stoppedAt == 0;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public long getLastBeat() {
            return lastBeat;
        }

        public Map<String, String> getStreamUrls() {
            return streamUrls;
        }

        long duration() {
            return (isOpen() ? System.currentTimeMillis() : stoppedAt) - startedAt;
        }
    }

    private final Gson gson = new Gson();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<Integer, Set<Integer>> followers = new HashMap<>();
    private final Map<Integer, List<String>> images = new HashMap<>();
    private final List<Scene> scenes = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject tags;
    private final JsonArray gifts = new JsonArray();
    private final Map<String, JsonObject> giftsById = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private final String base;
    private int nextSceneId = 1;

    private Backend(HttpServer server) throws IOException {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        JsonObject seed;
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.avatarUrl = staticUrl(u.avatar);
            users.put(u.userId, u);
        }
        tags = seed.getAsJsonObject("tags");
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject gift = new JsonObject();
            gift.addProperty("_id", g.get("_id").getAsString());
            gift.addProperty("label", g.get("label").getAsString());
            gift.addProperty("iconUrl", staticUrl(g.get("icon").getAsString()));
            gift.addProperty("contentUrl", staticUrl(g.get("icon").getAsString()));
            gift.addProperty("price", g.get("price").getAsInt());
            gift.addProperty("type", g.get("type").getAsString());
            gifts.add(gift);
            giftsById.put(g.get("_id").getAsString(), gift);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            List<String> list = new ArrayList<>();
            for (JsonElement name : e.getValue().getAsJsonArray()) {
                list.add(staticUrl(name.getAsString()));
            }
            images.put(Integer.valueOf(e.getKey()), list);
        }
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static Backend start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final Backend backend = new Backend(http);
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return backend;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private String staticUrl(String name) {
        return base + "/static/" + name;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Request {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        String token;
        byte[] body;
        String contentType;

        String param(String name) {
            return params.get(name);
        }
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request r = read(exchange);
            synchronized (this) {
                answer = dispatch(r);
            }
        } catch (RuntimeException e) {
            answer = json(error(BAD_REQUEST, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("/$", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                r.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        r.token = exchange.getRequestHeaders().getFirst("token");
        r.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            r.body = out.toByteArray();
        }
        if (r.contentType.startsWith("application/json") && r.body.length > 0) {
            JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        r.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("rtn", OK);
        o.addProperty("", OK);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("rtn", code);
        o.addProperty("", code);
        o.addProperty("errMsg", message);
        return o;
    }

    private static Answer json(JsonObject o) {
        return new Answer(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Answer dispatch(Request r) throws IOException {
        String p = r.path.startsWith("/api/v1") ? r.path.substring("/api/v1".length()) : r.path;
        String m = r.method;
        if (p.startsWith("/static/")) {
            return staticFile(p.substring("/static/".length()));
        }
        if (p.startsWith("/files/")) {
            byte[] bytes = files.get(p.substring("/files/".length()));
            return bytes == null ? new Answer(404, "text/plain", new byte[0]) : new Answer(200, "image/png", bytes);
        }
        if (p.equals("/upload") && m.equals("POST")) {
            return json(upload(r));
        }
        if (p.startsWith("/viewer/")) {
            return json(viewerAction(p.substring("/viewer/".length()), r));
        }
        switch (p) {
            case "/user/login":
                return json(login(r));
            case "/user/requestVerifyCode":
                return json(requestVerifyCode(r));
            case "/user/users/resetPassword":
                return json(resetPassword(r));
            case "/pub/gifts":
                return json(ok(gifts));
            case "/pub/tags":
                return json(ok(tags));
            case "/pub/user/info":
                return json(userInfo(Integer.parseInt(r.param("userId")), tokenUser(r)));
            case "/pub/performers/images":
                return json(ok(gson.toJsonTree(imagesOf(Integer.parseInt(r.param("performerId"))))));
            case "/pub/live":
                return json(pubLive(Integer.parseInt(r.param("performerId"))));
            case "/pub/live/members":
                return json(liveMembers(Integer.parseInt(r.param("performerId"))));
            case "/pub/board":
                return json(board(Integer.parseInt(r.param("performerId")), null));
            case "/pub/room/board":
                return json(board(Integer.parseInt(r.param("performerId")), r.param("sceneId")));
            default:
                break;
        }
        Integer me = tokenUser(r);
        if (me == null) {
            return json(error(TOKEN_UNKNOWN, "token验证失败"));
        }
        if (p.startsWith("/user/users/") && m.equals("PUT")) {
            return json(updateProfile(me, Integer.parseInt(p.substring("/user/users/".length())), r));
        }
        switch (p) {
            case "/user/info":
                return json(userInfo(me, me));
            case "/user/users/bound":
                return json(bindPhone(me, r));
            case "/user/feedback":
                return json(feedback(me, r));
            case "/user/uploadurl": {
                JsonObject o = ok(null);
                o.addProperty("url", base + "/upload");
                return json(o);
            }
            case "/user/users/follows":
                if (!m.equals("POST") && !m.equals("DELETE")) {
                    return new Answer(405, "text/plain", ("no " + m + " " + p).getBytes(StandardCharsets.UTF_8));
                }
                return json(follow(me, Integer.parseInt(r.param("userId")), m.equals("POST")));
            case "/user/users/followeds":
                return json(followeds(me));
            case "/performer/images":
                return json(m.equals("DELETE") ? deleteImage(me, r.param("imageUrl")) : addImage(me, r.param("imageUrl")));
            case "/performer/room/start":
                return json(startRoom(me, r));
            case "/performer/room/heartbeat":
                return json(heartbeat(me));
            case "/performer/room/info":
                return json(roomInfo(me, r));
            case "/performer/room/stop":
                return json(stopRoom(me, r));
            case "/performer/scenes":
                return json(scenesOf(me));
            default:
                return new Answer(404, "text/plain", ("no " + m + " " + p).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Answer staticFile(String name) throws IOException {
        File f = new File("src/main/res/drawable", new File(name).getName());
        if (!f.isFile()) {
            return new Answer(404, "text/plain", new byte[0]);
        }
        return new Answer(200, "image/png", Files.readAllBytes(f.toPath()));
    }

    private Integer tokenUser(Request r) {
        return r.token == null ? null : tokens.get(r.token);
    }

    // ---------------------------------------------------------------- accounts

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phoneNumber != null && u.phoneNumber.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject accountData(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.userId);
        JsonObject a = profile(u, null);
        a.addProperty("token", token);
        a.addProperty("usersig", "sig-" + u.userId + "-" + Integer.toHexString(token.hashCode()));
        return a;
    }

    private JsonObject login(Request r) {
        User u = byPhone(r.param("phoneNumber"));
        if (u == null || !u.password.equals(r.param("password"))) {
            return error(WRONG_PASSWORD, "手机号或密码错误");
        }
        Scene live = openScene(u.userId);
        if (live != null && System.currentTimeMillis() - live.lastBeat < LIVE_BEAT_MS) {
            return error(ALREADY_LIVE, "该账号正在直播中");
        }
        return ok(accountData(u));
    }

    private JsonObject requestVerifyCode(Request r) {
        String phone = r.param("phoneNumber");
        if (phone == null || !phone.matches("\\d{6,15}")) {
            return error(BAD_REQUEST, "手机号格式不正确");
        }
        boolean known = byPhone(phone) != null;
        if (r.params.containsKey("checkPhone") && known) {
            return error(PHONE_TAKEN, "手机号已注册");
        }
        if (!r.params.containsKey("checkPhone") && !known) {
            return error(NO_SUCH_USER, "用户不存在");
        }
        smsOutbox.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return ok(null);
    }

    /** The login answer's data for an account, with a new token: a saved login. */
    public synchronized String accountJson(int userId) {
        return accountData(users.get(userId)).toString();
    }

    /** The code last sent by SMS to this number, or null. */
    public synchronized String smsCode(String phone) {
        return smsOutbox.get(phone);
    }

    private boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(smsOutbox.get(phone))) {
            return false;
        }
        smsOutbox.remove(phone);
        return true;
    }

    private JsonObject resetPassword(Request r) {
        User u = byPhone(r.param("phoneNumber"));
        if (u == null) {
            return error(NO_SUCH_USER, "用户不存在");
        }
        if (!takeCode(u.phoneNumber, r.param("verifyCode"))) {
            return error(WRONG_CODE, "验证码错误");
        }
        u.password = r.param("password");
        return ok(accountData(u));
    }

    private JsonObject bindPhone(int me, Request r) {
        User u = users.get(me);
        String phone = r.param("phoneNumber");
        if (!u.password.equals(r.param("password"))) {
            return error(WRONG_PASSWORD, "密码错误");
        }
        User holder = byPhone(phone);
        if (holder != null && holder != u) {
            return error(PHONE_TAKEN, "手机号已注册");
        }
        if (!takeCode(phone, r.param("verifyCode"))) {
            return error(WRONG_CODE, "验证码错误");
        }
        u.phoneNumber = phone;
        return ok(profile(u, me));
    }

    private JsonObject feedback(int me, Request r) {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            return error(BAD_REQUEST, "反馈内容不能为空");
        }
        feedback.add(new String[]{String.valueOf(me), content, String.valueOf(r.param("phone"))});
        return ok(null);
    }

    /** Each feedback as {userId, content, phone}, oldest first. */
    public synchronized List<String[]> feedbackReceived() {
        return new ArrayList<>(feedback);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private int followCount(int userId) {
        int n = 0;
        for (Set<Integer> f : followers.values()) {
            if (f.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    private int monthPoints(int userId, long since) {
        int points = 0;
        for (Scene s : scenes) {
            if (s.performerId == userId && s.startedAt >= since) {
                points += s.pointReceived;
            }
        }
        return points;
    }

    /** The user as UserApi reads it; viewer decides isFollowing. */
    private JsonObject profile(User u, Integer viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", text(u.nickName));
        o.addProperty("gender", "male".equals(u.gender) ? "male" : "female");
        o.addProperty("avatarUrl", text(u.avatarUrl));
        o.addProperty("isPerformer", u.isPerformer);
        o.addProperty("phoneNumber", text(u.phoneNumber));
        o.addProperty("signature", text(u.signature));
        o.addProperty("followCount", followCount(u.userId));
        o.addProperty("followedCount", followers.getOrDefault(u.userId, Collections.<Integer>emptySet()).size());
        o.addProperty("money", u.money);
        o.addProperty("giftFree", u.giftFree);
        o.addProperty("verifiedMessage", text(u.verifiedMessage));
        o.addProperty("verifiedMode", u.verifiedMode);
        o.addProperty("level", u.level);
        o.addProperty("exp", u.exp);
        o.addProperty("pointSent", u.pointSent);
        o.addProperty("pointReceived", u.pointReceived);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        long today = c.getTimeInMillis();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        o.addProperty("monthlyPointReceived", monthPoints(u.userId, c.getTimeInMillis()));
        o.addProperty("todayPointReceived", monthPoints(u.userId, today));
        o.addProperty("isFollowing", viewer != null && followers.getOrDefault(u.userId, Collections.<Integer>emptySet()).contains(viewer));
        return o;
    }

    private JsonObject userInfo(int userId, Integer viewer) {
        User u = users.get(userId);
        return u == null ? error(NO_SUCH_USER, "用户不存在") : ok(profile(u, viewer));
    }

    private JsonObject updateProfile(int me, int userId, Request r) {
        if (me != userId) {
            return error(BAD_REQUEST, "只能修改自己的资料");
        }
        User u = users.get(me);
        if (r.params.containsKey("nickName")) {
            String nick = r.param("nickName").trim();
            if (nick.isEmpty()) {
                return error(BAD_REQUEST, "昵称不能为空");
            }
            for (User other : users.values()) {
                if (other != u && nick.equals(other.nickName)) {
                    return error(NICKNAME_TAKEN, "用户昵称已存在");
                }
            }
            u.nickName = nick;
        }
        if (r.params.containsKey("gender")) {
            String gender = r.param("gender");
            if (!gender.equals("male") && !gender.equals("female")) {
                return error(BAD_REQUEST, "性别错误");
            }
            u.gender = gender;
        }
        if (r.params.containsKey("signature")) {
            u.signature = r.param("signature");
        }
        if (r.params.containsKey("avatarUrl")) {
            u.avatarUrl = r.param("avatarUrl");
        }
        if (r.params.containsKey("verifiedMessage")) {
            u.verifiedMessage = r.param("verifiedMessage");
        }
        return ok(profile(u, me));
    }

    /** The profile of a user as stored now. */
    public synchronized JsonObject user(int userId) {
        return profile(users.get(userId), null);
    }

    // ---------------------------------------------------------------- uploads, photo wall

    private JsonObject upload(Request r) {
        String boundary = r.contentType.replaceAll(".*boundary=", "");
        byte[] content = multipartFile(r.body, boundary, "filecontent");
        JsonObject o = new JsonObject();
        if (content == null || content.length == 0) {
            o.addProperty("code", 1);
            o.addProperty("message", "no file");
            return o;
        }
        String name = UUID.randomUUID() + ".png";
        files.put(name, content);
        JsonObject data = new JsonObject();
        data.addProperty("download_url", base + "/files/" + name);
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    private static byte[] multipartFile(byte[] body, String boundary, String field) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : latin.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + field + "\"")) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private List<String> imagesOf(int performerId) {
        return images.computeIfAbsent(performerId, k -> new ArrayList<>());
    }

    /** The photo wall of a host. */
    public synchronized List<String> photoWall(int performerId) {
        return new ArrayList<>(imagesOf(performerId));
    }

    private JsonObject addImage(int me, String url) {
        if (url == null || url.isEmpty()) {
            return error(BAD_REQUEST, "没有图片");
        }
        imagesOf(me).add(url);
        return ok(null);
    }

    private JsonObject deleteImage(int me, String url) {
        return imagesOf(me).remove(url) ? ok(null) : error(NOT_FOUND, "没有这张照片");
    }

    // ---------------------------------------------------------------- follows

    private JsonObject follow(int me, int userId, boolean on) {
        if (!users.containsKey(userId)) {
            return error(NO_SUCH_USER, "用户不存在");
        }
        Set<Integer> set = followers.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (on && set.add(me)) {
            Scene s = openScene(userId);
            if (s != null) {
                s.newFollowers++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", me);
            data.addProperty("followUserId", userId);
            data.addProperty("nickName", users.get(me).nickName);
            data.addProperty("avatarUrl", users.get(me).avatarUrl);
            data.addProperty("level", users.get(me).level);
            putAdminMessage(userId, 21, "follow", data);
        } else if (!on) {
            set.remove(me);
        }
        return ok(null);
    }

    /** Whether follower follows userId. */
    public synchronized boolean follows(int follower, int userId) {
        return followers.getOrDefault(userId, Collections.<Integer>emptySet()).contains(follower);
    }

    private JsonObject followeds(int me) {
        JsonArray list = new JsonArray();
        for (int id : followers.getOrDefault(me, Collections.<Integer>emptySet())) {
            User u = users.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("nickName", text(u.nickName));
            o.addProperty("avatarUrl", text(u.avatarUrl));
            o.addProperty("gender", "male".equals(u.gender) ? "male" : "female");
            o.addProperty("level", u.level);
            o.addProperty("signature", text(u.signature));
            list.add(o);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- scenes

    private Scene openScene(int performerId) {
        for (Scene s : scenes) {
            if (s.performerId == performerId && s.isOpen()) {
                return s;
            }
        }
        return null;
    }

    /** The host's open scene, or null. */
    public synchronized Scene liveScene(int performerId) {
        return openScene(performerId);
    }

    private Scene scene(String sceneId) {
        for (Scene s : scenes) {
            if (String.valueOf(s.sceneId).equals(sceneId)) {
                return s;
            }
        }
        return null;
    }

    /** Opens a scene for the host; an unfinished one is stopped first. */
    private JsonObject startRoom(int me, Request r) {
        if (!users.get(me).isPerformer) {
            return error(BAD_REQUEST, "不是主播");
        }
        Scene old = openScene(me);
        if (old != null) {
            close(old);
        }
        Scene s = new Scene(nextSceneId++, me, text(r.param("title")), text(r.param("tags")));
        s.lastBeat = System.currentTimeMillis();
        scenes.add(s);
        JsonObject data = new JsonObject();
        data.addProperty("sceneId", s.sceneId);
        return ok(data);
    }

    private JsonObject heartbeat(int me) {
        Scene s = openScene(me);
        if (s == null) {
            return error(NO_OPEN_SCENE, "没有进行中的直播");
        }
        s.lastBeat = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("sceneId", s.sceneId);
        return ok(data);
    }

    private JsonObject roomInfo(int me, Request r) {
        Scene s = openScene(me);
        if (s == null) {
            return error(NO_OPEN_SCENE, "没有进行中的直播");
        }
        for (String key : new String[]{"h5LiveUrl", "rtmpLiveUrl", "flvLiveUrl", "channelId"}) {
            if (r.param(key) != null) {
                s.streamUrls.put(key, r.param(key));
            }
        }
        return ok(null);
    }

    private void close(Scene s) {
        s.stoppedAt = System.currentTimeMillis();
        s.audience.clear();
    }

    private JsonObject stopRoom(int me, Request r) {
        Scene s = scene(r.param("sceneId"));
        if (s == null || s.performerId != me) {
            return error(NOT_FOUND, "场次不存在");
        }
        if (s.isOpen()) {
            close(s);
        }
        return ok(summary(s));
    }

    private JsonObject summary(Scene s) {
        JsonObject data = new JsonObject();
        data.addProperty("sceneId", s.sceneId);
        data.addProperty("title", s.title);
        data.addProperty("live", s.isOpen());
        data.addProperty("members", s.watchers.size());
        data.addProperty("followedCount", s.newFollowers);
        data.addProperty("pointReceived", s.pointReceived);
        data.addProperty("duration", s.duration());
        return data;
    }

    private JsonObject scenesOf(int me) {
        JsonArray list = new JsonArray();
        for (Scene s : scenes) {
            if (s.performerId == me) {
                JsonObject o = summary(s);
                o.addProperty("sceneId", String.valueOf(s.sceneId));
                list.add(o);
            }
        }
        return ok(list);
    }

    private JsonObject pubLive(int performerId) {
        Scene s = openScene(performerId);
        JsonObject total = new JsonObject();
        total.addProperty("pointReceived", users.get(performerId).pointReceived);
        JsonObject scene = new JsonObject();
        scene.addProperty("pointReceived", s == null ? 0 : s.pointReceived);
        JsonObject data = new JsonObject();
        data.add("total", total);
        data.add("scene", scene);
        return ok(data);
    }

    private JsonObject member(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", text(u.nickName));
        o.addProperty("avatarUrl", text(u.avatarUrl));
        o.addProperty("verifiedMode", u.verifiedMode);
        o.addProperty("level", u.level);
        return o;
    }

    private JsonObject liveMembers(int performerId) {
        Scene s = openScene(performerId);
        JsonArray list = new JsonArray();
        if (s != null) {
            for (int id : s.audience) {
                list.add(member(users.get(id)));
            }
        }
        return ok(list);
    }

    /** Senders ranked by the points they gave the host (in one scene when sceneId is given). */
    private JsonObject board(int performerId, String sceneId) {
        Map<Integer, Integer> sums = new HashMap<>();
        for (Scene s : scenes) {
            if (s.performerId == performerId && (sceneId == null || String.valueOf(s.sceneId).equals(sceneId))) {
                for (Map.Entry<Integer, Integer> e : s.pointsBySender.entrySet()) {
                    sums.merge(e.getKey(), e.getValue(), Integer::sum);
                }
            }
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : ranked) {
            User u = users.get(e.getKey());
            JsonObject user = member(u);
            user.addProperty("gender", "male".equals(u.gender) ? "male" : "female");
            JsonObject o = new JsonObject();
            o.addProperty("pointSent", e.getValue());
            o.add("user", user);
            list.add(o);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- viewer side

    private static TIMUserProfile profileOf(User u) {
        Map<String, byte[]> custom = new HashMap<>();
        custom.put("Level", String.valueOf(u.level).getBytes(StandardCharsets.UTF_8));
        return new TIMUserProfile("" + u.userId, u.nickName, u.avatarUrl, custom);
    }

    private void putSystem(Scene s, String subtype, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("subtype", subtype);
        msg.add("data", data);
        String group = "" + s.performerId;
        TIMServer.putGroupMessage(group, null, new TIMGroupSystemElem(
                TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO, group, msg.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private Scene live(int performerId) {
        Scene s = openScene(performerId);
        if (s == null) {
            throw new IllegalStateException("host " + performerId + " is not live");
        }
        return s;
    }

    private User viewer(Scene s, int viewerId, boolean mustBeIn) {
        User u = users.get(viewerId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + viewerId);
        }
        if (mustBeIn && !s.audience.contains(viewerId)) {
            throw new IllegalStateException("user " + viewerId + " is not in the room");
        }
        return u;
    }

    public synchronized void viewerEnter(int performerId, int viewerId) {
        Scene s = live(performerId);
        User u = viewer(s, viewerId, false);
        if (s.audience.add(viewerId)) {
            s.watchers.add(viewerId);
            TIMServer.addMember("" + performerId, "" + viewerId);
            putSystem(s, "enter", member(u));
        }
    }

    public synchronized void viewerLeave(int performerId, int viewerId) {
        Scene s = live(performerId);
        User u = viewer(s, viewerId, true);
        s.audience.remove(viewerId);
        TIMServer.removeMember("" + performerId, "" + viewerId);
        putSystem(s, "leave", member(u));
    }

    public synchronized void viewerChat(int performerId, int viewerId, String text) {
        Scene s = live(performerId);
        User u = viewer(s, viewerId, true);
        if (TIMServer.isSilenced("" + performerId, "" + viewerId)) {
            throw new IllegalStateException("user " + viewerId + " is silenced");
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMServer.putGroupMessage("" + performerId, profileOf(u), elem);
    }

    /** A like: custom command 1 from the viewer. */
    public synchronized void viewerLike(int performerId, int viewerId) {
        Scene s = live(performerId);
        User u = viewer(s, viewerId, true);
        putCustom(performerId, u, 1, "1");
    }

    private void putCustom(int performerId, User u, int cmd, String payload) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData((u.userId + "&" + cmd + "&" + payload).getBytes(StandardCharsets.UTF_8));
        TIMServer.putGroupMessage("" + performerId, profileOf(u), elem);
    }

    public synchronized void viewerDanmaku(int performerId, int viewerId, String message) {
        Scene s = live(performerId);
        User u = viewer(s, viewerId, true);
        JsonObject data = new JsonObject();
        data.addProperty("type", 0);
        data.addProperty("userId", u.userId);
        data.addProperty("nickName", u.nickName);
        data.addProperty("avatarUrl", u.avatarUrl);
        data.addProperty("message", message);
        data.addProperty("level", u.level);
        data.addProperty("giftIconUrl", "");
        data.addProperty("giftNumber", 0);
        putSystem(s, "danmaku", data);
    }

    /**
     * A gift: the price times the count goes to the host's and the scene's points (free gifts
     * cost the viewer free gift credit instead of money). A site gift goes out as custom
     * command 12, the others as a group system message.
     */
    public synchronized void viewerGift(int performerId, int viewerId, String giftId, int count) {
        Scene s = live(performerId);
        User u = viewer(s, viewerId, true);
        JsonObject gift = giftsById.get(giftId);
        if (gift == null || count <= 0) {
            throw new IllegalArgumentException("no gift " + giftId + " x" + count);
        }
        int points = gift.get("price").getAsInt() * count;
        if ("free".equals(gift.get("type").getAsString())) {
            if (u.giftFree < count) {
                throw new IllegalStateException("no free gifts left");
            }
            u.giftFree -= count;
        } else {
            if (u.money < points) {
                throw new IllegalStateException("not enough money");
            }
            u.money -= points;
        }
        User host = users.get(performerId);
        host.pointReceived += points;
        u.pointSent += points;
        s.pointReceived += points;
        s.pointsBySender.merge(viewerId, points, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("giftId", giftId);
        data.addProperty("giftCount", count);
        data.addProperty("nickName", u.nickName);
        data.addProperty("avatarUrl", u.avatarUrl);
        data.addProperty("level", u.level);
        JsonObject from = member(u);
        JsonObject to = member(host);
        data.add("from", from);
        data.add("to", to);
        if ("site".equals(gift.get("type").getAsString())) {
            JsonObject payload = new JsonObject();
            payload.add("data", data);
            putCustom(performerId, u, 12, payload.toString());
        } else {
            putSystem(s, "gift", data);
        }
    }

    /** A viewer follows the host from the room. */
    public synchronized void viewerFollow(int performerId, int viewerId) {
        follow(viewerId, performerId, true);
    }

    /** A notification to a user's message box (IM type 13). */
    public synchronized void notifyUser(int userId, String content) {
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        data.addProperty("contentType", "text/plain");
        putAdminMessage(userId, 13, "notification", data);
    }

    /** A message from the service to one user: custom element admin&type&{subtype, data}. */
    private void putAdminMessage(int userId, int type, String subtype, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("subtype", subtype);
        msg.add("data", data);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("admin&" + type + "&" + msg).getBytes(StandardCharsets.UTF_8));
        TIMServer.putUserMessage("" + userId, null, elem);
    }

    /** Another device logs in with this account: the IM service forces this one offline. */
    public synchronized void loginElsewhere(int userId) {
        TIMServer.forceOffline("" + userId);
    }

    /** The same actions over HTTP, for a person: /viewer/{enter,leave,chat,like,danmaku,gift,follow,notify,kick}. */
    private JsonObject viewerAction(String action, Request r) {
        int performer = r.param("performerId") == null ? 0 : Integer.parseInt(r.param("performerId"));
        int user = Integer.parseInt(r.param("userId"));
        switch (action) {
            case "enter": viewerEnter(performer, user); break;
            case "leave": viewerLeave(performer, user); break;
            case "chat": viewerChat(performer, user, r.param("text")); break;
            case "like": viewerLike(performer, user); break;
            case "danmaku": viewerDanmaku(performer, user, r.param("text")); break;
            case "gift": viewerGift(performer, user, r.param("giftId"), Integer.parseInt(r.param("count"))); break;
            case "follow": viewerFollow(performer, user); break;
            case "notify": notifyUser(user, r.param("text")); break;
            case "kick": loginElsewhere(user); break;
            default: return error(BAD_REQUEST, "no action " + action);
        }
        return ok(null);
    }
}
