/*
 * Stand-in for the app's server: the console's workbench (the grid of links). A user's real name
 * and picture are kept on the user's row of the "workers" table, as the base info editor and the
 * avatar upload save them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ConsoleApi implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        final JsonObject seed = store.seed().getAsJsonObject("console");
        server.on("console", r -> {
            Store.User u = r.user();
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray grid = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("grid")) {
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
    }

    /**
     * A user's row of the "workers" table {userid, loginname, nickname, icon, ...}; when it has none,
     * a new empty one.
     */
    static JsonObject worker(Store store, Store.User u) {
        for (JsonObject row : store.table("workers")) {
            if (row.get("userid").getAsString().equals(u.userid)) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userid", u.userid);
        row.addProperty("loginname", u.loginname);
        return row;
    }
}
