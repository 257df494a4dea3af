/*
 * Stand-in for the app's server: job posts ("vacancies" table) as a company posts, edits, refreshes,
 * stops and deletes them, and as a worker finds, reads, saves ("collections" table) and signs up
 * for them (a sign-up is an order, see OrderApi); plus the reference lists these screens read.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class RecruitApi implements StubServer.Area {

    /** The names of the codes the posting screens send (their pickers' positions). */
    static final String[] WAYS = {"远程", "到场", "不限"};
    static final String[] ESTATUS = {"包吃", "包住", "包吃住", "不包吃不包住"};
    static final String[] YEARS = {"不限", "一年以上", "三年以上", "五年以上", "八年以上", "十年以上"};
    static final String[] EDU_REQ = {"不限", "高中以上", "中专以上", "大专以上", "本科以上", "硕士以上", "博士以上", "其他"};
    static final String[] TITLE_REQ = {"不限", "初级以上", "中级以上", "高级以上"};
    private static JsonArray areas;

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        server.on("initialize/adlist", r -> StubServer.ok(seed(store, "banners")));
        server.on("initialize/manager/joblist", r -> {
            JsonArray jobs = new JsonArray();
            for (String id : CompanyApi.jobIds(CompanyApi.worker(store, r.param("managerid")))) {
                JsonObject j = new JsonObject();
                j.addProperty("jobid", Integer.parseInt(id));
                j.addProperty("jobname", jobName(store, id));
                jobs.add(j);
            }
            return StubServer.ok(jobs);
        });
        server.on("recruit/list", r -> StubServer.ok(page(open(store, ""), r, store)));
        server.on("recruit/list/search", r -> {
            String q = s(r.params(), "content").trim();
            return StubServer.ok(page(q.isEmpty() ? new ArrayList<JsonObject>() : open(store, q), r, store));
        });
        server.on("recruit/detail", r -> {
            JsonObject v = find(store, "vacancies", r.param("vancancyid"));
            if (v == null) {
                return StubServer.fail("职位不存在");
            }
            v.addProperty("viewcounter", i(v, "viewcounter") + 1);
            return StubServer.ok(detail(store, v, r.user()));
        });
        server.on("recruit/sign", r -> {
            Store.User u = r.user();
            JsonObject v = find(store, "vacancies", r.param("vancancyid"));
            if (u == null || !"1".equals(u.usertype)) {
                return StubServer.fail("只有员工可以报名");
            }
            if (v == null || i(v, "status") != 1 || hired(store, v) >= i(v, "counter")) {
                return StubServer.fail("该职位已停止招聘");
            }
            if (signed(store, v, u)) {
                return StubServer.fail("您已报名该职位，请勿重复报名");
            }
            if (CompanyApi.worker(store, u.userid) == null) {
                return StubServer.fail("请先完善基本信息");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"projectid", "jobid", "workway", "paymentway", "salary", "desc", "estatus",
                    "connectphone", "connectname", "detailaddress"}) {
                o.addProperty(k, s(v, k));
            }
            o.add("periods", v.get("periods"));
            o.addProperty("vacancyid", s(v, "id"));
            o.addProperty("province", s(v, "cprovice"));
            o.addProperty("city", s(v, "ccity"));
            o.addProperty("county", s(v, "ccounty"));
            OrderApi.create(store, o, store.user(s(v, "ownerLogin")), u, 1, "员工已报名，等待项目录用");
            return StubServer.ok("报名成功", new JsonObject());
        });
        server.on("recruit/collect", r -> {
            Store.User u = r.user();
            JsonObject v = find(store, "vacancies", r.param("vancancyid"));
            if (u == null || v == null) {
                return StubServer.fail("职位不存在");
            }
            return collect(store, u, "job", s(v, "id"), "", CompanyApi.worker(store, u.userid) != null);
        });
        server.on("recruit/collection/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : collections(store, r.user(), "job")) {
                JsonObject e = entry(store, find(store, "vacancies", s(c, "target")));
                e.addProperty("collectionid", i(c, "id"));
                rows.add(e);
            }
            return StubServer.ok(page(rows, r, null));
        });
        server.on("recruit/collection/cancel", r -> uncollect(store, r.user(), "job", r.param("collectionid")));
        server.on("enterprise/vancancy/initialize", r -> {
            Store.User u = r.user();
            JsonObject c = CompanyApi.company(store, u == null ? null : u.userid);
            JsonObject info = new JsonObject();
            if ("3".equals(r.param("usertype"))) {
                info.addProperty("checkStatus", c == null ? "reject" : "pass");
                info.addProperty("enterpriseName", CompanyApi.enterprise(store, c));
                JsonArray projects = new JsonArray();
                for (JsonObject p : store.table("companies")) {
                    if (c != null && "2".equals(s(p, "usertype")) && s(p, "enterpriseid").equals(s(c, "enterpriseid"))) {
                        JsonObject pl = new JsonObject();
                        pl.addProperty("projectid", s(p, "userid"));
                        pl.addProperty("projectname", s(p, "projectname"));
                        projects.add(pl);
                    }
                }
                info.add("projectList", projects);
                return StubServer.ok(info);
            }
            info.addProperty("checkStatus", c == null ? 4 : 1);
            if (c != null) {
                String[] a = area(s(c, "province"), s(c, "city"), s(c, "county"));
                info.addProperty("projectid", s(c, "userid"));
                info.addProperty("enterpriseName", CompanyApi.enterprise(store, c));
                info.addProperty("projectName", s(c, "projectname"));
                info.addProperty("connectName", s(c, "connectname"));
                info.addProperty("connectPhone", s(c, "phone"));
                info.addProperty("detailAddress", "");
                for (String p : new String[]{"", "w"}) {
                    info.addProperty(p + "provinnce", a[0]);
                    info.addProperty(p + "city", a[1]);
                    info.addProperty(p + "county", a[2]);
                }
                info.addProperty("provinnceid", s(c, "province"));
                info.addProperty("wprovinceid", s(c, "province"));
                info.addProperty("wcityid", s(c, "city"));
                info.addProperty("wcountyid", s(c, "county"));
            }
            return StubServer.ok(info);
        });
        server.on("enterprise/vancancy/deploy", r -> {
            Store.User u = r.user();
            if (u == null || CompanyApi.company(store, u.userid) == null) {
                return StubServer.fail("企业信息未审核，不能发布职位");
            }
            if (s(r.params(), "jobid").isEmpty() || periods(r.param("period")).size() == 0) {
                return StubServer.fail("请填写完整的职位信息");
            }
            JsonObject v = r.param("vcid") == null ? null : find(store, "vacancies", r.param("vcid"));
            if (r.param("vcid") != null && (v == null || !s(v, "owner").equals(u.userid))) {
                return StubServer.fail("职位不存在");
            }
            if (v == null) {
                v = new JsonObject();
                v.addProperty("id", store.nextId());
                v.addProperty("owner", u.userid);
                v.addProperty("ownerLogin", u.loginname);
                v.addProperty("status", 1);
                v.addProperty("viewcounter", 0);
                v.addProperty("deploytime", now());
                store.table("vacancies").add(v);
            }
            for (String k : new String[]{"projectid", "jobid", "counter", "workway", "wprovince", "wcity", "wcounty",
                    "estatus", "paymentway", "salary", "desc", "serviceid", "educationid", "titleid", "certifidesc",
                    "connectphone", "connectname", "cprovice", "ccity", "ccounty", "detailaddress"}) {
                v.addProperty(k, s(r.params(), k));
            }
            v.add("periods", periods(r.param("period")));
            v.addProperty("refreshtime", now());
            v.addProperty("seq", Integer.parseInt(store.nextId()));
            return StubServer.ok("发布成功", null);
        });
        server.on("enterprise/vancancy/detail/info", r -> {
            JsonObject v = find(store, "vacancies", r.param("vcid"));
            if (v == null) {
                return StubServer.fail("职位不存在");
            }
            JsonObject e = new JsonObject();
            for (String k : new String[]{"counter", "id", "wprovince", "wcity", "wcounty", "cprovice", "ccity", "ccounty",
                    "salary", "serviceid", "workway", "projectid", "educationid", "estatus", "titleid", "paymentway"}) {
                e.addProperty(k, num(s(v, k), 0));
            }
            for (String k : new String[]{"certifidesc", "connectphone", "connectname", "jobid", "detailaddress"}) {
                e.addProperty(k, s(v, k));
            }
            JsonObject c = CompanyApi.company(store, s(v, "projectid"));
            e.addProperty("workDesc", s(v, "desc"));
            e.addProperty("jobName", jobName(store, s(v, "jobid")));
            e.addProperty("projectName", c == null ? "" : s(c, "projectname"));
            e.addProperty("enterpriseName", CompanyApi.enterprise(store, c));
            e.addProperty("enterpriseid", c == null ? 0 : num(s(c, "enterpriseid"), 0));
            e.addProperty("workYearContent", YEARS[num(s(v, "serviceid"), 0)]);
            e.addProperty("educationContent", EDU_REQ[num(s(v, "educationid"), 0)]);
            e.addProperty("titleContent", TITLE_REQ[num(s(v, "titleid"), 0)]);
            String[] w = area(s(v, "wprovince"), s(v, "wcity"), s(v, "wcounty"));
            String[] a = area(s(v, "cprovice"), s(v, "ccity"), s(v, "ccounty"));
            String[] n = {"provinceName", "cityName", "countyName"};
            for (int k = 0; k < 3; k++) {
                e.addProperty("w" + n[k], w[k]);
                e.addProperty("c" + n[k], a[k]);
            }
            e.add("spareTimeList", v.get("periods"));
            return StubServer.ok(e);
        });
        server.on("enterprise/position/list", r -> {
            Store.User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : sorted(store)) {
                if (u != null && s(v, "owner").equals(u.userid) && s(v, "status").equals(r.param("type"))) {
                    JsonObject e = entry(store, v);
                    e.addProperty("viewcounter", s(v, "viewcounter"));
                    e.addProperty("refreshtime", s(v, "refreshtime"));
                    e.addProperty("fullflag", hired(store, v) >= i(v, "counter") ? "1" : "0");
                    rows.add(e);
                }
            }
            return StubServer.ok(page(rows, r, null));
        });
        server.on("enterprise/position/refresh", r -> change(store, r, "refreshtime", "刷新成功"));
        server.on("enterprise/position/freeze", r -> change(store, r, "status", "已停止招聘"));
        server.on("enterprise/position/delete", r -> change(store, r, "delete", "删除成功"));
    }

    /** Refreshes, stops or deletes a post of the requesting company. */
    private static JsonObject change(Store store, Request r, String what, String message) {
        JsonObject v = find(store, "vacancies", r.param("vcid"));
        if (v == null || r.user() == null || !s(v, "owner").equals(r.user().userid)) {
            return StubServer.fail("职位不存在");
        }
        if (what.equals("refreshtime")) {
            v.addProperty("refreshtime", now());
            v.addProperty("seq", Integer.parseInt(store.nextId()));
        } else {
            v.addProperty("status", what.equals("status") ? 2 : 3);
        }
        return StubServer.ok(message, null);
    }

    /** Open posts, newest refresh first, whose job, project or description holds the text. */
    private static List<JsonObject> open(Store store, String q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : sorted(store)) {
            JsonObject c = CompanyApi.company(store, s(v, "projectid"));
            String text = jobName(store, s(v, "jobid")) + s(v, "desc") + (c == null ? "" : s(c, "projectname"));
            if (i(v, "status") == 1 && text.contains(q)) {
                rows.add(v);
            }
        }
        return rows;
    }

    private static List<JsonObject> sorted(Store store) {
        List<JsonObject> rows = new ArrayList<>(store.table("vacancies"));
        Collections.sort(rows, (a, b) -> i(b, "seq") - i(a, "seq"));
        return rows;
    }

    /** A post as a list row (EmployeeRecruitEntity, JobManagerEntity). */
    static JsonObject entry(Store store, JsonObject v) {
        JsonObject e = new JsonObject();
        e.addProperty("id", s(v, "id"));
        e.addProperty("status", i(v, "status"));
        e.addProperty("recruittitle", jobName(store, s(v, "jobid")));
        e.addProperty("education", EDU_REQ[num(s(v, "educationid"), 0)]);
        e.addProperty("estatus", ESTATUS[num(s(v, "estatus"), 0)]);
        e.addProperty("workway", WAYS[num(s(v, "workway"), 0)]);
        e.addProperty("paymentway", i(v, "paymentway"));
        e.addProperty("salary", s(v, "salary"));
        e.addProperty("totalamount", String.valueOf(total(v)));
        e.addProperty("latest", s(v, "refreshtime").startsWith(now().substring(0, 10)) ? 1 : 0);
        e.addProperty("recommend", 0);
        e.add("sparetimelist", times(v));
        return e;
    }

    /** A post's detail as the given user sees it (EmployeeRecruitDetailEntity). */
    private static JsonObject detail(Store store, JsonObject v, Store.User u) {
        JsonObject c = CompanyApi.company(store, s(v, "projectid"));
        JsonObject w = u == null ? null : CompanyApi.worker(store, u.userid);
        JsonObject e = new JsonObject();
        e.addProperty("id", s(v, "id"));
        e.addProperty("recruitTitle", jobName(store, s(v, "jobid")));
        e.addProperty("projectName", c == null ? "" : s(c, "projectname"));
        e.addProperty("icon", CompanyApi.icon(store, s(v, "owner")));
        e.addProperty("deployTime", s(v, "deploytime"));
        e.addProperty("viewCounter", i(v, "viewcounter"));
        e.addProperty("counter", s(v, "counter"));
        e.addProperty("paymentWay", i(v, "paymentway"));
        e.addProperty("salary", s(v, "salary"));
        e.addProperty("totalAmount", String.valueOf(total(v)));
        e.addProperty("education", EDU_REQ[num(s(v, "educationid"), 0)]);
        e.addProperty("workway", WAYS[num(s(v, "workway"), 0)]);
        e.addProperty("estatus", ESTATUS[num(s(v, "estatus"), 0)]);
        e.addProperty("serviceYear", YEARS[num(s(v, "serviceid"), 0)]);
        e.addProperty("titlename", TITLE_REQ[num(s(v, "titleid"), 0)]);
        e.addProperty("certifiDesc", s(v, "certifidesc"));
        e.addProperty("workDesc", s(v, "desc"));
        e.add("spareTimeList", times(v));
        e.addProperty("projectAddress", join(area(s(v, "wprovince"), s(v, "wcity"), s(v, "wcounty"))));
        e.addProperty("connectAddress", join(area(s(v, "cprovice"), s(v, "ccity"), s(v, "ccounty"))) + s(v, "detailaddress"));
        e.addProperty("connectName", s(v, "connectname"));
        e.addProperty("connectPhone", s(v, "connectphone"));
        e.addProperty("huanXinid", s(v, "owner"));
        e.addProperty("fullFlag", hired(store, v) >= i(v, "counter") ? 1 : 0);
        e.addProperty("collected", u != null && collected(store, u, "job", s(v, "id")) != null ? 1 : 0);
        e.addProperty("signStatus", u != null && signed(store, v, u) ? 1 : 0);
        e.addProperty("managerStatus", w == null ? 4 : 1);
        e.addProperty("hasJob", CompanyApi.jobIds(w).size() > 0);
        return e;
    }

    /** Whether the worker has an order on the post that is not cancelled. */
    private static boolean signed(Store store, JsonObject v, Store.User u) {
        for (JsonObject o : store.table("orders")) {
            if (s(o, "vacancyid").equals(s(v, "id")) && s(o, "managerid").equals(u.userid) && i(o, "status") != 6) {
                return true;
            }
        }
        return false;
    }

    /** How many workers a post has hired (its orders past the hiring step and not cancelled). */
    private static int hired(Store store, JsonObject v) {
        int n = 0;
        for (JsonObject o : store.table("orders")) {
            if (s(o, "vacancyid").equals(s(v, "id")) && i(o, "status") > 2 && i(o, "status") != 6) {
                n++;
            }
        }
        return n;
    }

    /** Saves a post ("job") or a worker ("manager") for a user; refused while not reviewed. */
    static JsonObject collect(Store store, Store.User u, String kind, String target, String jobid, boolean reviewed) {
        JsonObject result = new JsonObject();
        result.addProperty("checkStatus", reviewed ? "pass" : "reject");
        if (reviewed && collected(store, u, kind, target) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("userid", u.userid);
            c.addProperty("kind", kind);
            c.addProperty("target", target);
            c.addProperty("jobid", jobid);
            store.table("collections").add(c);
        }
        return StubServer.ok("收藏成功", result);
    }

    static JsonObject collected(Store store, Store.User u, String kind, String target) {
        for (JsonObject c : collections(store, u, kind)) {
            if (s(c, "target").equals(target)) {
                return c;
            }
        }
        return null;
    }

    static List<JsonObject> collections(Store store, Store.User u, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("collections")) {
            if (u != null && s(c, "userid").equals(u.userid) && s(c, "kind").equals(kind)) {
                rows.add(c);
            }
        }
        return rows;
    }

    static JsonObject uncollect(Store store, Store.User u, String kind, String id) {
        for (JsonObject c : collections(store, u, kind)) {
            if (s(c, "id").equals(id)) {
                store.table("collections").remove(c);
                return StubServer.ok("取消收藏成功", null);
            }
        }
        return StubServer.fail("收藏不存在");
    }

    /** "start,end[,amount]*..." as [{starttime, endtime, amount}]. */
    static JsonArray periods(String period) {
        JsonArray a = new JsonArray();
        for (String p : String.valueOf(period).split("\\*")) {
            String[] f = p.split(",");
            if (f.length >= 2) {
                JsonObject t = new JsonObject();
                t.addProperty("starttime", f[0]);
                t.addProperty("endtime", f[1]);
                t.addProperty("amount", f.length > 2 ? f[2] : "");
                a.add(t);
            }
        }
        return a;
    }

    /** The periods of a post or an order as the lines the app shows. */
    static JsonArray times(JsonObject v) {
        JsonArray a = new JsonArray();
        for (JsonElement t : v.getAsJsonArray("periods")) {
            a.add(s(t.getAsJsonObject(), "starttime") + "至" + s(t.getAsJsonObject(), "endtime"));
        }
        return a;
    }

    /** The sum of the periods' amounts (a fixed-price job's price). */
    static int total(JsonObject v) {
        int sum = 0;
        for (JsonElement t : v.getAsJsonArray("periods")) {
            sum += num(s(t.getAsJsonObject(), "amount"), 0);
        }
        return sum;
    }

    static String jobName(Store store, String jobid) {
        for (JsonElement j : store.seed().getAsJsonObject("resume").getAsJsonArray("jobs")) {
            if (s(j.getAsJsonObject(), "jobid").equals(jobid)) {
                return s(j.getAsJsonObject(), "jobname");
            }
        }
        return "";
    }

    static JsonArray seed(Store store, String key) {
        return store.seed().getAsJsonObject("recruit").getAsJsonArray(key);
    }

    /** The names of a province, city and county id (src/main/assets/area.json); a city "0" has none. */
    static synchronized String[] area(String p, String c, String d) {
        String[] names = {"", "", ""};
        try {
            if (areas == null) {
                areas = StubServer.GSON.fromJson(new FileReader("src/main/assets/area.json"), JsonObject.class).getAsJsonArray("data");
            }
            for (JsonElement pe : areas) {
                if (s(pe.getAsJsonObject(), "id").equals(p)) {
                    names[0] = s(pe.getAsJsonObject(), "name");
                    for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("children")) {
                        if (s(ce.getAsJsonObject(), "id").equals(c)) {
                            names[1] = "0".equals(c) ? "" : s(ce.getAsJsonObject(), "name");
                            for (JsonElement de : ce.getAsJsonObject().getAsJsonArray("children")) {
                                if (s(de.getAsJsonObject(), "id").equals(d)) {
                                    names[2] = s(de.getAsJsonObject(), "name");
                                }
                            }
                        }
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    static String join(String[] a) {
        return a[0] + a[1] + a[2];
    }

    /** One page of rows (pagesize, pagenum from 0), each turned into a list row when a store is given. */
    static JsonArray page(List<JsonObject> rows, Request r, Store store) {
        long size = num(r.param("pagesize"), rows.size());
        long from = size * num(r.param("pagenum"), 0);
        JsonArray a = new JsonArray();
        for (long k = from; k < Math.min(rows.size(), from + size); k++) {
            a.add(store == null ? rows.get((int) k) : entry(store, rows.get((int) k)));
        }
        return a;
    }

    static JsonObject find(Store store, String table, String id) {
        for (JsonObject o : store.table(table)) {
            if (s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static String s(java.util.Map<String, String> m, String k) {
        return m.get(k) == null ? "" : m.get(k);
    }

    static int i(JsonObject o, String k) {
        return num(s(o, k), 0);
    }

    static int num(String v, int otherwise) {
        try {
            return (int) Double.parseDouble(v);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
