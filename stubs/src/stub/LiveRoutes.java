/*
 * Stand-in (stubs/) for the live SDK's server paths: the program list, the live check that hands out
 * a play token, and the login-allowed check. Answers are computed from stubs/data/live_programs.json
 * and the request: program times are taken relative to the moment of the request, and every image
 * URL it hands out is a placeholder PNG it draws itself. It is not the maker's server.
 */
package stub;

import static stub.Json.map;
import static stub.Json.pair;
import static stub.Json.str;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

final class LiveRoutes {

    static final String DATA_FILE = "live_programs.json";
    static final String IMAGE_PATH = "/live/img/";

    private LiveRoutes() {
    }

    static void register(StubServer s) {
        s.route("/iptv/api/live/cms/list.json", r -> list(s, r));
        s.route("/iptv/api/new/vip/tpsdk/checkLive.json", r -> checkLive(s, r));
        s.route("/iptv/api/new/user/tpsdk/checkRegisterAndLoginAuth.json", r -> loginAuth(s));
        s.route(IMAGE_PATH, r -> image(s, r));
    }

    /** The program list, each program's times counted from now. */
    private static StubServer.Response list(StubServer s, StubServer.Request r) throws IOException {
        Map<String, Object> data = data(s);
        long now = System.currentTimeMillis();
        String base = "http://" + r.host;
        StringBuilder projects = new StringBuilder("[");
        for (Object o : Json.list(data.get("programs"))) {
            Map<String, Object> p = map(o);
            String id = str(p.get("id"));
            StringBuilder streams = new StringBuilder("[");
            String firstUrl = null;
            for (Object so : Json.list(data.get("streams"))) {
                Map<String, Object> st = map(so);
                String code = str(st.get("code"));
                String url = streamUrl(base, id, code);
                firstUrl = firstUrl == null ? url : firstUrl;
                if (streams.length() > 1) {
                    streams.append(',');
                }
                streams.append('{').append(pair("code", code)).append(',').append(pair("streamId", id + "_" + code))
                        .append(',').append(pair("streamName", str(st.get("streamName")))).append(',')
                        .append(pair("vtype", str(st.get("vtype")))).append(',').append(pair("liveUrl", url)).append('}');
            }
            streams.append(']');
            boolean free = Boolean.TRUE.equals(p.get("isFree"));
            boolean bought = !free && Boolean.TRUE.equals(p.get("bought"));
            String image = base + IMAGE_PATH + id + ".png";
            if (projects.length() > 1) {
                projects.append(',');
            }
            projects.append('{')
                    .append(pair("id", id)).append(',')
                    .append(pair("liveName", str(p.get("liveName")))).append(',')
                    .append(pair("liveTitle", str(p.get("liveName")))).append(',')
                    .append(pair("subTitle", str(p.get("subTitle")))).append(',')
                    .append(pair("ename", str(p.get("ename")))).append(',')
                    .append(pair("screenings", str(p.get("screenings")))).append(',')
                    .append(pair("startTime", String.valueOf(at(now, p.get("startMinutes"))))).append(',')
                    .append(pair("endTime", String.valueOf(at(now, p.get("endMinutes"))))).append(',')
                    .append("\"replayEndTime\":").append(at(now, p.get("replayEndMinutes"))).append(',')
                    .append("\"isFree\":").append(free).append(',')
                    .append("\"payStatus\":").append(bought ? 1 : 0).append(',')
                    .append(pair("price", str(p.get("price")))).append(',')
                    .append(pair("vipPrice", str(p.get("vipPrice")))).append(',')
                    .append(pair("focusImg", image)).append(',')
                    .append(pair("viewPic", image)).append(',')
                    .append(pair("bgImg", image)).append(',')
                    .append(pair("playUrl", firstUrl)).append(',')
                    .append("\"tvStreamInfo\":").append(streams)
                    .append('}');
        }
        projects.append(']');
        Map<String, Object> bg = map(data.get("bgImg"));
        String body = "{\"projects\":" + projects + ","
                + pair("bgImg", base + IMAGE_PATH + str(bg.get("name")) + ".png") + ","
                + "\"size\":" + Json.list(data.get("programs")).size() + ","
                + pair("splatId", str(data.get("splatId"))) + "}";
        return StubServer.Response.json(envelope(true, body));
    }

    /** A token only for a paid program the data marks bought, asked for with its id and screenings. */
    private static StubServer.Response checkLive(StubServer s, StubServer.Request r) throws IOException {
        String pid = r.param("pid");
        for (Object o : Json.list(data(s).get("programs"))) {
            Map<String, Object> p = map(o);
            if (str(p.get("id")).equals(pid) && str(p.get("screenings")).equals(r.param("liveid"))
                    && !Boolean.TRUE.equals(p.get("isFree")) && Boolean.TRUE.equals(p.get("bought"))) {
                return StubServer.Response.json(envelope(true, "{" + pair("token", token(pid, r.param("liveid"), r.param("streamId"))) + "}"));
            }
        }
        return StubServer.Response.json(envelope(false, "null"));
    }

    private static StubServer.Response loginAuth(StubServer s) throws IOException {
        return StubServer.Response.json(envelope(true, Boolean.TRUE.equals(data(s).get("loginEnabled")) ? "1" : "0"));
    }

    /** A placeholder PNG in one solid colour: a program's colour for its id, the background's for its name. */
    private static StubServer.Response image(StubServer s, StubServer.Request r) throws IOException {
        String name = r.path.substring(IMAGE_PATH.length()).replace(".png", "");
        Map<String, Object> data = data(s);
        String color = null;
        if (name.equals(str(map(data.get("bgImg")).get("name")))) {
            color = str(map(data.get("bgImg")).get("color"));
        }
        for (Object o : Json.list(data.get("programs"))) {
            if (str(map(o).get("id")).equals(name)) {
                color = str(map(o).get("color"));
            }
        }
        if (color == null) {
            return new StubServer.Response(404, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Response(200, "image/png", out.toByteArray());
    }

    static String streamUrl(String base, String id, String code) {
        return base + "/live/stream/" + id + "/" + code + ".m3u8?stream_id=" + id + "_" + code;
    }

    static String token(String pid, String liveid, String streamId) {
        return "tk" + Integer.toHexString((pid + "|" + liveid + "|" + streamId).hashCode());
    }

    /** The envelope the program's CommonResponse reads: status 1 with the data (JSON), or 0 and why. */
    static String envelope(boolean ok, String data) {
        return "{\"status\":" + (ok ? 1 : 0) + ",\"errorCode\":\"" + (ok ? "0" : "1") + "\",\"message\":\""
                + (ok ? "" : "refused") + "\",\"data\":" + data + "}";
    }

    private static long at(long now, Object minutes) {
        return now + ((Number) minutes).longValue() * 60_000L;
    }

    private static Map<String, Object> data(StubServer s) throws IOException {
        return map(new Json(Files.readString(new File(s.dataDir(), DATA_FILE).toPath())).value());
    }
}
