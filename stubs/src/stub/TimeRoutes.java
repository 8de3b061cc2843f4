/*
 * Stand-in server, server time: answers /iptv/api/v2/message/walltime.json with this machine's
 * clock (ms since 1970) in the envelope the program's CommonResponse reads. Not the maker's server.
 */
package stub;

final class TimeRoutes {

    static final String WALLTIME = "/iptv/api/v2/message/walltime.json";

    private TimeRoutes() {
    }

    static void register(StubServer s) {
        s.route(WALLTIME, request -> StubServer.Response.json(
                "{\"status\":1,\"errorCode\":\"0\",\"message\":\"\",\"data\":" + System.currentTimeMillis() + "}"));
    }
}
