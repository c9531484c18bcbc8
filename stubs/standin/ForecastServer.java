// Stand-in for the forecast API (https://api.forecast.example/?lat=..&lon=..&pname=..&provider=..):
// it checks that the X-Sign header is the MD5 of the request's query, then answers
// {"data": <forecast>} with the forecast (WeatherResponse's shape) that the test gave for the place
// asked; 403 for a missing or wrong sign, 404 for a place it has no forecast for or another path.
// Each request's parameters are kept for the test to read.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForecastServer extends StandInServer {
    private final Map<String, String> forecasts = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public ForecastServer() throws IOException {
        super(true);
    }

    /** The forecast JSON to answer for a place, its coordinates written as the request writes them. */
    public void putForecast(String lat, String lon, String forecastJson) {
        forecasts.put(lat + "," + lon, forecastJson);
    }

    public List<Map<String, String>> getRequests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = query(exchange);
        requests.add(parameters);
        String sign = exchange.getRequestHeaders().getFirst("X-Sign");
        String forecast = forecasts.get(parameters.get("lat") + "," + parameters.get("lon"));
        if (!"/".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else if (sign == null || !sign.equals(md5(exchange.getRequestURI().getQuery()))) {
            send(exchange, 403, "application/json", "{\"error\":\"wrong signature\"}".getBytes(StandardCharsets.UTF_8));
        } else if (forecast == null) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown place\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", ("{\"data\":" + forecast + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String md5(String text) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
