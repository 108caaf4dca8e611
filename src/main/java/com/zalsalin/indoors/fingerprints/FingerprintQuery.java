package com.zalsalin.indoors.fingerprints;

import com.zalsalin.indoors.geo.GeoPoint;

/**
 * A position on a level's grid: {@link #index} is the geocode of its cell (-1 outside the grid).
 */
public class FingerprintQuery
{
    private final Fingerprint2 fingerprints;

    public int index = -1;

    double latitude;
    double longitude;

    FingerprintQuery(Fingerprint2 fingerprints)
    {
        this.fingerprints = fingerprints;
    }

    /**
     * Places the query at the centre of a cell.
     */
    public void setIndex(int index)
    {
        this.index = index;

        if (index >= 0)
        {
            GeoPoint centre = fingerprints.getLocation(index);
            latitude = centre.latitude;
            longitude = centre.longitude;
        }
    }

    public void setPosition(float latitude, float longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        index = fingerprints.geocodeOf(latitude, longitude);
    }
}
