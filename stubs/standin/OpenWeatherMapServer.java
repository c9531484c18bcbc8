// Stand-in for OpenWeatherMap's API (http://api.openweathermap.org/data/2.5/...): for a place that
// the test gave (its coordinates written as the request writes them), /data/2.5/weather answers the
// place's current weather and /data/2.5/forecast/daily the first cnt of its daily forecasts in
// "list"; any other place or path gets OpenWeatherMap's 404 answer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OpenWeatherMapServer extends StandInServer {
    private final Map<String, String> currentWeather = new ConcurrentHashMap<>();
    private final Map<String, String[]> dailyForecasts = new ConcurrentHashMap<>();

    public OpenWeatherMapServer() throws IOException {
        super(false);
    }

    public void putPlace(String lat, String lon, String currentJson, String... dailyJson) {
        currentWeather.put(lat + "," + lon, currentJson);
        dailyForecasts.put(lat + "," + lon, dailyJson);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // No appid is checked here. OpenWeatherMap answers 401 for a missing or wrong key.
        Map<String, String> parameters = query(exchange);
        String place = parameters.get("lat") + "," + parameters.get("lon");
        String path = exchange.getRequestURI().getPath();
        String answer = null;
        if ("/data/2.5/weather".equals(path)) {
            answer = currentWeather.get(place);
        } else if ("/data/2.5/forecast/daily".equals(path) && dailyForecasts.containsKey(place)) {
            String[] days = dailyForecasts.get(place);
            int count = Math.min(days.length, Integer.parseInt(parameters.getOrDefault("cnt", "7")));
            JsonArray list = new JsonArray();
            for (int i = 0; i < count; i++) {
                list.add(JsonParser.parseString(days[i]));
            }
            // This answer carries only cod, cnt and list. OpenWeatherMap's daily forecast also
            // carries city and message.
            JsonObject forecast = new JsonObject();
            forecast.addProperty("cod", "200");
            forecast.addProperty("cnt", count);
            forecast.add("list", list);
            answer = forecast.toString();
        }
        if (answer == null) {
            send(exchange, 404, "application/json", "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        }
    }
}
