/*
 * Polygon metadata element marked INCLUDE or EXCLUDE, built from JSON by fromJson2 and tested
 * against a coordinate by contains. fromJson2 reads the first ring of the vertexes array and turns
 * each two-number pair into a GeoPoint. The constructor copies those points into a fixed array,
 * which contains walks edge by edge.
 */
package com.zalsalin.indoors.metadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalsalin.indoors.geo.GeoPoint;

public class Area extends MetadataElement {
    
    public static enum Behavior {
        INCLUDE,
        EXCLUDE;
        
        /**
         * Case-insensitive match; any other text gives null, which fromJson2 treats as invalid
         * input.
         */
        public static Behavior parse(String b) {
            if ("include".compareToIgnoreCase(b) == 0) {
                return Behavior.INCLUDE;
            } else if ("exclude".compareToIgnoreCase(b) == 0) {
                return Behavior.EXCLUDE;
            } else {
                return null;
            }
        }
    }

    public Area(Behavior behavior, List<GeoPoint> vertexes) {
        super(MetadataElement.ElementClass.GEOMETRY);
        this.behavior = behavior;
        this.vertexes = new GeoPoint[vertexes.size()];
        for (int n = 0; n < vertexes.size(); n++) {
            this.vertexes[n] = vertexes.get(n);
        }
    }

    /**
     * A single malformed point clears every point, so the whole area is rejected with null rather
     * than built from a partial polygon. An empty or absent ring also gives null.
     */
    public static Area fromJson2(JSONObject json) {
        if (json == null) {
            return null;
        }

        final ElementType type = ElementType.parse(json.optString("type"));
        final Behavior behavior = Behavior.parse(json.optString("behavior"));
        if (type == null || behavior == null) {
            return null;
        }

        List<GeoPoint> points = new ArrayList<>();
        JSONArray vertexes = json.optJSONArray("vertexes");
        // The vertex list is nested inside the first element of "vertexes"
        JSONArray subVertexes = null;
        if (vertexes != null) {
            subVertexes=vertexes.optJSONArray(0);
            if (subVertexes != null)
            {
                for (int n = 0; n < subVertexes.length(); n++) {
                    JSONArray pt = subVertexes.optJSONArray(n);
                    if (pt == null || Double.isNaN(pt.optDouble(0)) 
                            || Double.isNaN(pt.optDouble(1))) {
                        points.clear();
                        break;
                    } else {
                        points.add(new GeoPoint(pt.optDouble(0), pt.optDouble(1)));
                    }
                }
            }
            
        }
        if (points.size() > 0) {
            return new Area(behavior, points);
        } else {
            return null;
        }
    }

    /**
     * Ray casting: for each edge from vertex j to vertex n whose latitudes straddle the query
     * latitude, it computes the crossing longitude d. Each crossing east of the point flips the
     * flag, so an odd count means inside. With corners (0,0), (0,10), (10,10), (10,0) and point
     * (5,5), only the edges at longitude 0 and 10 straddle; 5 < 0 fails and 5 < 10 flips, giving
     * true.
     */
    public boolean contains(double latitude, double longitude) {
        boolean oddws = false;
        int j = this.vertexes.length - 1;
        for (int n = 0; n < this.vertexes.length; n++) {
            // The straddle test guarantees the two latitudes differ, so the division below never
            // divides by zero.
            if (this.vertexes[n].latitude > latitude != this.vertexes[j].latitude > latitude) {
                double d = (this.vertexes[j].longitude - this.vertexes[n].longitude) * (latitude - this.vertexes[n].latitude) / (this.vertexes[j].latitude - this.vertexes[n].latitude) + this.vertexes[n].longitude;
                if (longitude < d) {
                    oddws = !oddws;
                }
            }
            j = n;
        }
        return oddws;
    }

    @Override
    public String toString() {
        String fmt = "Area %s, %d vertexes";
        return String.format(fmt, this.behavior, this.vertexes.length);
    }

    public ElementType type = ElementType.AREA;
    public Behavior behavior;
    public GeoPoint[] vertexes;

}
