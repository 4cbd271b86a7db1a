// Stands in for the app's backend (every *.example host the app calls): a small HTTP server that the
// app reaches as its HTTP proxy (http.proxyHost/http.proxyPort), answering in the {code, msg, data}
// envelope from in-memory state seeded from backend/seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    // getUserBaseInfo 里直接取自简历的字符串项
    private static final String[] RESUME_KEYS = {"userWorkYear", "userDegreeId", "degreeName", "jobIntentionId",
            "secondJobIntentionId", "thirdJobIntentionId", "expectCityId", "cityName", "secondExpectCityId",
            "secondCityName", "workStatusId", "calling", "callingName", "expectSalary", "highLightDes", "selfLable"};
    private static final String[] COMPANY_KEYS = {"companyLongName", "companyShortName", "companyUserPosition",
            "companyScale", "companyWebPage", "companyAddress", "pcMemId", "companyLables", "calling", "callingName",
            "companyIntroduce"};

    private final HttpServer server;
    private final JSONObject db;
    private int nextId = 5000;

    /** 错误应答：非零 code 与中文 msg */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            db.put("shares", new JSONArray());
            db.put("bossHistory", new JSONArray());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend);
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 内存中的数据，测试用来改答复（如 version）或看应用写入的结果 */
    public JSONObject data() {
        return db;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(backend.getPort());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        Set<String> files = new HashSet<String>();
        readParams(ex, p, files);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Object r;
            try {
                r = answer(ex.getRequestURI().getPath(), p, files);
            } catch (Fail f) {
                r = env(f.code, f.getMessage(), null);
            }
            if (r == null) {
                status = 404;
                r = env(-1, "接口不存在", null);
            } else if (r instanceof String) {
                type = "text/html; charset=utf-8";
            }
            body = r.toString();
        } catch (JSONException e) {
            status = 500;
            body = "{\"code\":-1,\"msg\":\"服务器内部错误\",\"data\":null}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** 按路径分派；返回 JSON 信封、HTML 文本，或 null（未知路径） */
    private Object answer(String path, Map<String, String> p, Set<String> files) throws JSONException {
        JSONObject u;
        JSONObject r;
        switch (path) {
        case "/user/login.do": {
            String mobile = need(p, "mobile");
            String pwd = need(p, "password");
            u = null;
            JSONArray users = db.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                if (mobile.equals(users.getJSONObject(i).getString("mobile"))) u = users.getJSONObject(i);
            }
            if (u == null) throw new Fail(2, "用户不存在");
            if (!pwd.equals(u.getString("password"))) throw new Fail(1, "密码错误");
            JSONObject d = new JSONObject();
            d.put("userId", u.getString("userId"));
            d.put("userName", val(u, "userName"));
            d.put("userPhoto", val(u, "userPhoto"));
            d.put("personalChatName", val(u, "personalChatName"));
            d.put("companyChatName", val(u, "companyChatName"));
            return env(0, "登录成功", d);
        }
        case "/update/check.do":
            need(p, "appVersion");
            return env(0, "", db.getJSONObject("version"));
        case "/user/getResumeStatFulfillPerUNIVS.do": {
            u = user(p, "userId");
            JSONObject d = new JSONObject();
            d.put("resumePer", resumePer(u));
            d.put("companyPer", companyPer(u));
            return env(0, "", d);
        }
        case "/send/deleteSendDeviceToken.do":
            u = user(p, "userId");
            u.put("deviceToken", JSONObject.NULL);
            return env(0, "删除成功", null);
        case "/resume/getUserBaseInfo.do":
            return env(0, "", baseInfo(user(p, "userId")));
        case "/pic/androidUpload.do":
            u = user(p, "userId");
            if (!files.contains("file0")) throw new Fail(3, "参数缺失");
            u.put("userPhoto", "upload/userHead/" + u.getString("userId") + "_" + (nextId++) + ".png");
            return env(0, "上传成功", u.getString("userPhoto"));
        case "/resume/saveMyResumeByFirstStep.do":
            u = user(p, "userId");
            u.put("userName", need(p, "userName"));
            r = resume(u);
            r.put("userSexId", toInt(p.get("userSexId"), 0));
            r.put("userDegreeId", str(p, "userDegreeId"));
            r.put("degreeName", str(p, "degreeName"));
            return env(0, "保存成功", null);
        case "/education/saveEducationUNIVS.do":
            u = user(p, "userId");
            need(p, "schoolName");
            u.getJSONArray("education").put(record(p, "schoolName", "univsCode", "subjectName", "degreeId",
                    "degreeName", "startTime", "endTime"));
            return env(0, "保存成功", null);
        case "/resume/saveMyResumeUNIVSBySecondStep.do":
            u = user(p, "userId");
            need(p, "jobIntentionId");
            r = resume(u);
            for (String k : new String[] {"jobIntentionId", "expectCityId", "cityName", "expectSalary"}) {
                r.put(k, str(p, k));
            }
            return env(0, "保存成功", null);
        case "/workExp/saveMyWorkExpUNIVS.do":
            u = user(p, "userId");
            need(p, "companyName");
            u.getJSONArray("workExp").put(record(p, "companyName", "postName", "startTime", "endTime", "workDes"));
            return env(0, "保存成功", null);
        case "/boss/saveBossHistoryByPublishPos.do":
            u = user(p, "personId");
            db.getJSONArray("bossHistory").put(new JSONObject().put("personId", u.getString("userId")));
            return env(0, "保存成功", null);
        case "/search/searchPositionByAuto.do":
            return env(0, "", page(search(p), p.get("pageNo"), p.get("pageSize")));
        case "/getUserCircle.do": {
            u = user(p, "userId");
            JSONArray all = new JSONArray();
            JSONArray circle = db.getJSONArray("circle");
            for (int i = 0; i < circle.length(); i++) {
                JSONObject c = circle.getJSONObject(i);
                if (!c.getString("writerId").equals(u.getString("userId"))) continue;
                JSONObject o = new JSONObject(c.toString());
                o.put("writerName", val(u, "userName"));
                o.put("writerPhoto", val(u, "userPhoto"));
                o.put("praseNum", c.getJSONArray("praseList").length());
                o.put("replyNum", c.getJSONArray("replyList").length());
                all.put(o);
            }
            JSONObject d = new JSONObject();
            d.put("circleId", u.getString("userId"));
            d.put("circleList", page(all, p.get("pageIndex"), p.get("pageSize")));
            return env(0, "", d);
        }
        case "/task/signOnTaskOptions.do": {
            u = user(p, "userId");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JSONArray days = u.getJSONArray("signDates");
            for (int i = 0; i < days.length(); i++) {
                if (today.equals(days.getString(i))) throw new Fail(1, "今天已经签到过了");
            }
            days.put(today);
            return env(0, "签到成功", null);
        }
        case "/share/saveShareHistory.do":
            return share(user(p, "shareId"), need(p, "shareType"), "");
        case "/task/signSharePos.do":
            return share(user(p, "userId"), "signSharePos", str(p, "taskType"));
        case "/task/signShareResume.do":
            return share(user(p, "userId"), "signShareResume", str(p, "taskType"));
        case "/dic/getUnivsList.do":
            return env(0, "", db.getJSONArray("univs"));
        case "/dic/getDicJobSortNewListByCustomII.do":
            return env(0, "", jobSorts());
        case "/jobFair/getJobFairByAppTypeByPage.do":
            return env(0, "", page(db.getJSONArray("jobFairs"), p.get("pageNo"), p.get("pageSize")));
        case "/company/getMyCompanyBaseInfo.do":
            return env(0, "", companyInfo(user(p, "userId")));
        case "/position/getValidPositionListByUserId.do":
        case "/position/getPositionListByUserId.do": {
            u = user(p, "userId");
            JSONArray list = new JSONArray();
            JSONObject c = u.optJSONObject("company");
            JSONArray all = c == null ? new JSONArray() : c.getJSONArray("positions");
            for (int i = 0; i < all.length(); i++) {
                if (path.contains("Valid") && !"1".equals(all.getJSONObject(i).getString("posStatus"))) continue;
                list.put(all.getJSONObject(i));
            }
            return env(0, "", page(list, p.get("pageNo"), p.get("pageSize")));
        }
        case "/exchange/synchronousPosition.do": {
            u = user(p, "userId");
            JSONObject c = u.optJSONObject("company");
            if (c == null) throw new Fail(1, "暂无企业信息");
            return env(0, "同步成功", c.getJSONArray("positions").length());
        }
        case "/myTip/getUnReadMyTips.do": {
            JSONArray tips = user(p, "userId").getJSONArray("tips");
            return env(0, "", tips.length() == 0 ? null : tips.getJSONObject(0));
        }
        case "/boss/getBossHistoryListCount.do": {
            JSONObject v = user(p, "bossId").getJSONObject("visits");
            boolean none = v.getInt("one") == 0 && v.getInt("two") == 0 && v.getInt("zero") == 0;
            return env(0, "", none ? (Object) 0 : v);
        }
        // 分享出去的网页
        case "/position/getPositionInfoDetail.do":
        case "/company/getMyCompanyDetail.do":
        case "/resume/getResumeInfoDetail.do":
        case "/jobFair/getJobFairByAppType.do":
        case "/mobile/aboutus.html":
            return webPage(path, p);
        default:
            return null;
        }
    }

    private JSONObject env(int code, String msg, Object data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data == null ? JSONObject.NULL : data);
        return o;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String need(Map<String, String> p, String key) {
        if (str(p, key).isEmpty()) throw new Fail(3, "参数缺失");
        return str(p, key);
    }

    private static String str(JSONObject o, String key) {
        return o == null || o.isNull(key) ? "" : o.optString(key);
    }

    /** 空值用 JSON null */
    private static Object val(JSONObject o, String key) {
        return str(o, key).isEmpty() ? JSONObject.NULL : str(o, key);
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private JSONObject findUser(String id) throws JSONException {
        JSONArray users = db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("userId").equals(id)) return users.getJSONObject(i);
        }
        return null;
    }

    private JSONObject user(Map<String, String> p, String key) throws JSONException {
        JSONObject u = findUser(need(p, key));
        if (u == null) throw new Fail(2, "用户不存在");
        return u;
    }

    private static JSONObject resume(JSONObject u) throws JSONException {
        JSONObject r = u.optJSONObject("resume");
        if (r == null) {
            r = new JSONObject();
            u.put("resume", r);
        }
        return r;
    }

    /** 新的教育或工作经历，带新 id */
    private JSONObject record(Map<String, String> p, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", String.valueOf(nextId++));
        for (String k : keys) o.put(k, str(p, k).isEmpty() ? JSONObject.NULL : str(p, k));
        return o;
    }

    private JSONObject share(JSONObject u, String type, String taskType) throws JSONException {
        JSONObject s = new JSONObject();
        s.put("userId", u.getString("userId"));
        s.put("shareType", type);
        s.put("taskType", taskType);
        s.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        db.getJSONArray("shares").put(s);
        return env(0, "分享成功", null);
    }

    private static JSONArray page(JSONArray all, String pageNo, String pageSize) throws JSONException {
        int no = toInt(pageNo, 1);
        int size = toInt(pageSize, 10);
        JSONArray out = new JSONArray();
        for (int i = (no - 1) * size; i >= 0 && i < all.length() && i < no * size; i++) out.put(all.get(i));
        return out;
    }

    /** 基本信息、教育经历、期望工作各占三分之一（实习经历可跳过，不计） */
    private static int resumePer(JSONObject u) throws JSONException {
        JSONObject r = u.optJSONObject("resume");
        int n = 0;
        if (r != null && !str(u, "userName").isEmpty() && !str(r, "degreeName").isEmpty()) n++;
        if (u.getJSONArray("education").length() > 0) n++;
        if (r != null && !str(r, "jobIntentionId").isEmpty() && !str(r, "cityName").isEmpty()
                && !str(r, "expectSalary").isEmpty() && !"0".equals(str(r, "expectSalary"))) n++;
        return n * 100 / 3;
    }

    /** 全称、简称、所在岗位各占三分之一 */
    private static int companyPer(JSONObject u) {
        JSONObject c = u.optJSONObject("company");
        int n = 0;
        for (String k : new String[] {"companyLongName", "companyShortName", "companyUserPosition"}) {
            if (!str(c, k).isEmpty()) n++;
        }
        return n * 100 / 3;
    }

    private static JSONObject myUsers(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : new String[] {"userPhoto", "wechat", "mobile", "userName"}) o.put(k, val(u, k));
        o.put("status", u.getInt("status"));
        return o;
    }

    private JSONObject baseInfo(JSONObject u) throws JSONException {
        JSONObject r = u.optJSONObject("resume");
        if (r == null) return null;
        JSONObject d = new JSONObject();
        d.put("myUsers", myUsers(u));
        d.put("userSexId", r.optInt("userSexId"));
        d.put("hideOrOpen", r.optInt("hideOrOpen"));
        for (String k : RESUME_KEYS) d.put(k, val(r, k));
        if (str(r, "userWorkYear").isEmpty()) d.put("userWorkYear", "0");
        if (str(r, "expectSalary").isEmpty()) d.put("expectSalary", "0");
        d.put("jobIntentionTypeName", sortName(str(r, "jobIntentionId")));
        d.put("secondJobIntentionName", sortName(str(r, "secondJobIntentionId")));
        d.put("thirdJobIntentionName", sortName(str(r, "thirdJobIntentionId")));
        d.put("myEducationList", u.getJSONArray("education"));
        d.put("myWorkExpList", u.getJSONArray("workExp"));
        return d;
    }

    private JSONObject companyInfo(JSONObject u) throws JSONException {
        JSONObject c = u.optJSONObject("company");
        if (c == null) return null;
        JSONObject d = new JSONObject();
        for (String k : COMPANY_KEYS) d.put(k, val(c, k));
        d.put("authRealBoss", c.opt("authRealBoss"));
        d.put("userStyleList", c.opt("userStyleList"));
        d.put("totalPosCount", c.getJSONArray("positions").length());
        d.put("easemobUserCount", c.getInt("easemobUserCount"));
        d.put("favouriteResumeCout", c.getInt("favouriteResumeCout"));
        d.put("myUsers", myUsers(u));
        return d;
    }

    /** 职位类别名，找不到时为 null */
    private Object sortName(String id) throws JSONException {
        JSONArray roots = db.getJSONArray("jobSorts");
        for (int i = 0; i < roots.length(); i++) {
            JSONArray fathers = roots.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < fathers.length(); j++) {
                JSONObject f = fathers.getJSONObject(j);
                if (f.getString("sortId").equals(id)) return f.getString("sortName");
                JSONArray posts = f.getJSONArray("list");
                for (int k = 0; k < posts.length(); k++) {
                    if (posts.getJSONObject(k).getString("sortId").equals(id)) {
                        return posts.getJSONObject(k).getString("sortName");
                    }
                }
            }
        }
        return JSONObject.NULL;
    }

    /** 两种读法都能用：第 0、1 级同时有 list 与 superList，第 2 级带 supCode */
    private JSONArray jobSorts() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray roots = db.getJSONArray("jobSorts");
        for (int i = 0; i < roots.length(); i++) {
            JSONObject root = roots.getJSONObject(i);
            JSONArray fathers = new JSONArray();
            for (int j = 0; j < root.getJSONArray("list").length(); j++) {
                JSONObject f = root.getJSONArray("list").getJSONObject(j);
                JSONArray posts = new JSONArray();
                for (int k = 0; k < f.getJSONArray("list").length(); k++) {
                    JSONObject post = f.getJSONArray("list").getJSONObject(k);
                    posts.put(new JSONObject().put("sortId", post.getString("sortId"))
                            .put("sortName", post.getString("sortName")).put("iGrade", 2)
                            .put("supCode", f.getString("sortId")));
                }
                fathers.put(new JSONObject().put("sortId", f.getString("sortId"))
                        .put("sortName", f.getString("sortName")).put("iGrade", 1)
                        .put("list", posts).put("superList", posts));
            }
            out.put(new JSONObject().put("id", root.getString("id")).put("sortName", root.getString("sortName"))
                    .put("list", fathers).put("superList", fathers));
        }
        return out;
    }

    /** 按期望职位与城市找在招职位（未给的条件不限） */
    private JSONArray search(Map<String, String> p) throws JSONException {
        Set<String> types = new HashSet<String>();
        Set<String> cities = new HashSet<String>();
        for (String k : new String[] {"postTypeId", "secondJobIntentionId", "thirdJobIntentionId"}) {
            if (!str(p, k).isEmpty() && !"null".equals(str(p, k))) types.add(str(p, k));
        }
        for (String k : new String[] {"cityId", "secondExpectCityId"}) {
            if (!str(p, k).isEmpty() && !"null".equals(str(p, k))) cities.add(str(p, k));
        }
        JSONArray out = new JSONArray();
        JSONArray users = db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            JSONObject c = u.optJSONObject("company");
            if (c == null) continue;
            JSONArray all = c.getJSONArray("positions");
            for (int j = 0; j < all.length(); j++) {
                JSONObject pos = all.getJSONObject(j);
                if (!"1".equals(pos.getString("posStatus"))
                        || !types.isEmpty() && !underAny(types, pos.getString("postTypeId"))
                        || !cities.isEmpty() && !cities.contains(pos.getString("cityId"))) continue;
                JSONObject o = new JSONObject(pos.toString());
                o.put("userName", val(u, "userName"));
                o.put("userPhoto", val(u, "userPhoto"));
                o.put("companyUserPosition", val(c, "companyUserPosition"));
                o.put("userId", Integer.parseInt(u.getString("userId")));
                o.put("companyShortName", val(c, "companyShortName"));
                out.put(o);
            }
        }
        return out;
    }

    /** 职位类别在某个期望类别之下（类别编号逐级加长，如 1 > 101 > 10101） */
    private static boolean underAny(Set<String> sorts, String sortId) {
        for (String s : sorts) {
            if (sortId.startsWith(s)) return true;
        }
        return false;
    }

    /** 分享页和网页：小的 HTML 页面 */
    private String webPage(String path, Map<String, String> p) throws JSONException {
        JSONObject u = findUser(str(p, "userId"));
        JSONObject c = u == null ? null : u.optJSONObject("company");
        StringBuilder b = new StringBuilder();
        String title;
        if (path.startsWith("/mobile/")) {
            title = "积分说明";
            b.append("<p>每日签到可获得积分，分享简历或职位可获得额外积分。</p>");
        } else if (path.startsWith("/jobFair/")) {
            title = "校园招聘会";
            JSONArray fairs = db.getJSONArray("jobFairs");
            for (int i = 0; i < fairs.length(); i++) {
                JSONObject f = fairs.getJSONObject(i);
                if (!str(p, "id").isEmpty() && !str(p, "id").equals(f.getString("id"))) continue;
                b.append("<p><a href=\"?appType=UNIVS&id=").append(f.getString("id")).append("\">")
                        .append(f.getString("title")).append("</a> ").append(f.getString("description")).append("</p>");
            }
        } else if (path.startsWith("/resume/")) {
            JSONObject r = u == null ? null : u.optJSONObject("resume");
            if (r == null) return html("简历不存在", "");
            title = str(u, "userName") + "的简历";
            b.append("<p>学历：").append(str(r, "degreeName")).append("</p><p>期望职位：")
                    .append(sortName(str(r, "jobIntentionId"))).append("</p><p>期望城市：")
                    .append(str(r, "cityName")).append("</p>");
        } else {
            if (c == null) return html("企业不存在", "");
            title = str(c, "companyLongName");
            JSONArray all = c.getJSONArray("positions");
            for (int i = 0; i < all.length(); i++) {
                JSONObject pos = all.getJSONObject(i);
                if (path.startsWith("/position/") ? !pos.getString("posId").equals(str(p, "posId"))
                        : !"1".equals(pos.getString("posStatus"))) continue;
                b.append("<p>").append(pos.getString("postName")).append(" ").append(pos.getString("latestSalary"))
                        .append("k-").append(pos.getString("highestSalary")).append("k ")
                        .append(pos.getString("cityName")).append("</p>");
            }
            if (path.startsWith("/position/") && b.length() == 0) return html("职位不存在", "");
            b.append("<p>").append(str(c, "companyIntroduce")).append("</p>");
        }
        return html(title, b.toString());
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    /** 查询串和表单体（x-www-form-urlencoded 或 multipart）的参数；文件部分只记下字段名 */
    private static void readParams(HttpExchange ex, Map<String, String> p, Set<String> files) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher m = PART_NAME.matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) {
                files.add(m.group(1));
            } else {
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
