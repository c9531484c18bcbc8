/*
 * Collects the parameters for a WeatherApi through chained setters, each of which returns the
 * builder, and build passes them unchanged to the WeatherApi constructor. Unset coordinates stay
 * at 0.0. A null client is replaced inside WeatherApi, but the provider must be set because the
 * request reads its code.
 */
package com.quavonex.weatherwatchface.weather;

import com.squareup.okhttp.OkHttpClient;

@SuppressWarnings("ALL")
public class WeatherApiBuilder {
    private Provider provider;
    private double lat;
    private double lon;
    private String pname;
    private OkHttpClient client;

    /**
     * The constructor is package-private, so code outside the package gets a builder through
     * WeatherApi.builder.
     */
    WeatherApiBuilder() {
    }

    public WeatherApi build() {
        return new WeatherApi(this.provider, this.lat, this.lon, this.pname, this.client);
    }

    public WeatherApiBuilder setLat(final double lat) {
        this.lat = lat;
        return this;
    }

    public WeatherApiBuilder setClient(final OkHttpClient client) {
        this.client = client;
        return this;
    }

    public WeatherApiBuilder setProvider(final Provider provider) {
        this.provider = provider;
        return this;
    }

    public WeatherApiBuilder setPname(final String pname) {
        this.pname = pname;
        return this;
    }

    public WeatherApiBuilder setLon(final double lon) {
        this.lon = lon;
        return this;
    }

    public String toString() {
        return "WeatherApi.WeatherApiBuilder(provider=" + this.provider + ", lat=" + this.lat + ", lon=" + this.lon + ", pname=" + this.pname + ", client=" + this.client + ")";
    }
}
