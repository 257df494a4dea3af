/*
 * Stand-in for the app's server: a company's or HR's profile ("companies" table, reviewed at once:
 * there is no reviewer behind the stand-in), its "me" tab, and its view of the workers: the talent
 * pool with its filters and search, a worker's page with the reviews companies gave, and the saved
 * workers. A worker's resume is the "workers" table of the resume area (ResumeApi), read here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static stubserver.RecruitApi.num;
import static stubserver.RecruitApi.s;

public final class CompanyApi implements StubServer.Area {

    /** The names of a worker's education and title codes (the resume screens' pickers). */
    static final String[] EDUCATIONS = {"高中", "中专", "大专", "本科", "硕士", "博士", "其他"};
    static final String[] TITLES = {"无", "初级", "中级", "高级"};
    /** The years of work each service-year choice (id 1 to 4) spans: from inclusive, to exclusive. */
    private static final int[] YEARS_FROM = {0, 0, 1, 3, 5};
    private static final int[] YEARS_TO = {99, 1, 3, 5, 99};

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        server.on("enterprise/myinfo", r -> {
            Store.User u = r.user();
            JsonObject c = company(store, u == null ? null : u.userid);
            JsonObject info = new JsonObject();
            info.addProperty("status", c == null ? 0 : 1);
            JsonObject w = u == null ? null : row(store, u.userid);
            info.addProperty("nickname", c == null ? s(w, "nickname") : "2".equals(s(c, "usertype")) ? s(c, "projectname") : enterprise(store, c));
            info.addProperty("icon", s(w, "icon"));
            JsonElement roles = u == null ? null : store.seed().getAsJsonObject("roles").get(u.usertype);
            info.add("permissions", roles == null ? new JsonArray() : roles);
            return StubServer.ok(info);
        });
        server.on("initialize/enterpriselist/search", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : RecruitApi.seed(store, "enterprises")) {
                if (s(e.getAsJsonObject(), "enterprise").contains(RecruitApi.s(r.params(), "enterpriseName"))) {
                    found.add(e);
                }
            }
            return StubServer.ok(found);
        });
        server.on("info/hr/byAndroid", r -> profile(store, r, "3", "licencecode", "licenceimage"));
        server.on("info/project/byAndroid", r -> profile(store, r, "2", "constructcode", "constructimage"));
        server.on("enterprise/pre/editInfo", r -> {
            JsonObject c = company(store, r.user() == null ? null : r.user().userid);
            JsonObject info = new JsonObject();
            info.addProperty("empty", c != null);
            if (c != null) {
                String[] a = RecruitApi.area(s(c, "province"), s(c, "city"), s(c, "county"));
                for (String k : new String[]{"enterpriseid", "projectname", "connectname", "phone", "desc", "province", "city", "county"}) {
                    info.addProperty(k, s(c, k));
                }
                info.addProperty("status", 1);
                info.addProperty("enterpriseName", enterprise(store, c));
                info.addProperty("constructcode", s(c, "code"));
                info.addProperty("imageUrl", s(c, "image"));
                info.addProperty("icon", icon(store, s(c, "userid")));
                info.addProperty("provincename", a[0]);
                info.addProperty("cityname", a[1]);
                info.addProperty("countyname", a[2]);
            }
            return StubServer.ok(info);
        });
        server.on("initialize/morefilter", r -> {
            JsonObject filters = new JsonObject();
            filters.add("levelInfo", RecruitApi.seed(store, "levels"));
            filters.add("educationInfo", RecruitApi.seed(store, "educations"));
            return StubServer.ok(filters);
        });
        server.on("initialize/serviceyear", r -> StubServer.ok(RecruitApi.seed(store, "serviceyears")));
        server.on("enterprise/managerinfo/list", r -> {
            final List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : workers(store)) {
                if (jobIds(w).contains(r.param("jobid")) && fits(store, w, r)) {
                    rows.add(manager(store, w));
                }
            }
            if ("true".equals(r.param("comment"))) {
                Collections.sort(rows, (a, b) -> Float.compare(b.get("starNum").getAsFloat(), a.get("starNum").getAsFloat()));
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/managerinfo/list/search", r -> {
            String q = RecruitApi.s(r.params(), "content").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : workers(store)) {
                JsonObject m = manager(store, w);
                if (!q.isEmpty() && (s(w, "nickname") + m.get("jobList")).contains(q)) {
                    rows.add(m);
                }
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/managerinfo/detail", r -> {
            JsonObject w = worker(store, r.param("managerid"));
            return w == null ? StubServer.fail("该员工不存在") : StubServer.ok(detail(store, w, r.user()));
        });
        server.on("enterprise/collect", r -> {
            if (r.user() == null || worker(store, r.param("managerid")) == null) {
                return StubServer.fail("该员工不存在");
            }
            return RecruitApi.collect(store, r.user(), "manager", r.param("managerid"), RecruitApi.s(r.params(), "jobid"),
                    company(store, r.user().userid) != null);
        });
        server.on("enterprise/collection/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : RecruitApi.collections(store, r.user(), "manager")) {
                JsonObject m = manager(store, worker(store, s(c, "target")));
                m.addProperty("collectionid", RecruitApi.i(c, "id"));
                rows.add(m);
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/collection/cancel", r -> RecruitApi.uncollect(store, r.user(), "manager",
                r.param("collectionid") != null ? r.param("collectionid") : r.param("collectid")));
        server.on("enterprise/comment/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : reviews(store, r.param("managerid"))) {
                if ("3".equals(r.param("commentLevel")) || s(c, "commentLevel").equals(r.param("commentLevel"))) {
                    JsonObject e = new JsonObject();
                    for (String k : new String[]{"commentContent", "commentTime", "commentLevel", "service", "quality", "confidence"}) {
                        e.add(k, c.get(k));
                    }
                    JsonObject o = RecruitApi.find(store, "orders", s(c, "orderid"));
                    e.addProperty("source", OrderApi.projectName(store, o));
                    rows.add(0, e);
                }
            }
            return StubServer.ok(RecruitApi.page(rows, r, null));
        });
        server.on("enterprise/comment/levelnum", r -> {
            int[] n = new int[3];
            List<JsonObject> all = reviews(store, r.param("managerid"));
            for (JsonObject c : all) {
                n[RecruitApi.i(c, "commentLevel")]++;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("all", all.size());
            for (int k = 0; k < 3; k++) {
                counts.addProperty("level" + k, n[k]);
            }
            return StubServer.ok(counts);
        });
    }

    /** Saves the company (type "2", a project department) or HR (type "3") profile of an upload. */
    private static JsonObject profile(Store store, Request r, String type, String codeField, String imageField) {
        Store.User u = r.user();
        JsonObject c = u == null ? null : company(store, u.userid);
        if (u == null) {
            return StubServer.fail("请先登录");
        }
        for (String k : new String[]{"enterpriseid", "province", "connectname", "phone", "desc", codeField}) {
            if (RecruitApi.s(r.params(), k).trim().isEmpty()) {
                return StubServer.fail("请完善企业信息");
            }
        }
        if (r.parts(imageField).isEmpty() && (c == null || s(c, "image").isEmpty())) {
            return StubServer.fail("请上传证件照片");
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userid", u.userid);
            c.addProperty("loginname", u.loginname);
            store.table("companies").add(c);
        }
        c.addProperty("usertype", type);
        for (String k : new String[]{"enterpriseid", "projectname", "province", "city", "county", "connectname", "phone", "desc"}) {
            c.addProperty(k, RecruitApi.s(r.params(), k));
        }
        c.addProperty("code", r.param(codeField));
        if (!r.parts(imageField).isEmpty()) {
            c.addProperty("image", store.putFile(imageField + store.nextId() + ".jpg", r.parts(imageField).get(0).data));
        }
        if (!r.parts("avatar").isEmpty()) {
            setIcon(store, u, r.parts("avatar").get(0));
        }
        u.usertype = type;
        return StubServer.ok("提交成功", null);
    }

    /** The profile of a company, HR or project department by its userid; null while it has none. */
    static JsonObject company(Store store, String userid) {
        for (JsonObject c : store.table("companies")) {
            if (s(c, "userid").equals(userid)) {
                return c;
            }
        }
        return null;
    }

    static String enterprise(Store store, JsonObject c) {
        for (JsonElement e : RecruitApi.seed(store, "enterprises")) {
            if (c != null && s(e.getAsJsonObject(), "enterpriseid").equals(s(c, "enterpriseid"))) {
                return s(e.getAsJsonObject(), "enterprise");
            }
        }
        return "";
    }

    /** A user's picture, kept on the user's row of "workers" as the resume area's avatar upload does. */
    static String icon(Store store, String userid) {
        return s(row(store, userid), "icon");
    }

    /** A user's row of "workers" (any user type: the avatar upload keeps every user's picture there), or null. */
    private static JsonObject row(Store store, String userid) {
        for (JsonObject w : store.table("workers")) {
            if (s(w, "userid").equals(userid)) {
                return w;
            }
        }
        return null;
    }

    private static void setIcon(Store store, Store.User u, Request.Part picture) {
        ResumeApi.worker(store, u).addProperty("icon", store.putFile("avatar" + store.nextId() + ".jpg", picture.data));
    }

    /** The resume of a worker whose base info is filled in (has an area), else null. */
    static JsonObject worker(Store store, String userid) {
        for (JsonObject w : workers(store)) {
            if (s(w, "userid").equals(userid)) {
                return w;
            }
        }
        return null;
    }

    private static List<JsonObject> workers(Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : store.table("workers")) {
            Store.User u = store.user(s(w, "loginname"));
            if (w.has("county") && u != null && "1".equals(u.usertype)) {
                rows.add(w);
            }
        }
        return rows;
    }

    /** The ids of the jobs a worker wants (its job intention). */
    static List<String> jobIds(JsonObject w) {
        List<String> ids = new ArrayList<>();
        for (String id : s(w, "joblist").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Whether a worker passes the talent pool's filters (level, education, years, day wage, certified). */
    private static boolean fits(Store store, JsonObject w, Request r) {
        String level = RecruitApi.s(r.params(), "level");
        String education = RecruitApi.s(r.params(), "education");
        int years = years(s(w, "workdate"));
        int year = num(r.param("workyear"), 0);
        int salary = num(s(w, "salary"), 0);
        return (level.isEmpty() || level.equals("0") || level.equals(String.valueOf(level(store, w.get("userid").getAsString()))))
                && (education.isEmpty() || education.equals("1") || num(education, 0) - 2 == num(s(w, "education"), -1))
                && (year == 0 || years >= YEARS_FROM[year] && years < YEARS_TO[year])
                && salary >= num(r.param("salarymin"), 0) && salary <= num(r.param("salarymax"), Integer.MAX_VALUE)
                && (!"true".equals(r.param("certifi")) || certified(store, s(w, "userid")));
    }

    /** A worker as the company's lists show one (ManagerInfoEntity). */
    static JsonObject manager(Store store, JsonObject w) {
        String id = s(w, "userid");
        JsonObject m = new JsonObject();
        m.addProperty("managerid", Integer.parseInt(id));
        m.addProperty("nickname", s(w, "nickname"));
        m.addProperty("icon", s(w, "icon"));
        m.addProperty("sex", num(s(w, "sex"), 0));
        m.addProperty("age", years(s(w, "birthdate")));
        m.addProperty("education", education(w));
        m.addProperty("level", levelName(store, id));
        m.addProperty("salary", num(s(w, "salary"), 0));
        m.addProperty("serviceYear", String.valueOf(years(s(w, "workdate"))));
        m.addProperty("dealNum", String.valueOf(OrderApi.deals(store, id).size()));
        m.addProperty("starNum", scores(store, id)[3]);
        m.addProperty("identifi", certified(store, id) ? 1 : 0);
        m.add("jobList", jobNames(store, w));
        m.addProperty("own", false);
        return m;
    }

    /**
     * A worker's page as a company sees it (EmployerDetailEntity): the resume's base info, job
     * intention, education and projects, with the deals, reviews and whether the viewer saved it.
     */
    static JsonObject detail(Store store, JsonObject w, Store.User viewer) {
        String id = s(w, "userid");
        JsonObject d = new JsonObject();
        d.addProperty("managerid", id);
        d.addProperty("loginname", s(w, "loginname"));
        d.addProperty("huanXinid", id);
        d.addProperty("nickname", s(w, "nickname"));
        d.addProperty("icon", s(w, "icon"));
        d.addProperty("sex", num(s(w, "sex"), 0));
        d.addProperty("age", years(s(w, "birthdate")));
        d.addProperty("education", education(w));
        d.addProperty("title", TITLES[num(s(w, "title"), 0)]);
        d.addProperty("workyear", String.valueOf(years(s(w, "workdate"))));
        d.addProperty("workway", s(w, "workway"));
        d.addProperty("salary", s(w, "salary"));
        d.addProperty("selfComment", s(w, "selfcomment"));
        d.add("jobList", jobNames(store, w));
        d.add("educationExp", StubServer.GSON.toJsonTree(rows(store, "educations", id)));
        d.add("projectExp", StubServer.GSON.toJsonTree(rows(store, "projects", id)));
        d.addProperty("certifiNum", rows(store, "certificates", id).size());
        d.addProperty("prizeNum", rows(store, "prizes", id).size());
        d.add("tabInfoList", new JsonArray());
        return dealsAndReviews(store, d, id, viewer);
    }

    /**
     * Adds to a worker's page what comes from orders and reviews: level, deals, the companies'
     * average scores, and whether the viewer saved the worker (also what ResumeApi.resume leaves at 0).
     */
    static JsonObject dealsAndReviews(Store store, JsonObject d, String id, Store.User viewer) {
        float[] score = scores(store, id);
        d.addProperty("levelname", levelName(store, id));
        d.addProperty("dealnum", String.valueOf(OrderApi.deals(store, id).size()));
        d.addProperty("commentNum", reviews(store, id).size());
        d.addProperty("service", score[0]);
        d.addProperty("quality", score[1]);
        d.addProperty("confidence", score[2]);
        d.addProperty("totalcomment", score[3]);
        d.addProperty("collected", viewer != null && RecruitApi.collected(store, viewer, "manager", id) != null ? 1 : 0);
        return d;
    }

    static String education(JsonObject w) {
        int e = num(s(w, "education"), -1);
        return e < 0 || e >= EDUCATIONS.length ? "" : EDUCATIONS[e];
    }

    static JsonArray jobNames(Store store, JsonObject w) {
        JsonArray names = new JsonArray();
        for (String id : jobIds(w)) {
            names.add(RecruitApi.jobName(store, id));
        }
        return names;
    }

    /** The reviews companies gave a worker (comment/byProject). */
    static List<JsonObject> reviews(Store store, String userid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.table("comments")) {
            if (s(c, "about").equals(userid) && s(c, "by").equals("project")) {
                found.add(c);
            }
        }
        return found;
    }

    /** The averages of a worker's service, quality and confidence scores (0 to 10), and of all three. */
    static float[] scores(Store store, String userid) {
        float[] sum = new float[4];
        List<JsonObject> all = reviews(store, userid);
        String[] keys = {"service", "quality", "confidence"};
        for (int k = 0; k < 3 && !all.isEmpty(); k++) {
            for (JsonObject c : all) {
                sum[k] += c.get(keys[k]).getAsFloat() / all.size();
            }
            sum[3] += sum[k] / 3;
        }
        return sum;
    }

    /** A worker's level (1 to 3) by the deals done: 3 deals and 10 deals raise it. */
    private static int level(Store store, String userid) {
        int deals = OrderApi.deals(store, userid).size();
        return deals >= 10 ? 3 : deals >= 3 ? 2 : 1;
    }

    private static String levelName(Store store, String userid) {
        return s(RecruitApi.seed(store, "levels").get(level(store, userid)).getAsJsonObject(), "levelname");
    }

    private static boolean certified(Store store, String userid) {
        return !rows(store, "certificates", userid).isEmpty();
    }

    private static List<JsonObject> rows(Store store, String table, String userid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (s(row, "userid").equals(userid)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Whole years since a date "yyyy-..." (an age, the years worked); 0 when unknown. */
    static int years(String date) {
        return date.isEmpty() ? 0 : Calendar.getInstance().get(Calendar.YEAR) - num(date.split("-")[0], 0);
    }
}
