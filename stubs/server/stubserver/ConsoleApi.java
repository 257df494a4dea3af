/*
 * Stand-in for the app's server: the console's workbench (banners, the grid of links), the "me"
 * tabs' user info (enterprise/myinfo, every user type) and the avatar upload.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class ConsoleApi implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        server.on("initialize/adlist", r -> StubServer.ok(store.seed().get("banners")));
        server.on("console", r -> {
            Store.User u = r.user();
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray grid = new JsonArray();
            for (JsonElement e : store.seed().getAsJsonArray("console")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("icon", server.url() + item.get("icon").getAsString());
                if (item.get("type").getAsInt() == 1) {
                    item.addProperty("uri", server.url() + item.get("uri").getAsString());
                }
                // the appraisal's badge: the colleagues still waiting for my score
                item.addProperty("count", "feedback".equals(item.get("uri").getAsString())
                        ? SurveyApi.waiting(store, u).size() : 0);
                grid.add(item);
            }
            return StubServer.ok(grid);
        });
        server.on("enterprise/myinfo", r -> {
            Store.User u = r.user();
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject p = profile(store, u.userid);
            JsonObject info = new JsonObject();
            info.addProperty("status", p.has("status") ? p.get("status").getAsInt() : 0);
            info.addProperty("nickname", p.has("nickname") ? p.get("nickname").getAsString() : "");
            info.addProperty("icon", p.has("icon") ? p.get("icon").getAsString() : "");
            info.add("permissions", p.has("permissions") ? p.get("permissions") : new JsonArray());
            return StubServer.ok(info);
        });
        server.on("info/worker/baseinfo/avatar", r -> {
            Store.User u = r.user();
            List<Request.Part> avatar = r.parts("avatar");
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            if (avatar.isEmpty() || avatar.get(0).data.length == 0) {
                return StubServer.fail("请选择头像");
            }
            profile(store, u.userid).addProperty("icon", store.putFile("avatar" + store.nextId() + ".jpg", avatar.get(0).data));
            return StubServer.ok("头像上传成功", null);
        });
    }

    /**
     * A user's row of the "profile" table {userid, nickname, icon, status, permissions}, made on
     * first use: what the "me" tabs show of the user.
     */
    static JsonObject profile(Store store, String userid) {
        for (JsonObject row : store.table("profile")) {
            if (row.get("userid").getAsString().equals(userid)) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userid", userid);
        store.table("profile").add(row);
        return row;
    }
}
