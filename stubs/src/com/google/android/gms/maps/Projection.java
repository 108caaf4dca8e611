package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services maps (not served here): a linear screen mapping, the camera
 * target at (0,0) and 256 * 2^zoom pixels per 360 degrees.
 */
public class Projection {
    private final LatLng target;
    private final double pixelsPerDegree;

    Projection(LatLng target, float zoom) {
        this.target = target;
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round((latLng.longitude - target.longitude) * pixelsPerDegree),
                (int) Math.round((target.latitude - latLng.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - point.y / pixelsPerDegree, target.longitude + point.x / pixelsPerDegree);
    }
}
