// Stand-in for the app's REST backend logic: the paths of retrofit/ApiStore and the OkGo URLs that the app requests, over an in-memory store seeded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Answers use the envelope {status, errorCode, message, data}, lists {list, count}. The TOKEN header
 * names the user: where login is needed an unknown token gets errorCode 10000 and a missing one
 * 10001. Lists page by pageId (from 1) and pageSize.
 */
final class Api {

    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        String token;
        String uniqueCode;
        JsonObject user;

        String p(String key) {
            return params.get(key);
        }
    }

    static final class Upload {
        final String name;
        final String fileName;
        final byte[] data;

        Upload(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    private static final String[] REGION_KEYS = {"provinceRegionId", "cityRegionId", "areaRegionId"};
    /** Fields the saveOne and update forms send, stored as sent (numbers and the boolean typed). */
    private static final String[] FIELDS = {"monitorTime", "projectId", "projectName", "supplierId", "supplierName",
            "brandId", "brandName", "publishTypeId", "publishTypeName", "mediaNumber", "remarks", "content", "location",
            "remarkLocation", "longitude", "latitude", "provinceRegionId", "provinceRegionName", "cityRegionId",
            "cityRegionName", "areaRegionId", "areaRegionName", "length", "height", "sides", "watermark"};
    private static final List<String> NUMBERS = Arrays.asList("monitorTime", "projectId", "supplierId", "brandId",
            "publishTypeId", "longitude", "latitude");

    ImServer im;
    private final File seedFile;
    private final String apkName;
    private final String apkMd5;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, String> currentToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject db;
    private long seq;

    Api(File seedFile, String apkName, String apkMd5) throws IOException {
        this.seedFile = seedFile;
        this.apkName = apkName;
        this.apkMd5 = apkMd5;
        reset();
        routes();
    }

    synchronized void reset() {
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedFile, e);
        }
        tokens.clear();
        currentToken.clear();
        smsCodes.clear();
        files.clear();
        seq = 10000;
        keepSeedPictures(db);
    }

    boolean isRoute(String path) {
        return routes.containsKey(path);
    }

    synchronized boolean knowsToken(String token) {
        return tokens.containsKey(token);
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    synchronized String appVersion() {
        JsonObject v = new JsonObject();
        v.add("versionCode", db.getAsJsonObject("appVersion").get("versionCode"));
        v.addProperty("fileName", apkName);
        v.addProperty("md5", apkMd5);
        return ok(v);
    }

    synchronized String call(String path, Req r) {
        try {
            r.user = r.token == null || r.token.isEmpty() ? null : user(tokens.get(r.token));
            if (needsLogin.get(path) && r.user == null) {
                throw r.token == null || r.token.isEmpty()
                        ? new Fail(10001, "请先登录") : new Fail(10000, "登录已失效，请重新登录");
            }
            return ok(routes.get(path).handle(r));
        } catch (Fail f) {
            JsonObject env = new JsonObject();
            env.addProperty("status", false);
            env.addProperty("errorCode", f.code);
            env.addProperty("message", f.getMessage());
            return gson.toJson(env);
        }
    }

    private String ok(Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("status", true);
        env.addProperty("errorCode", 0);
        env.addProperty("message", "成功");
        env.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        return gson.toJson(env);
    }

    private void route(String path, boolean login, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, login);
    }

    private void routes() {
        // account
        route("api/mc/account/user/nologin/apiLogin", false, this::login);
        route("api/mc/account/user/logined/apiLogout", true, r -> {
            tokens.remove(r.token);
            currentToken.remove(id(r.user));
            return null;
        });
        route("api/mc/account/user/nologin/sendMsmWithRetrievePassword", false, this::sendSmsCode);
        route("api/mc/account/user/nologin/retrievePassword", false, this::retrievePassword);
        route("api/mc/account/user/logined/updatePassword", true, this::updatePassword);
        route("api/mc/account/user/logined/updateAvatar", true, this::updateAvatar);
        route("api/mc/commons/region/findTree", false, r -> all("regions"));
        // brands and projects
        route("api/mc/projectmanage/findBrand", true, this::brands);
        route("api/mc/projectmanage/projectManageList", true, r -> page(r, projects(r)));
        route("api/mc/projectmanage/projectNameList", true, r -> page(r, projects(r)));
        route("api/mc/projectmanage/findOne", true, r -> must("projects", "projectId", r.p("projectId"), "项目"));
        // home: banners, data surveys, password tasks
        route("api/mc/banner/findList", false, r -> page(r, list("banners")));
        route("api/mc/dataresearch/findList", false, r -> page(r, titled(r, "dataResearches", true)));
        route("api/mc/dataresearch/findOne", false,
                r -> dataResearch(must("dataResearches", "dataResearchId", r.p("dataResearchId"), "数据调研")));
        route("api/mc/passwordtask/findList", false, r -> page(r, titled(r, "passwordTasks", false)));
        route("api/mc/passwordtask/findOne", false,
                r -> must("passwordTasks", "passwordTaskId", r.p("passwordTaskId"), "口令任务"));
        route("api/mc/dataresearchcomment/findList", false,
                r -> comments(r, "dataResearchComments", "dataResearchId", r.p("dataResearchId")));
        route("api/mc/dataresearchcomment/save", false, r -> {
            must("dataResearches", "dataResearchId", r.p("dataResearchId"), "数据调研");
            return addComment(r, "dataResearchComments", "dataResearchCommentId", "dataResearchId", r.p("dataResearchId"));
        });
        route("api/mc/dataresearchcomment/delete", false,
                r -> deleteComment(r, "dataResearchComments", "dataResearchCommentId", r.p("dataResearchCommentId")));
        // media infos
        route("api/mc/mediainfo/list", false, this::mediaInfos);
        route("api/mc/mediainfo/findOne", false,
                r -> mediaInfo(must("mediaInfos", "mediaInfoId", r.p("mediaInfoId"), "媒介信息"), r.user));
        route("api/mc/mediainfo/saveOne", true, this::saveMediaInfo);
        route("api/mc/mediainfo/update", true, this::updateMediaInfo);
        route("api/mc/mediainfocomment/list", false,
                r -> comments(r, "mediaInfoComments", "mediaInfoId", r.p("mediaInfoId")));
        route("api/mc/mediainfocomment/addComment", false, r -> {
            JsonObject m = must("mediaInfos", "mediaInfoId", r.p("mediaInfoId"), "媒介信息");
            JsonObject c = addComment(r, "mediaInfoComments", "mediaInfoCommentId", "mediaInfoId", r.p("mediaInfoId"));
            interaction(r, m, "MEDIAINFO");
            return c;
        });
        route("api/mc/mediainfocomment/delete", false,
                r -> deleteComment(r, "mediaInfoComments", "mediaInfoCommentId", r.p("mediaInfoCommentId")));
        // ad monitors
        route("api/mc/admonitor/list", true, this::adMonitors);
        route("api/mc/admonitor/findOne", true,
                r -> adMonitor(must("adMonitors", "adMonitorId", r.p("adMonitorId"), "广告监测"), r.user));
        route("api/mc/admonitor/saveOne", true, this::saveAdMonitor);
        route("api/mc/admonitor/audit", true, this::audit);
        route("api/mc/admonitor/profile", true, this::profile);
        route("api/mc/admonitorcomment/list", true,
                r -> comments(r, "adMonitorComments", "monitorId", r.p("monitorId")));
        route("api/mc/admonitorcomment/addComment", true, r -> {
            JsonObject m = must("adMonitors", "adMonitorId", r.p("monitorId"), "广告监测");
            JsonObject c = addComment(r, "adMonitorComments", "monitorCommentId", "monitorId", r.p("monitorId"));
            interaction(r, m, "ADMONITOR");
            return c;
        });
        route("api/mc/admonitorcomment/delete", true,
                r -> deleteComment(r, "adMonitorComments", "monitorCommentId", r.p("adMonitorCommentId")));
        // message centre
        route("api/mc/im/auditmessage/findList", true, r -> page(r, messages(r, "auditMessages")));
        route("api/mc/im/interactionmessage/findList", true, r -> page(r, messages(r, "interactionMessages")));
        route("api/mc/im/msg/findUnreadCountDetail", true, r -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("auditNum", unread(r, "auditMessages"));
            counts.addProperty("interactionNum", unread(r, "interactionMessages"));
            return counts;
        });
        route("api/mc/im/msg/batchUpdateAudit", true, r -> markRead(r, "auditMessages"));
        route("api/mc/im/msg/batchUpdateInterAction", true, r -> markRead(r, "interactionMessages"));
    }

    // ---------------------------------------------------------------- account

    private Object login(Req r) {
        JsonObject u = find("users", "username", r.p("username"));
        if (u == null || !s(u, "password").equals(r.p("secretkey"))) {
            throw new Fail(1, "用户名或密码错误");
        }
        long id = id(u);
        String old = currentToken.remove(id);
        if (old != null) {
            tokens.remove(old);
            im.retire(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        currentToken.put(id, token);
        return loginBean(u, token);
    }

    private JsonObject loginBean(JsonObject u, String token) {
        JsonObject b = new JsonObject();
        b.addProperty("token", token);
        for (String k : new String[]{"gender", "name", "position", "userId", "username", "admin", "superAdmin",
                "userType", "avatar"}) {
            b.add(k, u.get(k));
        }
        return b;
    }

    private Object sendSmsCode(Req r) {
        String phone = r.p("username");
        if (find("users", "username", phone) == null) {
            throw new Fail(1, "该手机号未注册");
        }
        // No text message goes out here: the six-digit code, zero-padded (a draw of 4217 gives
        // "004217"), is only printed and kept in smsCodes, where smsCode() hands it to the tests.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + " 验证码 " + code);
        return null;
    }

    private Object retrievePassword(Req r) {
        String phone = r.p("username");
        JsonObject u = find("users", "username", phone);
        if (u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        if (!given(r.p("code")) || !r.p("code").equals(smsCodes.get(phone))) {
            throw new Fail(1, "验证码错误");
        }
        u.addProperty("password", newPassword(r));
        smsCodes.remove(phone);
        return null;
    }

    private Object updatePassword(Req r) {
        if (!s(r.user, "password").equals(r.p("oldSecretkey"))) {
            throw new Fail(1, "原密码错误");
        }
        r.user.addProperty("password", newPassword(r));
        return null;
    }

    private String newPassword(Req r) {
        String password = r.p("newSecretkey");
        if (!given(password)) {
            throw new Fail(1, "新密码不能为空");
        }
        if (!password.equals(r.p("confirmSecretkey"))) {
            throw new Fail(1, "两次输入的密码不一致");
        }
        return password;
    }

    private Object updateAvatar(Req r) {
        JsonArray pictures = pictures(r);
        if (pictures.size() == 0) {
            throw new Fail(1, "请选择头像");
        }
        r.user.addProperty("avatar", s(pictures.get(0).getAsJsonObject(), "originalUrl"));
        return loginBean(r.user, r.token);
    }

    // ---------------------------------------------------------------- brands and projects

    private Object brands(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : list("brands")) {
            if (given(r.p("brandNameLike")) && !s(b, "brandName").contains(r.p("brandNameLike"))) {
                continue;
            }
            boolean inRegion = !regionGiven(r);
            for (JsonObject p : list("projects")) {
                inRegion |= s(p, "brandId").equals(s(b, "brandId")) && inRegion(r, p);
            }
            if (inRegion) {
                out.add(b);
            }
        }
        return page(r, out);
    }

    private List<JsonObject> projects(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("projects")) {
            if (given(r.p("searchKey")) && !s(p, "projectName").contains(r.p("searchKey"))
                    || given(r.p("brandId")) && !r.p("brandId").equals(s(p, "brandId"))
                    || given(r.p("publishTypeId")) && !anyHas(p.getAsJsonArray("publishTypeList"), "publishTypeId", r.p("publishTypeId"))
                    || !inRegion(r, p)) {
                continue;
            }
            out.add(p);
        }
        return newest(out);
    }

    private boolean inRegion(Req r, JsonObject project) {
        if (!regionGiven(r)) {
            return true;
        }
        for (JsonElement e : project.getAsJsonArray("projectRegionList")) {
            if (regionMatch(r, e.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- surveys and password tasks

    private List<JsonObject> titled(Req r, String coll, boolean surveys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) {
            if (!given(r.p("titleLike")) || s(o, "title").contains(r.p("titleLike"))) {
                out.add(surveys ? dataResearch(o) : o);
            }
        }
        return newest(out);
    }

    private JsonObject dataResearch(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.addProperty("commentCount", count("dataResearchComments", "dataResearchId", s(d, "dataResearchId")));
        return o;
    }

    // ---------------------------------------------------------------- media infos

    private Object mediaInfos(Req r) {
        String userType = r.p("userType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("mediaInfos")) {
            JsonObject o = mediaInfo(m, r.user);
            if (given(r.p("publishTypeId")) && !r.p("publishTypeId").equals(s(m, "publishTypeId"))
                    || given(userType) && !"ALL".equals(userType) && !userType.equals(s(o, "userType"))
                    || !regionMatch(r, m)) {
                continue;
            }
            out.add(o);
        }
        return page(r, newest(out));
    }

    private JsonObject mediaInfo(JsonObject m, JsonObject viewer) {
        JsonObject o = m.deepCopy();
        JsonObject owner = user(l(m, "userId"));
        if (owner != null) {
            o.add("userName", owner.get("name"));
            o.add("userAvatar", owner.get("avatar"));
            o.add("userType", owner.get("userType"));
        }
        o.add("branId", m.get("brandId"));
        o.addProperty("commentNum", count("mediaInfoComments", "mediaInfoId", s(m, "mediaInfoId")));
        o.addProperty("operate", viewer != null && id(viewer) == l(m, "userId"));
        return o;
    }

    private Object saveMediaInfo(Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("mediaInfoId", ++seq);
        copyFields(r, m);
        m.addProperty("userId", id(r.user));
        m.addProperty("createTime", System.currentTimeMillis());
        m.add("mediaInfoImages", pictures(r));
        all("mediaInfos").add(m);
        return mediaInfo(m, r.user);
    }

    private Object updateMediaInfo(Req r) {
        JsonObject m = must("mediaInfos", "mediaInfoId", r.p("mediaInfoId"), "媒介信息");
        if (l(m, "userId") != id(r.user)) {
            throw new Fail(1, "只能修改自己的媒介信息");
        }
        copyFields(r, m);
        JsonArray images = given(r.p("mediaInfoImages"))
                ? new JsonParser().parse(r.p("mediaInfoImages")).getAsJsonArray() : m.getAsJsonArray("mediaInfoImages");
        images.addAll(pictures(r));
        m.add("mediaInfoImages", images);
        return mediaInfo(m, r.user);
    }

    // ---------------------------------------------------------------- ad monitors

    private Object adMonitors(Req r) {
        String status = r.p("auditStatus");
        String role = s(r.user, "userType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("adMonitors")) {
            // MC sees every monitor, a brand its brand's, anyone else the monitors they submitted.
            boolean visible = "MC".equals(role) || ("BRAND".equals(role)
                    ? String.valueOf(s(m, "brandId")).equals(s(r.user, "brandId")) : l(m, "userId") == id(r.user));
            boolean statusOk = "HASAUDIT".equals(status) ? !"WAITAUDIT".equals(s(m, "auditStatus"))
                    : !given(status) || "ALLAUDIT".equals(status) || status.equals(s(m, "auditStatus"));
            String key = r.p("searchKey");
            boolean keyOk = !given(key) || contains(m, key, "projectName", "mediaNumber", "location", "remarks", "supplierName");
            if (visible && statusOk && keyOk && regionMatch(r, m)
                    && (!given(r.p("projectId")) || r.p("projectId").equals(s(m, "projectId")))) {
                out.add(adMonitor(m, r.user));
            }
        }
        newest(out);
        if ("1".equals(r.p("order")) && given(r.p("longitude")) && given(r.p("latitude"))) {
            final double lon = Double.parseDouble(r.p("longitude"));
            final double lat = Double.parseDouble(r.p("latitude"));
            Collections.sort(out, (a, b) -> Double.compare(distance(a, lon, lat), distance(b, lon, lat)));
        }
        return page(r, out);
    }

    private static double distance(JsonObject m, double lon, double lat) {
        double dx = (d(m, "longitude") - lon) * Math.cos(Math.toRadians(lat));
        double dy = d(m, "latitude") - lat;
        return dx * dx + dy * dy;
    }

    private JsonObject adMonitor(JsonObject m, JsonObject viewer) {
        JsonObject o = m.deepCopy();
        JsonObject owner = user(l(m, "userId"));
        o.add("userName", owner == null ? JsonNull.INSTANCE : owner.get("name"));
        o.addProperty("audit", "MC".equals(s(viewer, "userType")) && "WAITAUDIT".equals(s(m, "auditStatus")));
        o.addProperty("commentNum", count("adMonitorComments", "monitorId", s(m, "adMonitorId")));
        return o;
    }

    private Object saveAdMonitor(Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("adMonitorId", ++seq);
        copyFields(r, m);
        m.addProperty("auditStatus", "WAITAUDIT");
        m.addProperty("userId", id(r.user));
        m.addProperty("createTime", System.currentTimeMillis());
        m.add("admonitorImages", pictures(r));
        all("adMonitors").add(m);
        return adMonitor(m, r.user);
    }

    private Object audit(Req r) {
        if (!"MC".equals(s(r.user, "userType"))) {
            throw new Fail(1, "没有审核权限");
        }
        JsonObject m = must("adMonitors", "adMonitorId", r.p("adMonitorId"), "广告监测");
        String status = r.p("auditStatus");
        if (!"PASSAUDIT".equals(status) && !"FAILAUDIT".equals(status)) {
            throw new Fail(1, "审核状态错误");
        }
        if (!"WAITAUDIT".equals(s(m, "auditStatus"))) {
            throw new Fail(1, "该记录已审核");
        }
        m.addProperty("auditStatus", status);
        m.addProperty("auditReasons", r.p("auditReasons"));

        long to = l(m, "userId");
        JsonObject msg = new JsonObject();
        msg.addProperty("auditStatus", status);
        msg.add("objectId", m.get("adMonitorId"));
        msg.addProperty("remarks", "FAILAUDIT".equals(status) ? r.p("auditReasons") : s(m, "remarks"));
        msg.add("userName", r.user.get("name"));
        msg.add("userType", r.user.get("userType"));
        msg.add("projectName", m.get("projectName"));
        msg.add("supplierName", m.get("supplierName"));
        msg.add("images", m.get("admonitorImages"));
        msg.addProperty("toUserId", to);
        msg.addProperty("createTime", System.currentTimeMillis());
        msg.addProperty("read", false);
        all("auditMessages").add(msg);

        JsonObject push = push(8002, "审核通知",
                s(m, "projectName") + ("PASSAUDIT".equals(status) ? " 的监测已通过审核" : " 的监测未通过审核"));
        push.add("admonitorId", m.get("adMonitorId"));
        im.push(currentToken.get(to), push);
        return null;
    }

    /** Counts of a project's passed monitors: the country, then by province, city and area. */
    private Object profile(Req r) {
        List<JsonObject> passed = new ArrayList<>();
        for (JsonObject m : list("adMonitors")) {
            if (String.valueOf(r.p("projectId")).equals(s(m, "projectId")) && "PASSAUDIT".equals(s(m, "auditStatus"))) {
                passed.add(m);
            }
        }
        JsonObject country = level("中国", passed, 0);
        country.addProperty("latitude", 36.064225525);
        country.addProperty("longitude", 103.823305441);
        return country;
    }

    private JsonObject level(String name, List<JsonObject> monitors, int depth) {
        String[] children = {"provs", "citys", "areas"};
        String[] names = {"provinceRegionName", "cityRegionName", "areaRegionName"};
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        double lat = 0;
        double lon = 0;
        for (JsonObject m : monitors) {
            lat += d(m, "latitude") / monitors.size();
            lon += d(m, "longitude") / monitors.size();
        }
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lon);
        o.addProperty("number", monitors.size());
        if (depth < 3) {
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject m : monitors) {
                String key = s(m, REGION_KEYS[depth]);
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<JsonObject>());
                }
                groups.get(key).add(m);
            }
            JsonArray sub = new JsonArray();
            for (List<JsonObject> group : groups.values()) {
                sub.add(level(s(group.get(0), names[depth]), group, depth + 1));
            }
            o.add(children[depth], sub);
        }
        return o;
    }

    // ---------------------------------------------------------------- comments and messages

    private Object comments(Req r, String coll, String parentKey, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(coll)) {
            if (parentId != null && parentId.equals(s(c, parentKey))) {
                JsonObject o = c.deepCopy();
                JsonObject u = user(l(c, "userId"));
                if (u != null) {
                    o.add("userName", u.get("name"));
                    o.add("userAvatar", u.get("avatar"));
                    o.add("userType", u.get("userType"));
                }
                out.add(o);
            }
        }
        return page(r, newest(out));
    }

    /** A logged-in user comments under their id; anyone else as 游客 under the UNIQUECODE header. */
    private JsonObject addComment(Req r, String coll, String idKey, String parentKey, String parentId) {
        String text = r.p("commentContent");
        if (!given(text)) {
            throw new Fail(1, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty(idKey, ++seq);
        c.addProperty(parentKey, Long.parseLong(parentId));
        c.addProperty("commentContent", text);
        c.addProperty("createTime", System.currentTimeMillis());
        if (r.user != null) {
            c.addProperty("userId", id(r.user));
        } else {
            c.addProperty("userId", 0);
            c.addProperty("userName", "游客");
            c.addProperty("userType", "VISITOR");
            c.addProperty("uniqueCode", r.uniqueCode);
        }
        all(coll).add(c);
        return c;
    }

    private Object deleteComment(Req r, String coll, String idKey, String id) {
        JsonObject c = must(coll, idKey, id, "评论");
        boolean own = r.user != null ? l(c, "userId") == id(r.user)
                : given(r.uniqueCode) && r.uniqueCode.equals(s(c, "uniqueCode"));
        if (!own) {
            throw new Fail(1, "只能删除自己的评论");
        }
        all(coll).remove(c);
        return null;
    }

    /** A comment on a monitor or media info: an interaction message and an 8010 push to its owner. */
    private void interaction(Req r, JsonObject target, String type) {
        long to = l(target, "userId");
        long from = r.user == null ? 0 : id(r.user);
        if (to == 0 || to == from) {
            return;
        }
        boolean monitor = "ADMONITOR".equals(type);
        String sender = r.user == null ? "游客" : s(r.user, "name");
        JsonObject msg = new JsonObject();
        msg.addProperty("interactionType", type);
        msg.add("objectId", target.get(monitor ? "adMonitorId" : "mediaInfoId"));
        msg.addProperty("sendUserName", sender);
        msg.addProperty("userType", r.user == null ? "VISITOR" : s(r.user, "userType"));
        msg.addProperty("toUserId", to);
        msg.addProperty("remarks", r.p("commentContent"));
        msg.add("images", target.get(monitor ? "admonitorImages" : "mediaInfoImages"));
        msg.add("projectName", target.get("projectName"));
        msg.add("supplierName", target.get("supplierName"));
        msg.addProperty("createTime", System.currentTimeMillis());
        msg.addProperty("read", false);
        all("interactionMessages").add(msg);

        JsonObject push = push(8010, "互动消息", sender + "回复了您：" + r.p("commentContent"));
        push.add(monitor ? "admonitorId" : "mediaInfoId", msg.get("objectId"));
        im.push(currentToken.get(to), push);
    }

    private static JsonObject push(int id, String title, String text) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("pushTitle", title);
        p.addProperty("pushMessage", text);
        return p;
    }

    private List<JsonObject> messages(Req r, String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list(coll)) {
            if (l(m, "toUserId") == id(r.user)) {
                out.add(m);
            }
        }
        return newest(out);
    }

    /** How many of the user's messages of this kind are not read yet. */
    private int unread(Req r, String coll) {
        int n = 0;
        for (JsonObject m : messages(r, coll)) {
            if (!m.get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    /** Marks all of the user's messages of this kind read. */
    private Object markRead(Req r, String coll) {
        for (JsonObject m : messages(r, coll)) {
            m.addProperty("read", true);
        }
        return null;
    }

    // ---------------------------------------------------------------- photos

    /** The uploaded photos (imageFiles or imageFiles[]), kept and named by the path they are served at. */
    private JsonArray pictures(Req r) {
        JsonArray images = new JsonArray();
        for (Upload f : r.files) {
            if (!f.name.startsWith("imageFiles")) {
                continue;
            }
            int dot = f.fileName.lastIndexOf('.');
            // The upload's bytes are kept unchanged under one path, and the thumbnail, original
            // and watermark URLs below all name that same path, so no smaller copy or watermarked
            // copy is ever made.
            String path = "upload/" + (++seq) + (dot < 0 ? ".jpg" : f.fileName.substring(dot).toLowerCase());
            files.put(path, f.data);
            JsonObject image = new JsonObject();
            image.addProperty("thumbnailUrl", path);
            image.addProperty("originalUrl", path);
            image.addProperty("watermarkUrl", path);
            images.add(image);
        }
        return images;
    }

    /** Every upload/... path in the seed is served as a small picture of its own colour. */
    private void keepSeedPictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                keepSeedPictures(entry.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                keepSeedPictures(item);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("upload/") && !files.containsKey(e.getAsString())) {
            // Seed photos have no real files: each distinct upload/... string is drawn as a plain
            // 96x64 PNG whose colour comes from the string's hash, so the same seed path always
            // gets the same picture.
            BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            // Masking each channel to 0..0x7f and then setting 0x40 keeps each channel between 64
            // and 127, so no generated picture is near black or near white.
            g.setColor(new Color(e.getAsString().hashCode() & 0x7f7f7f | 0x404040));
            g.fillRect(0, 0, 96, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            files.put(e.getAsString(), out.toByteArray());
        }
    }

    // ---------------------------------------------------------------- store helpers

    private JsonArray all(String coll) {
        return db.getAsJsonArray(coll);
    }

    private List<JsonObject> list(String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(coll)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String coll, String key, String value) {
        for (JsonObject o : list(coll)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject must(String coll, String key, String value, String what) {
        JsonObject o = find(coll, key, value);
        if (o == null) {
            throw new Fail(1, what + "不存在");
        }
        return o;
    }

    private JsonObject user(Long id) {
        return id == null ? null : find("users", "userId", String.valueOf(id));
    }

    private int count(String coll, String key, String value) {
        int n = 0;
        for (JsonObject o : list(coll)) {
            if (value != null && value.equals(s(o, key))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject page(Req r, List<JsonObject> rows) {
        int size = number(r.p("pageSize"));
        int from = size > 0 ? (Math.max(1, number(r.p("pageId"))) - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("count", rows.size());
        return o;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        Collections.sort(rows, (a, b) -> Long.compare(l(b, "createTime"), l(a, "createTime")));
        return rows;
    }

    private void copyFields(Req r, JsonObject o) {
        for (String k : FIELDS) {
            String v = r.p(k);
            if (v == null) {
                continue;
            }
            if ("watermark".equals(k)) {
                o.addProperty(k, Boolean.parseBoolean(v));
            } else if (NUMBERS.contains(k)) {
                try {
                    o.addProperty(k, v.contains(".") ? (Number) Double.valueOf(v) : Long.valueOf(v));
                } catch (NumberFormatException e) {
                    o.addProperty(k, 0);
                }
            } else {
                o.addProperty(k, v);
            }
        }
    }

    private static boolean regionGiven(Req r) {
        for (String k : REGION_KEYS) {
            if (given(r.p(k))) {
                return true;
            }
        }
        return false;
    }

    private static boolean regionMatch(Req r, JsonObject o) {
        for (String k : REGION_KEYS) {
            if (given(r.p(k)) && !r.p(k).equals(s(o, k))) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyHas(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (value.equals(s(e.getAsJsonObject(), key))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject o, String text, String... keys) {
        for (String k : keys) {
            if (s(o, k) != null && s(o, k).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A filter value counts when present; AreaChooser's "all" region is -1. */
    private static boolean given(String v) {
        return v != null && !v.isEmpty() && !"-1".equals(v);
    }

    private static int number(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    private static long id(JsonObject user) {
        return l(user, "userId");
    }
}
