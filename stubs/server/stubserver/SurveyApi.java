/*
 * Stand-in for the app's server: the appraisal survey under the host's root (/survey/...). The
 * seed's survey is run among the console users (type "4"): each scores every colleague once, and
 * writes comments on the colleagues they scored. Scores are rows of the "survey" table
 * {id, feedback, surveyor, assessed, questions, score, comments}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class SurveyApi implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        final JsonObject survey = store.seed().getAsJsonObject("console").getAsJsonObject("survey");
        final String feedback = survey.get("id").getAsString();
        server.on("/survey/staff", r -> {
            Store.User u = r.user();
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> got = rows(store, "assessed", u.userid);
            JsonObject staff = person(server, survey, u);
            staff.addProperty("score", average(got, null));
            staff.addProperty("show", got.isEmpty() ? 3 : got.size() < members(store).size() - 1 ? 2 : 1);
            return StubServer.ok(staff);
        });
        server.on("/survey/need/deal", r -> {
            Store.User u = r.user();
            return u == null ? StubServer.fail("请先登录") : StubServer.ok(page(r, waiting(store, u)));
        });
        server.on("/survey/surveyed", r -> {
            Store.User u = r.user();
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> scored = new ArrayList<>();
            for (JsonObject row : rows(store, "surveyor", u.userid)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", feedback);
                o.addProperty("assessed", row.get("assessed").getAsString());
                o.addProperty("name", member(store, row.get("assessed").getAsString()).username);
                o.addProperty("score", row.get("score").getAsString());
                scored.add(o);
            }
            return StubServer.ok(page(r, scored));
        });
        server.on("/survey/detail", r -> {
            Store.User u = r.user();
            Store.User assessed = member(store, r.param("assessed"));
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            if (!feedback.equals(r.param("feedback")) || assessed == null) {
                return StubServer.fail("没有该考核");
            }
            JsonObject row = row(store, u.userid, assessed.userid);
            JsonObject detail = new JsonObject();
            detail.addProperty("name", assessed.username);
            detail.addProperty("score", row == null ? "0" : row.get("score").getAsString());
            detail.add("questions", row == null ? scored(survey, null) : row.get("questions"));
            return StubServer.ok(detail);
        });
        server.on("/survey/post", r -> {
            Store.User u = r.user();
            JsonObject in = r.json();
            Store.User assessed = member(store, in.has("assessed") ? in.get("assessed").getAsString() : null);
            if (u == null || member(store, u.userid) == null) {
                return StubServer.fail("您不在本次考核中");
            }
            if (!in.has("feedback") || !feedback.equals(in.get("feedback").getAsString()) || assessed == null
                    || assessed == u) {
                return StubServer.fail("没有该考核");
            }
            if (row(store, u.userid, assessed.userid) != null) {
                return StubServer.fail("您已评过分了");
            }
            JsonArray questions = scored(survey, in.getAsJsonArray("questions"));
            int sum = 0;
            for (JsonElement q : questions) {
                for (JsonElement s : q.getAsJsonObject().getAsJsonArray("scores")) {
                    JsonObject item = s.getAsJsonObject();
                    if (item.get("scored").getAsInt() < 1 || item.get("scored").getAsInt() > item.get("score").getAsInt()) {
                        return StubServer.fail("请选择" + q.getAsJsonObject().get("title").getAsString() + "的分值");
                    }
                    sum += item.get("scored").getAsInt();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(store.nextId()));
            row.addProperty("feedback", feedback);
            row.addProperty("surveyor", u.userid);
            row.addProperty("assessed", assessed.userid);
            row.add("questions", questions);
            row.addProperty("score", sum);
            store.table("survey").add(row);
            return StubServer.ok("评分成功", null);
        });
        server.on("/survey/comments", r -> {
            Store.User u = r.user();
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> to = new ArrayList<>();
            for (JsonObject row : rows(store, "assessed", u.userid)) {
                if (row.has("comments")) {
                    to.add(named(row, member(store, row.get("surveyor").getAsString())));
                }
            }
            List<JsonObject> by = new ArrayList<>();
            for (JsonObject row : rows(store, "surveyor", u.userid)) {
                by.add(named(row, member(store, row.get("assessed").getAsString())));
            }
            JsonObject o = new JsonObject();
            o.add("to", StubServer.GSON.toJsonTree(page(r, to)));
            o.add("by", StubServer.GSON.toJsonTree(page(r, by)));
            return StubServer.ok(o);
        });
        server.on("/survey/result", r -> {
            Store.User u = r.user();
            JsonObject row = byId(store, r.param("id"));
            if (u == null || row == null || !u.userid.equals(row.get("surveyor").getAsString())
                    && !u.userid.equals(row.get("assessed").getAsString())) {
                return StubServer.fail("没有该考核结果");
            }
            Store.User assessed = member(store, row.get("assessed").getAsString());
            List<JsonObject> all = rows(store, "assessed", assessed.userid);
            JsonObject result = person(server, survey, assessed);
            result.addProperty("score", average(all, null));
            JsonArray titles = new JsonArray();
            titles.add("考核项");
            titles.add("满分");
            titles.add("平均分");
            result.add("titles", titles);
            JsonArray table = new JsonArray();
            int q = 0;
            for (JsonElement question : survey.getAsJsonArray("questions")) {
                int s = 0;
                for (JsonElement item : question.getAsJsonObject().getAsJsonArray("scores")) {
                    JsonArray cells = new JsonArray();
                    cells.add(item.getAsJsonObject().get("title").getAsString());
                    cells.add(item.getAsJsonObject().get("score").getAsString());
                    cells.add(average(all, new int[]{q, s++}));
                    JsonObject line = new JsonObject();
                    line.add("surveys", cells);
                    table.add(line);
                }
                q++;
            }
            result.add("surveys", table);
            result.add("comments", row.has("comments") ? row.get("comments") : survey.get("comments"));
            return StubServer.ok(result);
        });
        server.on("/survey/comment/post", r -> {
            Store.User u = r.user();
            JsonObject in = r.json();
            JsonObject row = byId(store, in.has("id") ? in.get("id").getAsString() : null);
            if (u == null || row == null || !u.userid.equals(row.get("surveyor").getAsString())) {
                return StubServer.fail("只能给您评过分的同事写评语");
            }
            JsonArray sent = in.getAsJsonArray("comments");
            JsonArray comments = survey.getAsJsonArray("comments").deepCopy();
            for (int i = 0; i < comments.size(); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                JsonElement text = sent != null && i < sent.size() ? sent.get(i).getAsJsonObject().get("comments") : null;
                if (text == null || text.isJsonNull() || text.getAsString().trim().isEmpty()) {
                    return StubServer.fail("请输入" + c.get("title").getAsString());
                }
                c.addProperty("comments", text.getAsString());
            }
            row.add("comments", comments);
            return StubServer.ok("评语已提交", null);
        });
    }

    /** The colleagues a user has still to score: {id (the survey), assessed, name}. */
    static List<JsonObject> waiting(Store store, Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        if (member(store, u.userid) == null) {
            return list;
        }
        for (Store.User m : members(store)) {
            if (m != u && row(store, u.userid, m.userid) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", store.seed().getAsJsonObject("console").getAsJsonObject("survey").get("id").getAsString());
                o.addProperty("assessed", m.userid);
                o.addProperty("name", m.username);
                list.add(o);
            }
        }
        return list;
    }

    private static List<Store.User> members(Store store) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users()) {
            if ("4".equals(u.usertype)) {
                list.add(u);
            }
        }
        return list;
    }

    private static Store.User member(Store store, String userid) {
        for (Store.User u : members(store)) {
            if (u.userid.equals(userid)) {
                return u;
            }
        }
        return null;
    }

    private static List<JsonObject> rows(Store store, String field, String userid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.table("survey")) {
            if (row.get(field).getAsString().equals(userid)) {
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject row(Store store, String surveyor, String assessed) {
        for (JsonObject row : rows(store, "surveyor", surveyor)) {
            if (row.get("assessed").getAsString().equals(assessed)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject byId(Store store, String id) {
        for (JsonObject row : store.table("survey")) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The survey's questions with the scores chosen in the given ones (0 where none). */
    private static JsonArray scored(JsonObject survey, JsonArray chosen) {
        JsonArray questions = survey.getAsJsonArray("questions").deepCopy();
        for (int q = 0; q < questions.size(); q++) {
            JsonArray scores = questions.get(q).getAsJsonObject().getAsJsonArray("scores");
            JsonArray given = chosen != null && q < chosen.size() ? chosen.get(q).getAsJsonObject().getAsJsonArray("scores") : null;
            for (int s = 0; s < scores.size(); s++) {
                JsonElement value = given != null && s < given.size() ? given.get(s).getAsJsonObject().get("scored") : null;
                scores.get(s).getAsJsonObject().addProperty("scored", value == null ? 0 : value.getAsInt());
            }
        }
        return questions;
    }

    /** The average of the rows' totals, or of one item {question, score} when given. */
    private static String average(List<JsonObject> rows, int[] item) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += item == null ? row.get("score").getAsInt() : row.getAsJsonArray("questions").get(item[0])
                    .getAsJsonObject().getAsJsonArray("scores").get(item[1]).getAsJsonObject().get("scored").getAsInt();
        }
        return new DecimalFormat("0.#").format(rows.isEmpty() ? 0 : sum / rows.size());
    }

    private static JsonObject person(StubServer server, JsonObject survey, Store.User u) {
        JsonObject o = new JsonObject();
        JsonObject w = ConsoleApi.worker(server.store(), u);
        o.addProperty("name", u.username);
        o.addProperty("dept", survey.get("dept").getAsString());
        o.addProperty("icon", w.has("icon") ? server.url() + "pic/" + w.get("icon").getAsString() : "");
        return o;
    }

    private static JsonObject named(JsonObject row, Store.User who) {
        JsonObject o = new JsonObject();
        o.addProperty("id", row.get("id").getAsInt());
        o.addProperty("name", who.username);
        return o;
    }

    /** One page of a list: page_num counts from 0. */
    private static List<JsonObject> page(Request r, List<JsonObject> list) {
        int size = Integer.parseInt(r.param("page_size"));
        int from = Math.min(list.size(), Integer.parseInt(r.param("page_num")) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
