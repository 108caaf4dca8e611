package com.google.maps.android.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for android-maps-utils KmlLayer (its map library is not served here): reads the Point
 * coordinates of the KML's Placemarks and adds them to the GoogleMap stand-in as markers; draws nothing else.
 */
public class KmlLayer {
    private final GoogleMap map;
    private final List<LatLng> points = new ArrayList<>();

    /**
     * The context is not used here, while the library's layer uses it to load the KML's icons and
     * images.
     */
    public KmlLayer(GoogleMap map, InputStream stream, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        boolean inPlacemark = false;
        boolean inPoint = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("Placemark")) {
                    inPlacemark = true;
                } else if (name.equals("Point")) {
                    inPoint = inPlacemark;
                } else if (name.equals("coordinates") && inPoint) {
                    // "longitude,latitude[,altitude]"
                    String[] parts = parser.nextText().trim().split("\\s+")[0].split(",");
                    // Only the first coordinate tuple of a Point becomes a marker.
                    points.add(new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())));
                }
            } else if (event == XmlPullParser.END_TAG) {
                if (parser.getName().equals("Placemark")) {
                    inPlacemark = false;
                } else if (parser.getName().equals("Point")) {
                    inPoint = false;
                }
            }
        }
    }

    public void addLayerToMap() throws IOException, XmlPullParserException {
        for (LatLng point : points) {
            // Markers carry only a position, unlike the library, which applies each placemark's
            // style, icon and title.
            map.addMarker(new MarkerOptions().position(point));
        }
    }
}
