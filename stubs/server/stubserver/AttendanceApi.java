/*
 * Stand-in for the app's server: attendance. Clock-in and out against the seed's rule (the allowed
 * place and times, seed key "attendance"), the day records and their appeals, the month's
 * attendance, leave with pictures, overtime, and the approval of leave, overtime and appeals.
 *
 * Who approves: the candidate approvers are the company ("2") and console ("4") accounts, the users
 * whose home screens open the approval centre; attendance/overtime/manager/list lists them. An
 * overtime request goes to the approvers its requester picked (to every candidate when none is
 * picked); a leave request or an appeal, which have no picker, goes to every candidate. The first
 * approver who answers decides; an approved appeal clears the exceptions of its punch.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AttendanceApi implements StubServer.Area {

    private static final String CLOCKS = "attendance_clock", APPLIES = "attendance_apply";
    private static final int LEAVE = 0, OVERTIME = 1, APPEAL = 2;
    private static final String[] SLOT = {"上班", "下班"}, HALF = {"", "上午", "下午"};
    /** The month's leave totals by leave type (事假, 年假, 婚假, 病假, 产假, 丧假). */
    private static final String[] LEAVE_TOTALS = {"absentLeave", "annualLeave", "maritalLeave", "sickLeave",
            "maternityLeave", "funeralLeave"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            TIME = DateTimeFormatter.ofPattern("HH:mm:ss"), STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private Store store;

    private interface Handler {
        JsonObject handle(Store.User u, Request r) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        store = server.store();
        on(server, "sign/initialize", (u, r) -> StubServer.ok(clockEntity(u)));
        on(server, "sign/make", (u, r) -> {
            List<JsonObject> today = punches(u, LocalDate.now().format(DAY));
            if (today.size() >= SLOT.length) {
                return StubServer.fail("今日打卡已完成");
            }
            if (!inWindow()) {
                return StubServer.fail("不在打卡时间内");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", store.nextId());
            p.addProperty("userid", u.userid);
            p.addProperty("date", LocalDate.now().format(DAY));
            p.addProperty("slot", today.size());
            place(p, r);
            store.table(CLOCKS).add(p);
            return StubServer.ok("打卡成功", clockEntity(u));
        });
        on(server, "sign/update", (u, r) -> {
            JsonObject p = find(mine(CLOCKS, u), r.param("clockid"));
            if (p == null || !LocalDate.now().format(DAY).equals(str(p, "date"))) {
                return StubServer.fail("只能重新打今天的卡");
            }
            if (!inWindow()) {
                return StubServer.fail("不在打卡时间内");
            }
            place(p, r);
            return StubServer.ok("重新打卡成功", null);
        });
        on(server, "clock/list", (u, r) -> {
            List<String> dates = new ArrayList<>();
            for (JsonObject p : mine(CLOCKS, u)) {
                if (!dates.contains(str(p, "date"))) {
                    dates.add(str(p, "date"));
                }
            }
            dates.sort(Collections.reverseOrder());
            JsonArray days = new JsonArray();
            for (String date : page(dates, r)) {
                JsonArray duties = new JsonArray();
                List<String> codes = new ArrayList<>();
                for (JsonObject p : punches(u, date)) {
                    JsonObject a = find(store.table(APPLIES), str(p, "appealid"));
                    JsonObject d = new JsonObject();
                    d.addProperty("dutyTime", ruleTime(p));
                    d.addProperty("clockTime", str(p, "time"));
                    d.addProperty("dutyStatus", p.get("slot").getAsInt());
                    // 0 not appealed, 2 appealed and waiting, 3 approved, 4 rejected
                    d.addProperty("dutyApplyStatus", a == null ? 0 : status(a) + 1);
                    d.addProperty("dutyID", str(p, "id"));
                    d.addProperty("dutyExceptionType", codes(p));
                    d.addProperty("clockPosition", str(p, "position"));
                    duties.add(d);
                    if (!codes(p).isEmpty()) {
                        codes.add(codes(p));
                    }
                }
                JsonObject day = new JsonObject();
                day.addProperty("clockDate", date);
                day.addProperty("dutyExceptionList", String.join(",", codes));
                day.add("appealList", duties);
                days.add(day);
            }
            JsonObject data = new JsonObject();
            data.add("clockList", days);
            return StubServer.ok(data);
        });
        on(server, "clock/duty/list", (u, r) -> StubServer.ok(month(u, LocalDate.parse(r.param("date"), DAY))));
        on(server, "appeal/send", (u, r) -> {
            JsonObject p = find(mine(CLOCKS, u), r.param("dutyid"));
            if (p == null) {
                return StubServer.fail("打卡记录不存在");
            }
            if (p.has("appealid")) {
                return StubServer.fail("该打卡已申诉");
            }
            if (codes(p).isEmpty()) {
                return StubServer.fail("该打卡无异常，无需申诉");
            }
            JsonObject a = apply(u, APPEAL, "SS", r.param("applyContent"), new JsonObject(), candidates(u));
            if (a == null) {
                return StubServer.fail("暂无审批人");
            }
            a.addProperty("applyType", codes(p));
            a.addProperty("clockTime", str(p, "date") + " " + str(p, "time"));
            a.addProperty("clockRule", SLOT[p.get("slot").getAsInt()] + "时间：" + ruleTime(p).substring(0, 5));
            a.addProperty("clockPosition", str(p, "position"));
            a.addProperty("dutyid", str(p, "id"));
            p.addProperty("appealid", str(a, "id"));
            return StubServer.ok("申诉已提交", null);
        });
        on(server, "appeal/list", (u, r) -> {
            JsonObject data = new JsonObject();
            data.add("applyList", views(page(newest(mine(APPEAL, u)), r)));
            return StubServer.ok(data);
        });
        on(server, "appeal/detail", (u, r) -> detail(find(mine(APPEAL, u), r.param("applyid"))));
        on(server, "leave/apply", (u, r) -> {
            int type = Integer.parseInt(r.param("type"));
            JsonObject a = period(r);
            if (type < 0 || type >= LEAVE_TOTALS.length) {
                return StubServer.fail("请选择请假类型");
            }
            if (a == null) {
                return StubServer.fail("结束时间不能早于开始时间");
            }
            if (apply(u, LEAVE, "QJ", r.param("content"), a, candidates(u)) == null) {
                return StubServer.fail("暂无审批人");
            }
            a.addProperty("leavetype", type);
            JsonArray pics = new JsonArray();
            for (Request.Part part : r.parts("images")) {
                String name = part.filename == null ? "" : part.filename;
                pics.add(store.putFile("leave" + str(a, "id") + "-" + pics.size()
                        + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg"), part.data));
            }
            a.add("picUrlList", pics);
            return StubServer.ok("请假申请已提交", null);
        });
        on(server, "leave/list", (u, r) -> StubServer.ok(views(newest(mine(LEAVE, u)))));
        on(server, "leave/detail", (u, r) -> one(find(mine(LEAVE, u), r.param("leaveid"))));
        on(server, "overtime/manager/list", (u, r) -> {
            JsonArray list = new JsonArray();
            for (Store.User c : page(candidates(u), r)) {
                JsonObject m = new JsonObject();
                m.addProperty("managerid", Integer.parseInt(c.userid));
                m.addProperty("nickName", c.username);
                m.addProperty("jobName", "4".equals(c.usertype) ? "管理员" : "企业负责人");
                list.add(m);
            }
            return StubServer.ok(list);
        });
        on(server, "overtime/apply", (u, r) -> {
            JsonObject a = period(r);
            if (a == null) {
                return StubServer.fail("结束时间不能早于开始时间");
            }
            List<Store.User> to = new ArrayList<>();
            for (Store.User c : candidates(u)) {
                if (("," + r.param("managerIds") + ",").contains("," + c.userid + ",")) {
                    to.add(c);
                }
            }
            if (apply(u, OVERTIME, "JB", r.param("content"), a, to.isEmpty() ? candidates(u) : to) == null) {
                return StubServer.fail("暂无审批人");
            }
            return StubServer.ok("加班申请已提交", null);
        });
        on(server, "overtime/list", (u, r) -> StubServer.ok(views(newest(mine(OVERTIME, u)))));
        on(server, "overtime/detail", (u, r) -> one(find(mine(OVERTIME, u), r.param("overtimeid"))));
        on(server, "approve/list", (u, r) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : newest(store.table(APPLIES))) {
                if ("1".equals(r.param("approveType")) ? status(a) == 1 && approvers(a).contains(u.userid)
                        : u.userid.equals(str(a, "decidedBy"))) {
                    rows.add(a);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : page(rows, r)) {
                JsonObject e = new JsonObject();
                e.addProperty("applyType", a.get("kind").getAsInt());
                e.add("applyInfo", view(a));
                list.add(e);
            }
            return StubServer.ok(list);
        });
        on(server, "approve/detail", (u, r) -> {
            JsonObject a = find(store.table(APPLIES), r.param("approveid"));
            return detail(a == null || !approvers(a).contains(u.userid) ? null : a);
        });
        on(server, "approve/check", (u, r) -> {
            JsonObject a = find(store.table(APPLIES), r.param("approveid"));
            if (a == null || !approvers(a).contains(u.userid)) {
                return StubServer.fail("无权审批该申请");
            }
            if (status(a) != 1) {
                return StubServer.fail("该申请已审批");
            }
            boolean pass = "0".equals(r.param("approveFlag"));
            a.addProperty("status", pass ? 2 : 3);
            a.addProperty("decidedBy", u.userid);
            a.getAsJsonArray("trace").add(trace(u.username, pass ? "审批通过" : "审批未通过", r.param("content")));
            JsonObject p = find(store.table(CLOCKS), str(a, "dutyid"));
            if (pass && p != null) {
                p.addProperty("late", false);
                p.addProperty("early", false);
                p.addProperty("positionException", false);
            }
            return StubServer.ok(pass ? "审批通过" : "已驳回", null);
        });
    }

    /** Registers attendance/<path>, answered for a signed-in user only. */
    private void on(StubServer server, String path, Handler h) {
        server.on("attendance/" + path, r -> r.user() == null ? StubServer.fail("请先登录") : h.handle(r.user(), r));
    }

    // ---- clock-in ----

    private JsonObject rules() {
        return store.seed().getAsJsonObject("attendance");
    }

    private JsonObject rule() {
        return rules().getAsJsonObject("rule");
    }

    private LocalTime ruleTime(String field) {
        return LocalTime.parse(rule().get(field).getAsString(), TIME);
    }

    /** The rule's time of a punch's slot: the start of the working day or its end. */
    private String ruleTime(JsonObject p) {
        return rule().get(p.get("slot").getAsInt() == 0 ? "starttimeAm" : "endtimePm").getAsString();
    }

    private boolean inWindow() {
        LocalTime now = LocalTime.now();
        return !now.isBefore(ruleTime("earliestclocktime")) && !now.isAfter(ruleTime("latestclocktime"));
    }

    private List<JsonObject> punches(Store.User u, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : mine(CLOCKS, u)) {
            if (date.equals(str(p, "date"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Stamps a punch with the time and the position sent, and judges it against the rule. */
    private void place(JsonObject p, Request r) {
        JsonObject s = rules();
        LocalTime now = LocalTime.now();
        double lat = Double.parseDouble(r.param("latitude")), lng = Double.parseDouble(r.param("longitude"));
        double dLat = Math.toRadians(lat - s.get("latitude").getAsDouble());
        double dLng = Math.toRadians(lng - s.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(s.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        long metres = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        boolean inside = metres <= rule().get("clockrange").getAsDouble();
        String position = r.param("position");
        int slot = p.get("slot").getAsInt();
        p.addProperty("time", now.format(TIME));
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        p.addProperty("position", position != null && !position.isEmpty() ? position
                : inside ? s.get("place").getAsString() : "距打卡地点" + metres + "米");
        p.addProperty("positionException", !inside);
        p.addProperty("late", slot == 0 && now.isAfter(ruleTime("starttimeAm").plusMinutes(rule().get("lateminute").getAsLong())));
        p.addProperty("early", slot == 1 && now.isBefore(ruleTime("endtimePm").minusMinutes(rule().get("earlyminute").getAsLong())));
    }

    /** A punch's exceptions as the app's codes: 0 late, 1 away from the place, 2 early. */
    private static String codes(JsonObject p) {
        List<String> codes = new ArrayList<>();
        if (p.get("late").getAsBoolean()) {
            codes.add("0");
        }
        if (p.get("positionException").getAsBoolean()) {
            codes.add("1");
        }
        if (p.get("early").getAsBoolean()) {
            codes.add("2");
        }
        return String.join(",", codes);
    }

    /** What the clock-in screen shows: today's punches and the button's state (ClockEntity). */
    private JsonObject clockEntity(Store.User u) {
        List<JsonObject> today = punches(u, LocalDate.now().format(DAY));
        boolean done = today.size() >= SLOT.length;
        JsonObject c = new JsonObject();
        c.addProperty("planClockTimes", String.valueOf(SLOT.length));
        c.addProperty("currentDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        c.addProperty("clockTimes", String.valueOf(today.size()));
        c.addProperty("nickname", u.username);
        c.addProperty("projectName", rules().get("projectName").getAsString());
        c.addProperty("icon", "");
        c.addProperty("paymentWay", rules().get("paymentWay").getAsInt());
        c.addProperty("buttonStatus", done || !inWindow() ? 1 : 0);
        c.addProperty("buttonContent", done ? "今日打卡已完成" : !inWindow() ? "不在打卡时间" : SLOT[today.size()]);
        JsonArray list = new JsonArray();
        for (JsonObject p : today) {
            JsonObject a = find(store.table(APPLIES), str(p, "appealid"));
            JsonObject i = new JsonObject();
            i.addProperty("content", SLOT[p.get("slot").getAsInt()]);
            i.addProperty("clockTime", str(p, "time"));
            i.addProperty("ruleTime", ruleTime(p));
            i.addProperty("clockStatus", 0);
            i.addProperty("clockid", str(p, "id"));
            i.addProperty("clockPosition", str(p, "position"));
            i.addProperty("latitude", str(p, "latitude"));
            i.addProperty("longitude", str(p, "longitude"));
            i.addProperty("exception", p.get("late").getAsBoolean() ? 0 : p.get("early").getAsBoolean() ? 1 : 3);
            i.addProperty("positionException", p.get("positionException").getAsBoolean());
            i.addProperty("applyStatus", a == null ? 0 : status(a));
            list.add(i);
        }
        c.add("clockInfoList", list);
        return c;
    }

    /**
     * The month of a date (AttendanceEntity): every day has the rule's shift except days on
     * approved leave; a day with punches shows its first exception (5 none), a day on leave "请假",
     * a past day without punches since the first punch "缺勤".
     */
    private JsonObject month(Store.User u, LocalDate date) {
        JsonObject m = new JsonObject();
        for (String total : LEAVE_TOTALS) {
            m.addProperty(total, 0.0);
        }
        String since = null;
        for (JsonObject p : mine(CLOCKS, u)) {
            since = since == null || str(p, "date").compareTo(since) < 0 ? str(p, "date") : since;
        }
        LocalDate first = date.withDayOfMonth(1);
        int actual = 0, late = 0, early = 0, away = 0, absent = 0;
        double overtime = 0;
        JsonArray days = new JsonArray();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            String ds = d.format(DAY);
            boolean leave = false;
            for (JsonObject a : mine(LEAVE, u)) {
                leave |= status(a) == 2 && str(a, "startDate").compareTo(ds) <= 0 && ds.compareTo(str(a, "endDate")) <= 0;
            }
            int exception = -1;
            for (JsonObject p : punches(u, ds)) {
                exception = exception < 0 || exception == 5 ? (codes(p).isEmpty() ? 5 : codes(p).charAt(0) - '0') : exception;
                late += p.get("late").getAsBoolean() ? 1 : 0;
                early += p.get("early").getAsBoolean() ? 1 : 0;
                away += p.get("positionException").getAsBoolean() ? 1 : 0;
            }
            actual += exception >= 0 ? 1 : 0;
            if (exception < 0 && leave) {
                exception = 3;
            } else if (exception < 0 && since != null && ds.compareTo(since) >= 0 && d.isBefore(LocalDate.now())) {
                exception = 4;
                absent++;
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", ds);
            day.addProperty("clocked", exception < 0 ? 1 : 0);
            day.addProperty("exceptionType", exception < 0 ? 5 : exception);
            day.addProperty("status", 1);
            if (!leave) {
                day.add("rule", rule());
            }
            days.add(day);
        }
        for (JsonObject a : store.table(APPLIES)) {
            if (u.userid.equals(str(a, "userid")) && status(a) == 2 && a.get("kind").getAsInt() != APPEAL
                    && str(a, "startDate").startsWith(first.format(DAY).substring(0, 8))) {
                double n = a.get("days").getAsDouble();
                if (a.get("kind").getAsInt() == LEAVE) {
                    String total = LEAVE_TOTALS[a.get("leavetype").getAsInt()];
                    m.addProperty(total, m.get(total).getAsDouble() + n);
                } else if (a.get("kind").getAsInt() == OVERTIME && !a.has("hourly")) {
                    overtime += n;
                }
            }
        }
        m.addProperty("currentMonth", first.format(DAY).substring(0, 7));
        m.addProperty("firstDayOfCurrentMonth", first.format(DAY));
        m.addProperty("planDutyDays", first.lengthOfMonth());
        m.addProperty("actualDutyDays", actual);
        m.addProperty("overtime", (int) overtime);
        m.addProperty("lateTimes", late);
        m.addProperty("earlyTimes", early);
        m.addProperty("positionExceptionTime", away);
        m.addProperty("absentTimes", absent);
        m.add("attendanceList", days);
        return m;
    }

    /** The days from one date to another (yyyy-MM-dd, both included) on which a user clocked in or out. */
    static int clockedDays(Store store, String userid, String from, String to) {
        List<String> days = new ArrayList<>();
        for (JsonObject p : store.table(CLOCKS)) {
            String d = str(p, "date");
            if (userid.equals(str(p, "userid")) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && !days.contains(d)) {
                days.add(d);
            }
        }
        return days.size();
    }

    // ---- requests: leave, overtime, appeals ----

    /**
     * The period of a leave or overtime request: dates with half-days (startFlag/endFlag "1"
     * morning, "2" afternoon) counted in days, or, without flags, "y-M-d H" hours (the hourly
     * overtime); null when it ends before it starts.
     */
    private static JsonObject period(Request r) {
        JsonObject a = new JsonObject();
        if (r.param("startFlag") == null) {
            DateTimeFormatter hour = DateTimeFormatter.ofPattern("y-M-d H");
            LocalDateTime s = LocalDateTime.parse(r.param("starttimeDate"), hour);
            LocalDateTime e = LocalDateTime.parse(r.param("endtimeDate"), hour);
            a.addProperty("starttime", s.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00")));
            a.addProperty("endtime", e.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00")));
            a.addProperty("startDate", s.format(DAY));
            a.addProperty("endDate", e.format(DAY));
            a.addProperty("hourly", true);
            return days(a, Duration.between(s, e).toHours());
        }
        LocalDate s = LocalDate.parse(r.param("starttimeDate"), DateTimeFormatter.ofPattern("y-M-d"));
        LocalDate e = LocalDate.parse(r.param("endtimeDate"), DateTimeFormatter.ofPattern("y-M-d"));
        int sf = Integer.parseInt(r.param("startFlag")), ef = Integer.parseInt(r.param("endFlag"));
        a.addProperty("starttime", s.format(DAY) + " " + HALF[sf]);
        a.addProperty("endtime", e.format(DAY) + " " + HALF[ef]);
        a.addProperty("startDate", s.format(DAY));
        a.addProperty("endDate", e.format(DAY));
        return days(a, ChronoUnit.DAYS.between(s, e) + (ef - sf) * 0.5 + 0.5);
    }

    private static JsonObject days(JsonObject a, double n) {
        a.addProperty("days", n == Math.floor(n) ? String.valueOf((long) n) : String.valueOf(n));
        return n > 0 ? a : null;
    }

    private List<Store.User> candidates(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User c : store.users()) {
            if (("2".equals(c.usertype) || "4".equals(c.usertype)) && c != u) {
                list.add(c);
            }
        }
        return list;
    }

    /** Files a request of a user with its approvers; null (nothing filed) when there are none. */
    private JsonObject apply(Store.User u, int kind, String prefix, String reason, JsonObject a, List<Store.User> to) {
        if (to.isEmpty()) {
            return null;
        }
        String id = store.nextId();
        JsonArray approvers = new JsonArray();
        for (Store.User c : to) {
            approvers.add(c.userid);
        }
        JsonArray trace = new JsonArray();
        trace.add(trace(u.username, "发起申请", null));
        a.addProperty("id", Long.parseLong(id));
        a.addProperty("kind", kind);
        a.addProperty("code", prefix + id);
        a.addProperty("userid", u.userid);
        a.addProperty("nickname", u.username);
        a.addProperty("createtime", LocalDateTime.now().format(STAMP));
        a.addProperty("status", 1);
        a.addProperty("reason", reason);
        a.add("approvers", approvers);
        a.add("trace", trace);
        store.table(APPLIES).add(a);
        return a;
    }

    private static JsonObject trace(String name, String content, String reason) {
        JsonObject t = new JsonObject();
        t.addProperty("icon", "");
        t.addProperty("nickName", name);
        t.addProperty("processTime", LocalDateTime.now().format(STAMP));
        t.addProperty("content", content);
        t.addProperty("reason", reason);
        return t;
    }

    private static int status(JsonObject a) {
        return a.get("status").getAsInt();
    }

    private List<String> approvers(JsonObject a) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("approvers")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /**
     * A request as the app's entities read it: the stored fields under the names of the leave,
     * overtime, appeal and approval entities, its state in words and its approval trace.
     */
    private JsonObject view(JsonObject a) {
        List<String> names = new ArrayList<>();
        for (Store.User c : store.users()) {
            if (approvers(a).contains(c.userid)) {
                names.add(c.username);
            }
        }
        JsonObject v = a.deepCopy();
        JsonArray trace = a.getAsJsonArray("trace").deepCopy();
        if (status(a) == 1) {
            trace.add(trace(String.join("、", names), "审批中", null));
            trace.get(trace.size() - 1).getAsJsonObject().addProperty("processTime", "");
        }
        String[] states = {"", "等待" + String.join("、", names) + "审批", "审批通过", "审批未通过"};
        for (String k : new String[]{"applyCode", "leaveCode", "overTimeCode", "overtimeCode"}) {
            v.add(k, a.get("code"));
        }
        v.add("applyID", a.get("id"));
        v.add("applyStatus", a.get("status"));
        v.add("applyTime", a.get("createtime"));
        v.add("applyReason", a.get("reason"));
        v.add("startTime", a.get("starttime"));
        v.add("endTime", a.get("endtime"));
        v.add("leaveType", a.get("leavetype"));
        v.add("leaveDays", a.get("days"));
        v.add("overTimeDays", a.get("days"));
        v.addProperty("currentStatus", states[status(a)]);
        v.add("traceInfoList", trace);
        v.add("traceList", trace);
        return v;
    }

    private JsonArray views(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject a : rows) {
            list.add(view(a));
        }
        return list;
    }

    private JsonObject one(JsonObject a) {
        return a == null ? StubServer.fail("该申请不存在") : StubServer.ok(view(a));
    }

    /** The reply of a detail: the request and its trace as AppealDetailEntity/ApproveDetailEntity. */
    private JsonObject detail(JsonObject a) {
        if (a == null) {
            return StubServer.fail("该申请不存在");
        }
        JsonObject v = view(a), d = new JsonObject();
        d.add("applyDetailInfo", v);
        d.add("traceList", v.get("traceList"));
        return StubServer.ok(d);
    }

    // ---- rows ----

    /** The rows of a table that belong to a user. */
    private List<JsonObject> mine(String table, Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (u.userid.equals(str(row, "userid"))) {
                list.add(row);
            }
        }
        return list;
    }

    /** A user's requests of a kind. */
    private List<JsonObject> mine(int kind, Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : mine(APPLIES, u)) {
            if (a.get("kind").getAsInt() == kind) {
                list.add(a);
            }
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> rows, String id) {
        for (JsonObject row : rows) {
            if (id != null && id.equals(str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    /** The page a request asks for (pagenum from 0, pagesize); the whole list when it asks none. */
    private static <T> List<T> page(List<T> all, Request r) {
        if (r.param("pagesize") == null) {
            return all;
        }
        int size = Integer.parseInt(r.param("pagesize"));
        int from = Math.min(all.size(), Integer.parseInt(r.param("pagenum")) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
