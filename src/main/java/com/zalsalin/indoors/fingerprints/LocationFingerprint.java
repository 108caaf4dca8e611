/*
 * Holds one location fingerprint: a latitude, a longitude and a map from access-point key to
 * signal strength. It is built from JSON shaped like {lat, lng, entries: [{ap, rss}, ...]}.
 */
package com.zalsalin.indoors.fingerprints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationFingerprint {

    LocationFingerprint(double lat, double lng, Map<String, Double> entries) {
        this.lat = lat;
        this.lng = lng;
        this.entries = entries;
    }

    /**
     * Returns null for a null object, a missing entries array, or a lat or lng that is absent or
     * non-numeric (optDouble yields NaN in those cases).
     */
    public static LocationFingerprint fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONArray entries = json.optJSONArray("entries");
        if (entries == null) {
            return null;
        }
        double lat = json.optDouble("lat");
        double lng = json.optDouble("lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return null;
        }

        Map<String, Double> es = new HashMap<String, Double>();
        // Entries that are not objects or that lack a numeric rss are skipped rather than failing
        // the whole parse; when an ap key repeats, the last value wins.
        for (int n = 0; n < entries.length(); n++) {
            JSONObject entry = entries.optJSONObject(n);
            if (entry == null) {
                continue;
            }
            String ap = entry.optString("ap");
            if (ap == null) {
                continue;
            }
            Double rss = entry.optDouble("rss");
            if (Double.isNaN(rss)) {
                continue;
            }
            es.put(ap, rss);
        }
        return new LocationFingerprint(lat, lng, es);
    }

    @Override
    public String toString() {
        String format = "%.6f, %.6f, %d entries";
        return String.format(format, this.lat, this.lng, this.entries.size());
    }

    public double lat;
    public double lng;
    public Map<String, Double> entries;
}
