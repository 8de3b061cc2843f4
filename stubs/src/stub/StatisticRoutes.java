/*
 * Stand-in server, statistics: accepts every report the program sends to its report domain (page
 * view, play, environment, login, query, action) and prints one line per report; the server keeps
 * each request (StubServer.received), so a run or a test can show what arrived. Not the maker's
 * server.
 */
package stub;

import java.nio.charset.StandardCharsets;

final class StatisticRoutes {

    /** The report kinds, each arriving on its own path. */
    private static final String[] KINDS = {"pgv", "pl", "env", "login", "query", "action"};

    private StatisticRoutes() {
    }

    static void register(StubServer s) {
        for (String kind : KINDS) {
            s.route("/" + kind, request -> {
                System.out.println("[stub] " + kind + " report " + request.query);
                return new StubServer.Response(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            });
        }
    }
}
