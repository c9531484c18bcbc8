// Stand-in for Flickr's REST API (https://api.flickr.com/services/rest/): the method
// flickr.places.findByLatLon answers the places that the test gave for the coordinates asked
// (written as the request writes them), an empty list for any other; another method gets Flickr's
// "method not found" failure.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlickrPlacesServer extends StandInServer {
    private final Map<String, String> woeids = new ConcurrentHashMap<>();

    public FlickrPlacesServer() throws IOException {
        super(true);
    }

    public void putPlace(String lat, String lon, String woeid) {
        woeids.put(lat + "," + lon, woeid);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = query(exchange);
        JsonObject answer = new JsonObject();
        if ("/services/rest/".equals(exchange.getRequestURI().getPath()) && "flickr.places.findByLatLon".equals(parameters.get("method"))) {
            JsonArray places = new JsonArray();
            String woeid = woeids.get(parameters.get("lat") + "," + parameters.get("lon"));
            if (woeid != null) {
                JsonObject place = new JsonObject();
                place.addProperty("woeid", woeid);
                place.addProperty("latitude", parameters.get("lat"));
                place.addProperty("longitude", parameters.get("lon"));
                places.add(place);
            }
            JsonObject found = new JsonObject();
            found.add("place", places);
            found.addProperty("total", places.size());
            answer.add("places", found);
            answer.addProperty("stat", "ok");
        } else {
            answer.addProperty("stat", "fail");
            answer.addProperty("code", 112);
            answer.addProperty("message", "Method \"" + parameters.get("method") + "\" not found");
        }
        // This stub always answers JSON with status 200 and checks no api_key. Flickr checks the
        // key and answers XML unless format=json is given, wrapping JSON in jsonFlickrApi(...)
        // unless nojsoncallback=1.
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
