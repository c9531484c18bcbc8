// Stand-in for the app notification command server (https://anl.appvendor.example/api/command):
// answers GET /api/command?lastCommandID=N&<device parameters> with the JSON of the first command
// of its list whose commandID is greater than N, or {} when there is none. The list is what the
// test hands it; each request's parameters are kept for the test to read.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandServer extends StandInServer {
    private static final String[] DEVICE_PARAMETERS = {"package", "versionCode", "mcc", "iso3Country", "sdkInt", "buildDevice", "apiLevel"};

    private final List<String> commands;
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public CommandServer(List<String> commands) throws IOException {
        super(true);
        this.commands = commands;
    }

    public List<Map<String, String>> getRequests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !"/api/command".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> parameters = query(exchange);
        requests.add(parameters);
        for (String name : DEVICE_PARAMETERS) {
            if (!parameters.containsKey(name)) {
                send(exchange, 400, "text/plain", ("Missing " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String answer = "{}";
        try {
            int lastCommandId = Integer.parseInt(parameters.get("lastCommandID"));
            for (String command : commands) {
                JsonObject json = JsonParser.parseString(command).getAsJsonObject();
                if (json.get("commandID").getAsInt() > lastCommandId) {
                    answer = json.toString();
                    break;
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }
}
