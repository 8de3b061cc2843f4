/*
 * Stand-in (stubs/) for the sign-in server: a plain sign-in stand-in, not the maker's service.
 * It accepts the accounts in stubs/data/login.json, issues its own tokens and QR codes and keeps
 * them in memory while it runs. A QR code is confirmed by the stand-in path PHONE_CONFIRM, which
 * plays the phone's part: GET /stub/login/qrcode/<code>?loginName=<account>.
 */
package stub;

import static stub.Json.envelope;
import static stub.Json.list;
import static stub.Json.map;
import static stub.Json.pair;
import static stub.Json.quote;
import static stub.Json.refuse;
import static stub.Json.str;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class LoginRoutes {

    static final String DATA_FILE = "login.json";
    static final String PHONE_CONFIRM = "/stub/login/qrcode/";

    /** What a token stands for: the account it was issued to and the login time of that session. */
    private static final class Session {
        final String loginName;
        volatile String loginTime;

        Session(String loginName) {
            this.loginName = loginName;
            this.loginTime = String.valueOf(System.currentTimeMillis());
        }
    }

    private final StubServer s;
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    /** QR code -> "" while waiting, then the token issued when the phone confirmed it. */
    private final Map<String, String> qrCodes = new ConcurrentHashMap<>();

    private LoginRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        LoginRoutes l = new LoginRoutes(s);
        s.route("/iptv/api/v2/user/login.json", l::login);
        s.route("/iptv/api/v2/user/tokenLogin.json", l::tokenLogin);
        s.route("/iptv/api/v2/user/createQRCode.json", r -> l.createCode(false, r));
        s.route("/iptv/api/v2/user/createWXCode.json", r -> l.createCode(true, r));
        s.route("/iptv/api/v2/user/checkQRCode.json", l::checkCode);
        s.route(PHONE_CONFIRM, l::phoneConfirm);
        s.route("/iptv/api/new/user/account/getUserAccount.json", l::accountInfo);
        s.route("/iptv/api/new/vip/devicebind/getDeviceBindInfo.json", l::deviceBindInfo);
    }

    /** loginName and password: the account's user and a new token, or the data file's refusal. */
    private StubServer.Response login(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        Map<String, Object> account = account(data, "loginName", r.param("loginName"));
        if (account == null) {
            return refuse(data, "noAccount", "1001");
        }
        if (!str(account.get("password")).equals(r.param("password"))) {
            return refuse(data, "wrongPassword", "1002");
        }
        return user(account, issue(account));
    }

    /** A token this stand-in issued logs in again with a new login time; any other is refused (1021). */
    private StubServer.Response tokenLogin(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        String token = r.param("token");
        Session session = token == null ? null : tokens.get(token);
        Map<String, Object> account = session == null ? null : account(data, "loginName", session.loginName);
        if (account == null) {
            return refuse(data, "tokenError", "1021");
        }
        session.loginTime = String.valueOf(System.currentTimeMillis());
        return user(account, token);
    }

    /** A fresh code; the second kind is a link whose last part, after "qrcode/", is the code. */
    private StubServer.Response createCode(boolean link, StubServer.Request r) {
        String code = (link ? "wx" : "lq") + UUID.randomUUID().toString().replace("-", "");
        qrCodes.put(code, "");
        return StubServer.Response.json(envelope(true, "0", "", quote(link ? "http://" + r.host + PHONE_CONFIRM + code : code)));
    }

    /** Not yet, until the phone has confirmed the code; then the user it was confirmed for. */
    private StubServer.Response checkCode(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        String code = r.param("qrCode");
        String token = code == null ? null : qrCodes.get(code);
        if (token == null) {
            return refuse(data, "unknownCode", "1003");
        }
        if (token.isEmpty()) {
            return refuse(data, "notConfirmed", "1004");
        }
        return user(account(data, "loginName", tokens.get(token).loginName), token);
    }

    /** The phone's part: the account given by loginName confirms the code at the end of the path. */
    private StubServer.Response phoneConfirm(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        String code = r.path.substring(PHONE_CONFIRM.length());
        Map<String, Object> account = account(data, "loginName", r.param("loginName"));
        if (!qrCodes.containsKey(code)) {
            return refuse(data, "unknownCode", "1003");
        }
        if (account == null) {
            return refuse(data, "noAccount", "1001");
        }
        qrCodes.replace(code, "", issue(account));
        return StubServer.Response.json(envelope(true, "0", "", "true"));
    }

    /** The account of a logged-in user (username and the login time of one of its sessions). */
    private StubServer.Response accountInfo(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        Map<String, Object> account = account(data, "username", r.param("username"));
        if (account == null || !loggedIn(str(account.get("loginName")), r.param("loginTime"))) {
            return refuse(data, "notLoggedIn", "1005");
        }
        long vipDays = ((Number) account.get("vipDays")).longValue();
        String validDate = vipDays <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + vipDays * 86_400_000L));
        String info = "{" + pair("username", str(account.get("username"))) + "," + pair("uid", str(account.get("uid")))
                + "," + pair("displayName", str(account.get("displayName"))) + "," + pair("picture", "")
                + ",\"isvip\":" + account.get("isvip") + "," + pair("validDate", validDate)
                + ",\"letvPoint\":" + account.get("letvPoint") + "," + pair("packageType", str(account.get("packageType")))
                + ",\"hasBindOtherDevice\":" + account.get("hasBindOtherDevice") + "}";
        return StubServer.Response.json(envelope(true, "0", "", info));
    }

    /**
     * The bind of the device given by deviceKey (or "*"); type 0 and 2 with a logged-in username
     * also list that account's presents.
     */
    private StubServer.Response deviceBindInfo(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        Map<String, Object> bind = null;
        for (Object o : list(data.get("deviceBind"))) {
            Map<String, Object> b = map(o);
            if (str(b.get("deviceKey")).equals(r.param("deviceKey")) || bind == null && "*".equals(b.get("deviceKey"))) {
                bind = b;
            }
        }
        StringBuilder presents = new StringBuilder("[");
        Map<String, Object> account = account(data, "username", r.param("username"));
        if (!"1".equals(r.param("type")) && account != null && str(account.get("uid")).equals(r.param("userid"))) {
            for (Object o : list(account.get("presents"))) {
                Map<String, Object> p = map(o);
                presents.append(presents.length() > 1 ? "," : "").append("{\"id\":").append(p.get("id")).append(',')
                        .append(pair("title", str(p.get("title")))).append(',')
                        .append(pair("activeTime", str(p.get("activeTime")))).append(',')
                        .append("\"availableTime\":").append(p.get("availableTime")).append(',')
                        .append(pair("presentProductName", str(p.get("presentProductName")))).append('}');
            }
        }
        presents.append(']');
        String info = bind == null ? "{\"isDeviceActive\":2,\"bindMonths\":0,\"priority\":1,\"presentDeviceBinds\":" + presents + "}"
                : "{\"isDeviceActive\":" + bind.get("isDeviceActive") + ",\"bindMonths\":" + bind.get("bindMonths")
                + ",\"priority\":" + bind.get("priority") + ",\"presentDeviceBinds\":" + presents + "}";
        return StubServer.Response.json(envelope(true, "0", "", info));
    }

    private String issue(Map<String, Object> account) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(str(account.get("loginName"))));
        return token;
    }

    private boolean loggedIn(String loginName, String loginTime) {
        for (Session session : tokens.values()) {
            if (session.loginName.equals(loginName) && session.loginTime.equals(loginTime)) {
                return true;
            }
        }
        return false;
    }

    private StubServer.Response user(Map<String, Object> account, String token) {
        Session session = tokens.get(token);
        String user = "{" + pair("loginName", str(account.get("loginName"))) + "," + pair("username", str(account.get("username")))
                + "," + pair("uid", str(account.get("uid"))) + "," + pair("token", token) + ","
                + pair("loginTime", session.loginTime) + "}";
        return StubServer.Response.json(envelope(true, "0", "", user));
    }

    private static Map<String, Object> account(Map<String, Object> data, String key, String value) {
        for (Object o : list(data.get("accounts"))) {
            if (value != null && value.equals(map(o).get(key))) {
                return map(o);
            }
        }
        return null;
    }

    private Map<String, Object> data() throws IOException {
        return map(new Json(Files.readString(new File(s.dataDir(), DATA_FILE).toPath())).value());
    }
}
