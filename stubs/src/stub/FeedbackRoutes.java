/*
 * Stand-in (stubs/): the feedback server of the demo's feedback service (FeedbackCmd). Not the
 * maker's server. /fb/init opens a feedback session and hands out the checks of
 * stubs/data/feedback.json, their targets being /fb/target/ paths of this server on this machine;
 * /fb/upload?fbid= keeps the results that arrive and hands out the checks still without one;
 * /fb/logUpload?fbid= keeps the log zip that arrives; /fb/ (form fbid, endTime) ends a session.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class FeedbackRoutes {

    /** One feedback session: the results and log zips that arrived for it. */
    private static final class Session {
        final long fbId;
        final long endTime;
        final Map<Long, String> results = new LinkedHashMap<>();
        final List<byte[]> logs = new ArrayList<>();
        long endedAt;

        Session(long fbId, long endTime) {
            this.fbId = fbId;
            this.endTime = endTime;
        }
    }

    private final File dataFile;
    private final Map<Long, Session> sessions = new LinkedHashMap<>();

    private FeedbackRoutes(File dataDir) {
        this.dataFile = new File(dataDir, "feedback.json");
    }

    static void register(StubServer s) {
        FeedbackRoutes routes = new FeedbackRoutes(s.dataDir());
        s.route("/fb/init", routes::init);
        s.route("/fb/upload", routes::upload);
        s.route("/fb/logUpload", routes::logUpload);
        s.route("/fb/", routes::hostOrTarget);
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
    }

    private static String base() {
        return "http://127.0.0.1:" + Integer.getInteger("stub.port", 18080);
    }

    private synchronized StubServer.Response init(StubServer.Request r) throws IOException {
        JsonObject data = data();
        long fbId = data.get("firstFbId").getAsLong() + sessions.size();
        Session session = new Session(fbId, System.currentTimeMillis() + data.get("sessionSeconds").getAsLong() * 1000);
        sessions.put(fbId, session);
        keepResults(session, r.body);
        return answer(session, data);
    }

    private synchronized StubServer.Response upload(StubServer.Request r) throws IOException {
        Session session = session(r.param("fbid"));
        if (session == null) {
            return code("E000003", "no such feedback");
        }
        keepResults(session, r.body);
        return answer(session, data());
    }

    private synchronized StubServer.Response logUpload(StubServer.Request r) throws IOException {
        Session session = session(r.param("fbid"));
        if (session == null) {
            return code("E000003", "no such feedback");
        }
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.body))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                entries++;
            }
        }
        if (entries == 0) {
            return code("E000002", "no log file");
        }
        session.logs.add(r.body);
        return code("A000000", entries + " files");
    }

    private synchronized StubServer.Response hostOrTarget(StubServer.Request r) throws IOException {
        if (r.path.startsWith("/fb/target/")) {
            return target(r.path.substring("/fb/target/".length()), r);
        }
        Session session = session(r.param("fbid"));
        if (!r.path.equals("/fb/") || session == null || r.param("endTime") == null) {
            return code("E000003", "no such feedback");
        }
        session.endedAt = Long.parseLong(r.param("endTime"));
        return code("A000000", "ended");
    }

    /** The small files the checks measure, made from the data's "targets". */
    private StubServer.Response target(String name, StubServer.Request r) throws IOException {
        JsonObject targets = data().getAsJsonObject("targets");
        if (name.equals("dns")) {
            StringBuilder sb = new StringBuilder();
            for (InetAddress a : InetAddress.getAllByName(r.param("name"))) {
                sb.append(sb.length() == 0 ? "" : ",").append(a.getHostAddress());
            }
            return StubServer.Response.json("{\"name\":\"" + r.param("name") + "\",\"addresses\":\"" + sb + "\"}");
        }
        if (name.equals("ip")) {
            // the request's own view of this server: the address it was sent to
            String host = r.host == null ? "" : r.host.replaceAll(":\\d+$", "");
            return StubServer.Response.json("{\"ip\":\"" + host + "\"}");
        }
        if (name.startsWith("seg/") && targets.has("live.m3u8")) {
            int bytes = targets.getAsJsonObject("live.m3u8").get("segmentBytes").getAsInt();
            return new StubServer.Response(200, "video/mp2t", filled(bytes));
        }
        JsonObject t = targets.getAsJsonObject(name);
        if (t == null) {
            return new StubServer.Response(404, "text/plain", ("no target " + name).getBytes(StandardCharsets.UTF_8));
        }
        if (t.has("text")) {
            return new StubServer.Response(200, "text/html; charset=utf-8", t.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        if (t.has("bytes")) {
            return new StubServer.Response(200, "application/octet-stream", filled(t.get("bytes").getAsInt()));
        }
        StringBuilder sb = new StringBuilder();
        if (t.has("segments")) {
            int seconds = t.get("segmentSeconds").getAsInt();
            sb.append("#EXTM3U\n#EXT-X-TARGETDURATION:").append(seconds).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < t.get("segments").getAsInt(); i++) {
                sb.append("#EXTINF:").append(seconds).append(",\n").append(base()).append("/fb/target/seg/").append(i).append(".ts\n");
            }
            sb.append("#EXT-X-ENDLIST\n");
            return new StubServer.Response(200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<nodelist>\n");
        for (JsonElement node : t.getAsJsonArray("nodes")) {
            sb.append("  <node><location>").append(base()).append("/fb/target/").append(node.getAsString()).append("</location></node>\n");
        }
        sb.append("</nodelist>\n");
        return new StubServer.Response(200, "text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Session session(String fbid) {
        try {
            return fbid == null ? null : sessions.get(Long.parseLong(fbid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Keeps the rsAry results of a posted rs.json ({"fbId":..,"rsAry":[{"cmdId":..,"result":..}]}). */
    private static void keepResults(Session session, byte[] body) {
        if (body.length == 0) {
            return;
        }
        JsonObject rs = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (rs.has("rsAry")) {
            for (JsonElement e : rs.getAsJsonArray("rsAry")) {
                JsonObject result = e.getAsJsonObject();
                session.results.put(result.get("cmdId").getAsLong(), result.has("result") ? result.get("result").getAsString() : "");
            }
        }
    }

    /** The session and the checks of the data that have no result yet (none once the session is over). */
    private static StubServer.Response answer(Session session, JsonObject data) {
        JsonArray cmdAry = new JsonArray();
        boolean over = session.endedAt != 0 || System.currentTimeMillis() > session.endTime;
        for (JsonElement e : data.getAsJsonArray("cmdAry")) {
            JsonObject cmd = e.getAsJsonObject().deepCopy();
            if (!over && !session.results.containsKey(cmd.get("cmdId").getAsLong())) {
                cmd.addProperty("cmdUrl", cmd.get("cmdUrl").getAsString().replace("{stub}", base()));
                cmdAry.add(cmd);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("fbCode", data.get("fbCodePrefix").getAsString() + session.fbId);
        d.addProperty("fbId", session.fbId);
        d.addProperty("upPeriod", data.get("upPeriod").getAsInt());
        d.addProperty("endTime", session.endTime);
        d.add("cmdAry", cmdAry);
        JsonObject out = new JsonObject();
        out.addProperty("code", "A000000");
        out.add("data", d);
        return StubServer.Response.json(out.toString());
    }

    private static StubServer.Response code(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return StubServer.Response.json(out.toString());
    }

    private static byte[] filled(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }
}
