// Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that computes every reply from its data file, stubserver/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The backend stand-in. Form fields in (POST body or GET query, url-encoded or multipart), and
 * {"result": ..., "errMsg": null} or {"result": null, "errMsg": "..."} out; pictures as PNG bytes.
 * Point CommonIPPort.BASE_SERVER at {@link #baseUrl()}.
 */
public class StubServer {
    static final String SERVICE = "/mobile/mobile/service/";
    /** The error of an endpoint that needs a user when the session is unknown. */
    public static final String EXPIRED = "[E01]未登录或会话已过期";

    /** An error reply: its message goes out as errMsg. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer http;
    private final JsonObject data;
    private final Water water;
    /** session id -> user id; a login adds one. */
    private final Map<String, String> sessions = new HashMap<>();
    /** uploaded file id -> bytes; served as pictures. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private StubServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        this.water = new Water(data);
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the data file; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), data);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT", the value for CommonIPPort.BASE_SERVER (the app appends paths starting with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live data every reply is computed from; changes take effect on the next request. */
    public JsonObject data() {
        return data;
    }

    /** Changes a field of a sync node and gives it a newer time stamp than any of its type. */
    public synchronized void changeNode(String typeCode, String id, String field, String value) {
        long newest = System.currentTimeMillis();
        for (JsonElement e : nodes(typeCode)) newest = Math.max(newest, e.getAsJsonObject().get("lastChangeTimeStamp").getAsLong() + 1);
        JsonObject node = node(typeCode, id);
        node.addProperty(field, value);
        node.addProperty("lastChangeTimeStamp", newest);
    }

    /** Deletes a sync node. */
    public synchronized void deleteNode(String typeCode, String id) {
        nodes(typeCode).remove(node(typeCode, id));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.baseUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            readParams(ex, p, files);
            String path = ex.getRequestURI().getPath();
            if (path.equals("/aqps/file/getPic.do") || path.equals("/aqps/file/snapshot1.do")) {
                byte[] png = picture(p.get("id"), p.get("width"), p.get("height"));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.equals(SERVICE + "aqiSerachMessageDetail.do")) {
                String html = detailPage(p.get("id"));
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8", html == null ? new byte[0] : html.getBytes(UTF_8));
            } else if (path.equals("/mobile/mobile/upload.do") || path.startsWith(SERVICE) && path.endsWith(".do")) {
                JsonObject reply = new JsonObject();
                try {
                    String name = path.equals("/mobile/mobile/upload.do") ? "upload" : path.substring(SERVICE.length(), path.length() - 3);
                    JsonElement result = service(name, p, files);
                    if (result == null) {
                        send(ex, 404, "text/plain", new byte[0]);
                        return;
                    }
                    reply.add("result", result);
                    reply.add("errMsg", JsonNull.INSTANCE);
                } catch (Fail f) {
                    reply.add("result", JsonNull.INSTANCE);
                    reply.addProperty("errMsg", f.getMessage());
                }
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's fields, then the body's: url-encoded, or multipart (file parts go to files). */
    private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        urlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String content = part.substring(split + 4).replaceFirst("\r\n$", "");
                if (part.substring(0, split).contains("filename=")) files.put(name.group(1), content.getBytes(ISO_8859_1));
                else p.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            urlEncoded(new String(body, UTF_8), p);
        }
    }

    private static void urlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    // ---- endpoints ----

    /** The result of a service endpoint, or null when there is no such endpoint. */
    private JsonElement service(String name, Map<String, String> p, Map<String, byte[]> files) {
        switch (name) {
            case "wmsGetAreaList": return water.areaList();
            case "wmsGetAreaByLocation": return water.areaByLocation(p.get("longitude"), p.get("latitude"));
            case "wmsSearchArea": return water.searchArea(p.get("name"), p.get("longitude"), p.get("latitude"));
            case "wmsGetPublishFactor": return water.publishFactors();
            case "wmsGetSurfaceWaterDto": return water.surface(p.get("id"));
            case "wmsGetSurfaceWaterReport": return water.weekReport(p.get("id"), number(p.get("year")), number(p.get("week")));
            case "wmsGetSurfaceSiteDto": return water.siteDto(p.get("id"));
            case "wmsGetMonitorFactorInfo": return water.factorInfo(p.get("id"), p.get("code"), p.get("time"));
            case "wmsGetHistoryDatas": return water.history(p.get("siteId"));
            case "wmsSearchAreaData": return water.drinking(p.get("longitude"), p.get("latitude"));
            case "wmsSearchAreaDataByYearAndMonth":
                return water.monthReport(p.get("longitude"), p.get("latitude"), p.get("year"), p.get("month"));
            case "userLogin": return login(p);
            case "aqiRegisterUser": return register(p);
            case "judgeUserNameIsRepeat": return new JsonPrimitive(userByName(p.get("userName")) != null);
            case "aqiGetPass": return findPassword(p);
            case "aqiAddFeedBack": return addFeedback(p);
            case "userChangePassword": return changePassword(p);
            case "aqiModifyUserInfo": return modifyUser(p);
            case "upload": return upload(files);
            case "aqiSearchPushed": return searchPushed(p);
            case "synchGetChangedNodes": return changedNodes(p.get("typeCode"), p.get("maxvalue"));
            case "synchGetFullDtoMap": return node(p.get("typeCode"), p.get("id")).deepCopy();
            case "synchGetNeedDeleteNodes": return needDeleteNodes(p.get("nodeTypeCode"), p.get("ids"));
            default: return null;
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数无效：" + s);
        }
    }

    private static String required(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数：" + key);
        return v.trim();
    }

    // ---- users and sessions ----

    private JsonObject userByName(String userName) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userName").getAsString().equals(userName)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user of the request's session, or the session-expired error. */
    private JsonObject sessionUser(Map<String, String> p) {
        String userId = sessions.get(p.get("sessionId"));
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        throw new Fail(EXPIRED);
    }

    /** userLogin: checks the password and opens a session; the reply is the user (UserInfoDto) with it. */
    private JsonObject login(Map<String, String> p) {
        JsonObject user = userByName(p.get("userName"));
        if (user == null || !user.get("password").getAsString().equals(p.get("password"))) throw new Fail("用户名或密码错误");
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user.get("id").getAsString());
        JsonObject r = user.deepCopy();
        r.addProperty("sessionId", sessionId);
        return r;
    }

    /** aqiRegisterUser: userName, password, email, phone, iconId (an uploaded file id); names are unique. */
    private JsonObject register(Map<String, String> p) {
        String userName = required(p, "userName");
        if (userByName(userName) != null) throw new Fail("用户名已存在");
        JsonObject user = new JsonObject();
        user.addProperty("id", "u" + (data.getAsJsonArray("users").size() + 1));
        user.addProperty("userName", userName);
        user.addProperty("password", required(p, "password"));
        user.addProperty("nickName", userName);
        for (String key : new String[] {"email", "phone", "iconId"}) user.addProperty(key, p.getOrDefault(key, ""));
        data.getAsJsonArray("users").add(user);
        return user.deepCopy();
    }

    /** aqiGetPass: the user's password goes to the user's e-mail; the reply names the (masked) address. */
    private JsonPrimitive findPassword(Map<String, String> p) {
        JsonObject user = userByName(p.get("userName"));
        if (user == null) throw new Fail("用户不存在");
        String email = user.has("email") ? user.get("email").getAsString() : "";
        if (email.indexOf('@') < 1) throw new Fail("该用户未绑定邮箱");
        return new JsonPrimitive("密码已发送至邮箱 " + email.charAt(0) + "***" + email.substring(email.indexOf('@')));
    }

    /** aqiAddFeedBack: content is kept in data "feedback" with the session's user if any; the reply is its id. */
    private JsonPrimitive addFeedback(Map<String, String> p) {
        String content = required(p, "content");
        if (!data.has("feedback")) data.add("feedback", new JsonArray());
        JsonObject item = new JsonObject();
        item.addProperty("id", "fb" + (data.getAsJsonArray("feedback").size() + 1));
        String userId = sessions.get(p.get("sessionId"));
        item.addProperty("userId", userId);
        item.addProperty("content", content);
        item.addProperty("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        data.getAsJsonArray("feedback").add(item);
        return new JsonPrimitive(item.get("id").getAsString());
    }

    /** userChangePassword: oldPassword must match; newPassword replaces it. */
    private JsonPrimitive changePassword(Map<String, String> p) {
        JsonObject user = sessionUser(p);
        if (!user.get("password").getAsString().equals(p.get("oldPassword"))) throw new Fail("原密码错误");
        user.addProperty("password", required(p, "newPassword"));
        return new JsonPrimitive(true);
    }

    /** aqiModifyUserInfo: sets nickName, phone, email, iconId where given; the reply is the user. */
    private JsonObject modifyUser(Map<String, String> p) {
        JsonObject user = sessionUser(p);
        for (String key : new String[] {"nickName", "phone", "email", "iconId"}) {
            if (p.containsKey(key)) user.addProperty(key, p.get(key));
        }
        JsonObject r = user.deepCopy();
        r.addProperty("sessionId", p.get("sessionId"));
        return r;
    }

    /** upload.do: stores each file part; the reply is the new file ids, joined by commas. */
    private JsonPrimitive upload(Map<String, byte[]> files) {
        if (files.isEmpty()) throw new Fail("没有上传文件");
        List<String> ids = new ArrayList<>();
        for (byte[] bytes : files.values()) {
            String id = "f" + (uploads.size() + 1);
            uploads.put(id, bytes);
            ids.add(id);
        }
        return new JsonPrimitive(String.join(",", ids));
    }

    // ---- information and pictures ----

    /** aqiSearchPushed: items published between startTime and endTime (yyyy-MM-dd, either may be empty), newest first, pageSize from startIndex. */
    private JsonArray searchPushed(Map<String, String> p) {
        List<JsonObject> items = new ArrayList<>();
        String from = p.getOrDefault("startTime", ""), to = p.getOrDefault("endTime", "");
        for (JsonElement e : data.getAsJsonArray("information")) {
            String time = e.getAsJsonObject().get("publishTime").getAsString();
            if (time.compareTo(from) >= 0 && (to.isEmpty() || time.substring(0, 10).compareTo(to) <= 0)) items.add(e.getAsJsonObject());
        }
        items.sort((a, b) -> b.get("publishTime").getAsString().compareTo(a.get("publishTime").getAsString()));
        int start = p.containsKey("startIndex") ? number(p.get("startIndex")) : 0;
        int size = p.containsKey("pageSize") ? number(p.get("pageSize")) : data.get("pageSize").getAsInt();
        JsonArray r = new JsonArray();
        for (JsonObject item : items.subList(Math.min(start, items.size()), Math.min(start + size, items.size()))) {
            JsonObject dto = new JsonObject();
            for (String key : new String[] {"id", "title", "publishTime", "isTop"}) dto.add(key, item.get(key));
            JsonArray descs = new JsonArray();
            for (JsonElement fileId : item.getAsJsonArray("fileIds")) {
                JsonObject desc = new JsonObject();
                desc.add("fileId", fileId);
                descs.add(desc);
            }
            dto.add("fileDescs", descs);
            r.add(dto);
        }
        return r;
    }

    /** aqiSerachMessageDetail: the item as an HTML page (for a web view), or null when unknown. */
    private String detailPage(String id) {
        for (JsonElement e : data.getAsJsonArray("information")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("id").getAsString().equals(id)) continue;
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(item.get("title").getAsString())).append("</title></head><body><h3>")
                    .append(escape(item.get("title").getAsString())).append("</h3><p>")
                    .append(escape(item.get("publishTime").getAsString())).append("</p>");
            for (JsonElement fileId : item.getAsJsonArray("fileIds")) {
                html.append("<img src=\"/aqps/file/getPic.do?id=").append(escape(fileId.getAsString())).append("\">");
            }
            return html.append("<p>").append(escape(item.get("content").getAsString())).append("</p></body></html>").toString();
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** getPic / snapshot1: an uploaded file (scaled when a size is asked), or a data picture drawn in its colour; null when unknown. */
    private byte[] picture(String id, String width, String height) throws IOException {
        int w = width == null ? 400 : Math.max(1, Math.min(1000, number(width)));
        int h = height == null ? 300 : Math.max(1, Math.min(1000, number(height)));
        String color = null;
        for (JsonElement e : data.getAsJsonArray("pictures")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) color = e.getAsJsonObject().get("color").getAsString();
        }
        BufferedImage source = null;
        if (uploads.containsKey(id)) {
            if (width == null && height == null) return uploads.get(id);
            source = ImageIO.read(new ByteArrayInputStream(uploads.get(id)));
            if (source == null) return uploads.get(id);
        } else if (color == null) {
            return null;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (source != null) {
            g.drawImage(source, 0, 0, w, h, null);
        } else {
            g.setColor(new Color(Integer.parseInt(color, 16)));
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- sync nodes ----

    private JsonArray nodes(String typeCode) {
        JsonObject all = data.getAsJsonObject("nodes");
        if (typeCode == null || !all.has(typeCode)) throw new Fail("未知的同步类型：" + typeCode);
        return all.getAsJsonArray(typeCode);
    }

    private JsonObject node(String typeCode, String id) {
        for (JsonElement e : nodes(typeCode)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("节点不存在：" + id);
    }

    /** synchGetChangedNodes: the nodes changed after maxvalue (a time stamp; not a number = 0), oldest first, as SyncModel. */
    private JsonArray changedNodes(String typeCode, String maxvalue) {
        long since;
        try {
            since = Long.parseLong(maxvalue);
        } catch (NumberFormatException e) {
            since = 0;
        }
        List<JsonObject> changed = new ArrayList<>();
        for (JsonElement e : nodes(typeCode)) {
            if (e.getAsJsonObject().get("lastChangeTimeStamp").getAsLong() > since) changed.add(e.getAsJsonObject());
        }
        changed.sort((a, b) -> Long.compare(a.get("lastChangeTimeStamp").getAsLong(), b.get("lastChangeTimeStamp").getAsLong()));
        JsonArray r = new JsonArray();
        for (JsonObject node : changed) {
            JsonObject model = new JsonObject();
            model.add("id", node.get("id"));
            model.add("lastChangeTimeStamp", node.get("lastChangeTimeStamp"));
            r.add(model);
        }
        return r;
    }

    /** synchGetNeedDeleteNodes: of the ids the client holds (a JSON array of ids or of objects with an id), those the server no longer has. */
    private JsonArray needDeleteNodes(String typeCode, String ids) {
        nodes(typeCode);
        JsonArray held;
        try {
            held = JsonParser.parseString(ids).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("参数无效：ids");
        }
        JsonArray r = new JsonArray();
        for (JsonElement e : held) {
            String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            try {
                node(typeCode, id);
            } catch (Fail gone) {
                r.add(id);
            }
        }
        return r;
    }
}
