/*
 * Stand-in for the app's server: its state in memory (users, SMS codes, stored files, tables of the
 * other areas) and the seed's reference lists.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** A user account; its fields are those of the app's UserInfo (the password is never sent). */
    public static final class User {
        public String userid;
        public String loginname;
        public transient String password;
        public String tokenid;
        public String usertype = "0";
        public String username;
        public String account;
        public String huanXinid;
        public String secondLogin = "0";
    }

    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 10000;

    Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            JsonObject v = f.getValue().getAsJsonObject();
            files.put(f.getKey(), v.has("text") ? v.get("text").getAsString().getBytes(StandardCharsets.UTF_8)
                    : Base64.getDecoder().decode(v.get("base64").getAsString()));
        }
    }

    /** The seed file's reference data (stubs/server/seed.json). */
    public JsonObject seed() {
        return seed;
    }

    /** A new id, unique across the store. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    public synchronized User user(String loginname) {
        return users.get(loginname);
    }

    /** Every account, in the order they were created. */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.tokenid)) {
                return u;
            }
        }
        return null;
    }

    /** Creates an account of type "0" (not chosen yet); the caller checks that none exists. */
    public synchronized User addUser(String loginname, String password) {
        User u = new User();
        u.userid = nextId();
        u.loginname = loginname;
        u.username = loginname;
        u.password = password;
        u.huanXinid = u.userid;
        users.put(loginname, u);
        return u;
    }

    /** Gives the user a new token (a new session); the old one stops working. */
    public synchronized User newToken(User u) {
        u.tokenid = UUID.randomUUID().toString().replace("-", "");
        return u;
    }

    /** Sends (here: keeps) a new random six-digit SMS code for a phone. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Keeps a file served as /pic/<name>; returns the name. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** A user's balance in the app's own accounts: the sum of the ledger's rows of that user. */
    public synchronized double balance(String userid) {
        double sum = 0;
        for (JsonObject row : table("ledger")) {
            if (row.get("userid").getAsString().equals(userid)) {
                sum += ("in".equals(row.get("type").getAsString()) ? 1 : -1) * row.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    /**
     * Books money in (type "in") or out ("out") of a user's account, as a row of the "ledger" table
     * {id, userid, code, type, amount, note, createtime}; every area that moves money goes through
     * here. Returns the row.
     */
    public synchronized JsonObject book(String userid, String type, double amount, String note) {
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId());
        row.addProperty("userid", userid);
        row.addProperty("code", "RCH" + lastId);
        row.addProperty("type", type);
        row.addProperty("amount", amount);
        row.addProperty("note", note);
        row.addProperty("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        table("ledger").add(row);
        return row;
    }

    /** The rows of a named table, created empty on first use (for the other areas' state). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }
}
