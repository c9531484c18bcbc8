// Stand-in for the Yahoo weather feed (http://weather.yahooapis.com/forecastrss?w=<woeid>&u=c|f):
// writes the RSS feed of a place that the test gave by its WOEID (current condition, atmosphere,
// sunrise and sunset, forecast days), with the temperatures in the unit that u asks (the test
// gives them in Celsius); 404 for an unknown WOEID or another path.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YahooFeedServer extends StandInServer {
    private static final class Place {
        int temp;
        int code;
        double humidity;
        double pressure;
        String sunrise;
        String sunset;
        int[][] days;
    }

    private final Map<String, Place> places = new ConcurrentHashMap<>();

    public YahooFeedServer() throws IOException {
        super(false);
    }

    /** A place's weather, in Celsius; each day is {low, high, condition code}. */
    public void putPlace(String woeid, int temp, int code, double humidity, double pressure, String sunrise, String sunset, int[]... days) {
        Place place = new Place();
        place.temp = temp;
        place.code = code;
        place.humidity = humidity;
        place.pressure = pressure;
        place.sunrise = sunrise;
        place.sunset = sunset;
        place.days = days;
        places.put(woeid, place);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = query(exchange);
        Place place = places.get(String.valueOf(parameters.get("w")));
        if (place == null || !"/forecastrss".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain", "City not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean fahrenheit = "f".equalsIgnoreCase(parameters.get("u"));
        StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>")
                .append("<title>Yahoo! Weather</title>")
                .append(String.format(Locale.ENGLISH, "<yweather:units temperature=\"%s\"/>", fahrenheit ? "F" : "C"))
                .append(String.format(Locale.ENGLISH, "<yweather:atmosphere humidity=\"%s\" pressure=\"%s\"/>", place.humidity, place.pressure))
                .append(String.format(Locale.ENGLISH, "<yweather:astronomy sunrise=\"%s\" sunset=\"%s\"/>", place.sunrise, place.sunset))
                .append(String.format(Locale.ENGLISH, "<item><yweather:condition code=\"%d\" temp=\"%d\"/>", place.code, unit(place.temp, fahrenheit)));
        for (int[] day : place.days) {
            feed.append(String.format(Locale.ENGLISH, "<yweather:forecast low=\"%d\" high=\"%d\" code=\"%d\"/>",
                    unit(day[0], fahrenheit), unit(day[1], fahrenheit), day[2]));
        }
        feed.append("</item></channel></rss>");
        send(exchange, 200, "application/rss+xml", feed.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int unit(int celsius, boolean fahrenheit) {
        return fahrenheit ? Math.round(celsius * 1.8f + 32) : celsius;
    }
}
