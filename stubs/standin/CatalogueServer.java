// Stand-in for the watch-face catalogue, https://xpromotion.acme.example: a static file server
// over the folder the test gives it (watchfaces/features.json, watchfaces/watchfaces.json, the
// preview and icon images). Any other path gets 404 with the API's error body,
// {"error": true, "data": {"message", "helpMessage"}}. Keeps each request's User-Agent.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalogueServer extends StandInServer {
    private final Path folder;
    private final List<String> userAgents = new CopyOnWriteArrayList<>();

    public CatalogueServer(Path folder) throws IOException {
        super(true);
        this.folder = folder.toAbsolutePath().normalize();
    }

    public List<String> getUserAgents() {
        return userAgents;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
        String path = exchange.getRequestURI().getPath();
        Path file = folder.resolve(path.substring(1)).normalize();
        if (file.startsWith(folder) && Files.isRegularFile(file)) {
            String name = file.getFileName().toString();
            String type = name.endsWith(".json") ? "application/json" : URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
        } else {
            JsonObject message = new JsonObject();
            message.addProperty("message", "Not found: " + path);
            message.addProperty("helpMessage", "The catalogue has no such file.");
            JsonObject answer = new JsonObject();
            answer.addProperty("error", true);
            answer.add("data", message);
            send(exchange, 404, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
