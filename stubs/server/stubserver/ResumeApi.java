/*
 * Stand-in for the app's server: a worker's resume (base info and photo, education, projects, job
 * intention, labels, self-evaluation, certificates and prizes), its progress, preview and refresh,
 * and the reference lists those screens read (seed key "resume").
 *
 * Tables, one row per entry, all keyed by the worker's userid:
 *   workers      {userid, loginname, nickname, phone, sex, birthdate, education, title, workdate,
 *                 province, city, county, icon, selfcomment, joblist, citylist, workway, salary,
 *                 refreshtime}
 *   educations   {id, userid, school, professionid, professionName, starttime, endtime}
 *   projects     {id, userid, projectname, projectTypeid, projecttype, desc, starttime, endtime, content}
 *   certificates {id, userid, certifiname, imageurl}
 *   prizes       {id, userid, prizename, imageurl}
 *   worker_tabs  {userid, operator, usertype, tabid}   (labels an operator gave a worker)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResumeApi implements StubServer.Area {

    private static final String[] BASE = {"nickname", "phone", "sex", "birthdate", "education", "title",
            "workdate", "province", "city", "county"};
    private static Map<String, String> areaNames;
    private Store store;
    private JsonObject seed;

    @Override
    public void register(final StubServer server) {
        store = server.store();
        seed = store.seed().getAsJsonObject("resume");
        server.on("initialize/profession/list", r -> StubServer.ok(seed.get("professions")));
        server.on("initialize/projecttype/list", r -> StubServer.ok(seed.get("projecttypes")));
        server.on("initialize/joblist", r -> StubServer.ok(seed.get("jobs")));

        server.on("info/worker/baseinfo/read", r -> {
            JsonObject w = worker(who(r));
            JsonObject o = pick(w, "icon", "nickname", "phone", "sex", "birthdate", "workdate", "education",
                    "title", "province", "city", "county");
            o.addProperty("status", 0);
            if (w.has("county")) {
                o.addProperty("titlename", name("titles", w, "title"));
                o.addProperty("provincename", area(s(w, "province")));
                o.addProperty("cityname", area(s(w, "city")));
                o.addProperty("countyname", area(s(w, "county")));
            }
            return StubServer.ok(o);
        });
        server.on("info/worker/baseinfo", r -> {
            JsonObject w = worker(r.user());
            if (blank(r.param("nickname")) || blank(r.param("county"))) {
                return StubServer.fail("请完善基本信息");
            }
            for (String f : BASE) {
                w.addProperty(f, r.param(f));
            }
            w.addProperty("birthdate", r.param("birthdate").split(" ")[0]);
            if (!r.parts("avatar").isEmpty()) {
                w.addProperty("icon", file("avatar", r.parts("avatar").get(0)));
            }
            return StubServer.ok("保存成功", null);
        });
        server.on("info/worker/baseinfo/avatar", r -> {
            if (r.parts("avatar").isEmpty()) {
                return StubServer.fail("请选择头像");
            }
            worker(r.user()).addProperty("icon", file("avatar", r.parts("avatar").get(0)));
            return StubServer.ok("头像上传成功", null);
        });
        server.on("info/worker/baseinfo/progress", r -> {
            Store.User u = who(r);
            JsonObject w = worker(u);
            boolean[] done = {w.has("county"), !blank(s(w, "joblist")), !rows("projects", u).isEmpty(),
                    !rows("educations", u).isEmpty(), !blank(s(w, "selfcomment")), !rows("certificates", u).isEmpty(),
                    !rows("prizes", u).isEmpty(), !rows("worker_tabs", u).isEmpty()};
            int[] codes = new int[done.length];
            for (int i = 0; i < done.length; i++) {
                codes[i] = done[i] ? 0 : 4;
            }
            return StubServer.ok(codes);
        });

        server.on("info/worker/eduexplist", r -> StubServer.ok(rows("educations", who(r))));
        server.on("info/worker/eduexpdetail", r -> one(own("educations", r.param("eduid"), r)));
        server.on("info/worker/save/eduexp", r -> {
            JsonObject row = new JsonObject();
            String error = education(row, r);
            return error != null ? StubServer.fail(error) : add("educations", row, who(r), "添加成功");
        });
        server.on("info/worker/edit/eduexp", r -> {
            JsonObject row = own("educations", r.param("id"), r);
            String error = row == null ? "记录不存在" : education(row, r);
            return error != null ? StubServer.fail(error) : StubServer.ok("修改成功", null);
        });
        server.on("info/worker/delete/eduexp", r -> delete("educations", r.param("eduid"), r));

        server.on("info/worker/projectlist", r -> StubServer.ok(rows("projects", who(r))));
        server.on("info/worker/projectdetail", r -> one(own("projects", r.param("projectid"), r)));
        server.on("info/worker/projectexp", r -> {
            JsonObject row = new JsonObject();
            String error = project(row, r);
            return error != null ? StubServer.fail(error) : add("projects", row, who(r), "添加成功");
        });
        server.on("info/worker/edit/workexperience", r -> {
            JsonObject row = own("projects", r.param("projectid"), r);
            String error = row == null ? "记录不存在" : project(row, r);
            return error != null ? StubServer.fail(error) : StubServer.ok("修改成功", null);
        });
        server.on("info/worker/delete/workexperience", r -> delete("projects", r.param("projectid"), r));

        server.on("info/worker/intension", r -> {
            JsonObject w = worker(who(r));
            if (blank(s(w, "joblist"))) {
                return StubServer.ok(null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("salary", Integer.parseInt(s(w, "salary")));
            o.addProperty("workway", Integer.parseInt(s(w, "workway")));
            o.addProperty("workWayName", name("workways", w, "workway"));
            JsonArray jobs = new JsonArray();
            for (String id : s(w, "joblist").split(",")) {
                JsonObject j = new JsonObject();
                j.addProperty("jobid", id);
                j.addProperty("jobname", job(id));
                jobs.add(j);
            }
            o.add("jobList", jobs);
            JsonArray cities = new JsonArray();
            for (String id : s(w, "citylist").split(",")) {
                JsonObject c = new JsonObject();
                c.addProperty("cityid", id);
                c.addProperty("cityName", area(id));
                cities.add(c);
            }
            o.add("workPlaceList", cities);
            return StubServer.ok(o);
        });
        server.on("info/worker/intension/update", r -> {
            if (blank(r.param("joblist")) || blank(r.param("citylist")) || !r.param("salary").matches("\\d+")) {
                return StubServer.fail("请完善求职意向");
            }
            JsonObject w = worker(r.user());
            for (String f : new String[]{"joblist", "citylist", "workway", "salary"}) {
                w.addProperty(f, r.param(f));
            }
            return StubServer.ok("保存成功", null);
        });
        server.on("info/worker/updatecity", r -> {
            worker(who(r)).addProperty("citylist", r.param("citylist"));
            return StubServer.ok("保存成功", null);
        });

        server.on("tab/tablist", r -> {
            Store.User worker = store.user(r.param("worker"));
            JsonArray tabs = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("tabs")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("selected", false);
                for (JsonObject row : rows("worker_tabs", worker)) {
                    if (s(row, "operator").equals(r.param("operator")) && s(row, "tabid").equals(s(t, "tabid"))) {
                        t.addProperty("selected", true);
                    }
                }
                tabs.add(t);
            }
            return StubServer.ok(tabs);
        });
        server.on("tab/modify/tab", r -> {
            Store.User worker = store.user(r.param("worker"));
            if (worker == null) {
                return StubServer.fail("用户不存在");
            }
            for (Iterator<JsonObject> it = store.table("worker_tabs").iterator(); it.hasNext(); ) {
                JsonObject row = it.next();
                if (s(row, "userid").equals(worker.userid) && s(row, "operator").equals(r.param("operator"))) {
                    it.remove();
                }
            }
            for (String id : r.param("tablist").split(",")) {
                if (!id.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", worker.userid);
                    row.addProperty("operator", r.param("operator"));
                    row.addProperty("usertype", r.param("usertype"));
                    row.addProperty("tabid", id);
                    store.table("worker_tabs").add(row);
                }
            }
            return StubServer.ok("保存成功", null);
        });

        server.on("info/worker/selfcomment", r -> StubServer.ok(s(worker(who(r)), "selfcomment")));
        server.on("info/worker/update/selfcomment", r -> {
            if (blank(r.param("selfcomment"))) {
                return StubServer.fail("请输入自我评价");
            }
            worker(who(r)).addProperty("selfcomment", r.param("selfcomment"));
            return StubServer.ok("保存成功", null);
        });

        server.on("info/worker/certifilist", r -> StubServer.ok(rows("certificates", who(r))));
        server.on("info/worker/save/certifi/byAndroid", r -> picture(r, "certificates", "certifiname"));
        server.on("info/worker/delete/certifi", r -> delete("certificates", r.param("id"), r));
        server.on("info/worker/prizeinfolist", r -> StubServer.ok(rows("prizes", who(r))));
        server.on("info/worker/save/prizeinfo/byAndroid", r -> picture(r, "prizes", "prizename"));
        server.on("info/worker/delete/prizeinfo", r -> delete("prizes", r.param("id"), r));
        server.on("enterprise/certifiinfo/list", r -> StubServer.ok(rows("certificates", r.param("managerid"))));
        server.on("enterprise/prizeinfo/list", r -> StubServer.ok(rows("prizes", r.param("managerid"))));

        server.on("cv/worker/refreshcv", r -> {
            JsonObject w = worker(who(r));
            if (!w.has("county")) {
                return StubServer.fail("请先完善简历信息");
            }
            w.addProperty("refreshtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return StubServer.ok("刷新成功", null);
        });
        server.on("cv/managerinfo/preview", r -> {
            Store.User u = who(r);
            return worker(u).has("county") ? StubServer.ok(resume(store, u)) : StubServer.fail("请先完善简历信息");
        });
    }

    /**
     * A worker's resume as EmployerDetailEntity reads it, from the tables above; what comes from
     * orders and reviews (dealnum, scores, collected) is left at zero for their areas to fill.
     */
    public static JsonObject resume(Store store, Store.User u) {
        ResumeApi api = new ResumeApi();
        api.store = store;
        api.seed = store.seed().getAsJsonObject("resume");
        return api.resumeOf(u);
    }

    private JsonObject resumeOf(Store.User u) {
        JsonObject w = worker(u);
        JsonObject o = pick(w, "nickname", "icon", "loginname", "selfcomment", "salary");
        o.add("selfComment", o.remove("selfcomment"));
        o.addProperty("managerid", u.userid);
        o.addProperty("huanXinid", u.huanXinid);
        o.addProperty("workway", blank(s(w, "workway")) ? "" : s(w, "workway"));
        o.addProperty("sex", blank(s(w, "sex")) ? 0 : Integer.parseInt(s(w, "sex")));
        o.addProperty("education", name("educations", w, "education"));
        o.addProperty("title", name("titles", w, "title"));
        o.addProperty("age", years(s(w, "birthdate")));
        o.addProperty("workyear", String.valueOf(years(s(w, "workdate"))));
        JsonArray jobs = new JsonArray();
        for (String id : blank(s(w, "joblist")) ? new String[0] : s(w, "joblist").split(",")) {
            jobs.add(job(id));
        }
        o.add("jobList", jobs);
        o.add("educationExp", StubServer.GSON.toJsonTree(rows("educations", u)));
        o.add("projectExp", StubServer.GSON.toJsonTree(rows("projects", u)));
        o.addProperty("certifiNum", rows("certificates", u).size());
        o.addProperty("prizeNum", rows("prizes", u).size());
        JsonArray tabInfoList = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tabs")) {
            int n = 0;
            for (JsonObject row : rows("worker_tabs", u)) {
                n += s(row, "tabid").equals(s(e.getAsJsonObject(), "tabid")) ? 1 : 0;
            }
            if (n > 0) {
                JsonObject t = new JsonObject();
                t.add("tabid", e.getAsJsonObject().get("tabid"));
                t.add("tabName", e.getAsJsonObject().get("tabname"));
                t.addProperty("tabNum", n);
                tabInfoList.add(t);
            }
        }
        o.add("tabInfoList", tabInfoList);
        return o;
    }

    /** The user a request names by its loginname parameter, else the signed-in user. */
    private Store.User who(Request r) {
        return r.param("loginname") != null ? store.user(r.param("loginname")) : r.user();
    }

    private JsonObject worker(Store.User u) {
        return worker(store, u);
    }

    /** The worker's row, created on first use; fails the request when there is no such user. */
    static JsonObject worker(Store store, Store.User u) {
        if (u == null) {
            throw new IllegalArgumentException("no such user");
        }
        for (JsonObject w : store.table("workers")) {
            if (u.userid.equals(s(w, "userid"))) {
                return w;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userid", u.userid);
        w.addProperty("loginname", u.loginname);
        store.table("workers").add(w);
        return w;
    }

    private List<JsonObject> rows(String table, Store.User u) {
        return rows(table, u == null ? null : u.userid);
    }

    private List<JsonObject> rows(String table, String userid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (s(row, "userid").equals(userid)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The row of that id if it belongs to the signed-in user, else null. */
    private JsonObject own(String table, String id, Request r) {
        for (JsonObject row : rows(table, r.user())) {
            if (s(row, "id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject one(JsonObject row) {
        return row == null ? StubServer.fail("记录不存在") : StubServer.ok(row);
    }

    private JsonObject add(String table, JsonObject row, Store.User u, String message) {
        row.addProperty("id", store.nextId());
        row.addProperty("userid", u.userid);
        store.table(table).add(row);
        return StubServer.ok(message, null);
    }

    private JsonObject delete(String table, String id, Request r) {
        JsonObject row = own(table, id, r);
        return row != null && store.table(table).remove(row) ? StubServer.ok("删除成功", null) : StubServer.fail("记录不存在");
    }

    /** Fills an education row from the request; returns the refusal, or null. */
    private String education(JsonObject row, Request r) {
        String error = blank(r.param("school")) ? "请输入学校名称" : months(row, r);
        if (error == null) {
            row.addProperty("school", r.param("school"));
            row.addProperty("professionid", r.param("professionid"));
            row.addProperty("professionName", named("professions", "code", r.param("professionid"), "name"));
        }
        return error;
    }

    /** Fills a project row from the request; returns the refusal, or null. */
    private String project(JsonObject row, Request r) {
        String error = blank(r.param("projectname")) ? "请输入项目名称" : months(row, r);
        if (error == null) {
            for (String f : new String[]{"projectname", "desc", "content"}) {
                row.addProperty(f, r.param(f));
            }
            row.addProperty("projectTypeid", Integer.parseInt(r.param("projecttype")));
            row.addProperty("projecttype", named("projecttypes", "id", r.param("projecttype"), "projectType"));
        }
        return error;
    }

    /** Sets starttime and endtime ("yyyy-M", as the month pickers show them) from "yyyy-M-d HH:mm:ss". */
    private static String months(JsonObject row, Request r) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        SimpleDateFormat out = new SimpleDateFormat("yyyy-M");
        try {
            Date start = in.parse(r.param("starttime"));
            Date end = in.parse(r.param("endtime"));
            if (end.before(start)) {
                return "结束时间不能早于开始时间";
            }
            row.addProperty("starttime", out.format(start));
            row.addProperty("endtime", out.format(end));
            return null;
        } catch (ParseException | NullPointerException e) {
            return "请选择时间";
        }
    }

    /** Stores an uploaded certificate or prize: a name and the picture (served under /pic/). */
    private JsonObject picture(Request r, String table, String nameField) {
        if (blank(r.param("name")) || r.parts("image").isEmpty()) {
            return StubServer.fail("请填写名称并上传图片");
        }
        JsonObject row = new JsonObject();
        row.addProperty(nameField, r.param("name"));
        row.addProperty("imageurl", file(table, r.parts("image").get(0)));
        return add(table, row, r.user(), "上传成功");
    }

    private String file(String prefix, Request.Part part) {
        return store.putFile(prefix + store.nextId() + ".jpg", part.data);
    }

    private String job(String id) {
        return named("jobs", "jobid", id, "jobname");
    }

    /** The name at index field of a worker row in a seed list of names ("titles", "educations"...). */
    private String name(String list, JsonObject w, String field) {
        String i = s(w, field);
        return blank(i) ? null : seed.getAsJsonArray(list).get(Integer.parseInt(i)).getAsString();
    }

    /** The field of the seed list's entry whose key equals value. */
    private String named(String list, String key, String value, String field) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return s(e.getAsJsonObject(), field);
            }
        }
        return null;
    }

    /** The name of an area id in the app's area.json ("0", a city level municipalities skip, has none). */
    private static synchronized String area(String id) {
        if (areaNames == null) {
            areaNames = new HashMap<>();
            try (FileReader in = new FileReader(new File("src/main/assets/area.json"))) {
                collect(StubServer.GSON.fromJson(in, JsonObject.class).getAsJsonArray("data"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return "0".equals(id) ? "" : areaNames.get(id);
    }

    private static void collect(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            areaNames.put(s(o, "id"), s(o, "name"));
            if (o.has("children")) {
                collect(o.getAsJsonArray("children"));
            }
        }
    }

    private static int years(String date) {
        return blank(date) ? 0 : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(date.split("-")[0]);
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
