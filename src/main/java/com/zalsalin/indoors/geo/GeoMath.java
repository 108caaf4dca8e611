/*
 * Static, stateless helpers for latitude/longitude in degrees on a sphere of radius 6,371,000 m:
 * Haversine distance, the destination from a bearing and distance, and a wrapped angle difference,
 * plus a normal density and a string joiner. offsetPoint and the GeoPoint distance overload only
 * repack their arguments for the coordinate forms.
 */
package com.zalsalin.indoors.geo;

import java.math.BigDecimal;
import java.util.Collection;

public class GeoMath
{
	private final static double SQRT_2PI = Math.sqrt(2*Math.PI);

	public static double distanceMeters(double lat1, double lon1, double lat2, double lon2)
	{
		// Haversine great-circle distance

		final int r = 6371000; // radius of the earth in meters
		// One degree of latitude along a meridian works out to about 111,195 m (6,371,000 ×
		// π/180).
		final double dlat = (lat2 - lat1) * Math.PI / 180;
		final double dlon = (lon2 - lon1) * Math.PI / 180;
		final double a = Math.sin(dlat / 2) * Math.sin(dlat / 2)
				+ Math.cos(lat1 * Math.PI / 180) * Math.cos(lat2 * Math.PI / 180)
				* Math.sin(dlon / 2) * Math.sin(dlon / 2);
		final double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		final double distance = r * c;

		return distance;
	}

	public static double distanceMeters(GeoPoint a, GeoPoint b)
	{
		return GeoMath.distanceMeters(a.latitude, a.longitude, b.latitude, b.longitude);
	}

	public static double angleDifference(double a1, double a2)
	{
		// BigDecimal remainder keeps the dividend's sign, so r lies in (-360, 360) and the final
		// ±180 maps the result into [-180, 180). Example: 10 and 350 give -160, r = -160, result
		// 20; 350 and 10 give 520, r = 160, result -20.
		final BigDecimal a = BigDecimal.valueOf(a1 - a2 + 180.0);
		final double r = a.remainder(BigDecimal.valueOf(360)).doubleValue();
		return r < 0 ? r + 180.0 : r - 180.0;
	}

	public static GeoPoint offsetPoint(GeoPoint point, double bearingRad, double distMeters)
	{
		final double[] offset = new double[2];
		destination(point.latitude, point.longitude, bearingRad, distMeters, offset);
		return new GeoPoint(offset[0], offset[1]);
	}

	// Destination point from a start point, bearing (radians) and distance (meters)
	public static void destination(double sourceLat, double sourceLon, double bearing, double distance, double[] result)
	{
		final double radius = 6371 * 1000.0; // earth radius (in meters)
		final double a = distance / radius;
		final double sourceRadLat = Math.toRadians(sourceLat);
		final double sourceRadLon = Math.toRadians(sourceLon);
		// Bearing 0 points north, since cos(0) = 1 adds the full angular distance to latitude;
		// 111,195 m north of (0, 0) lands near (1, 0). The resulting longitude is not wrapped into
		// ±180.
		final double endRadLat = Math.asin(Math.sin(sourceRadLat) * Math.cos(a)
				+ Math.cos(sourceRadLat) * Math.sin(a) * Math.cos(bearing));
		final double endRadLon = sourceRadLon + Math.atan2(Math.sin(bearing)
				* Math.sin(a) * Math.cos(sourceRadLat), Math.cos(a)
				- Math.sin(sourceRadLat) * Math.sin(endRadLat));
		result[0] = Math.toDegrees(endRadLat);
		result[1] = Math.toDegrees(endRadLon);
	}

	// Normal distribution density
    public static double gaussian(double mean, double value, double dev)
    {
        final double dM = mean - value;
        // With mean equal to value and dev 1 this gives 1/√(2π), about 0.399.
        return Math.exp(-(dM * dM) / (2 * dev * dev)) / (dev * SQRT_2PI);
    }

    public static String join(Collection<?> parts, String separator)
    {
        final StringBuilder sb = new StringBuilder();
        int i = 0;

        for (final Object part : parts)
        {
            // The counter only suppresses the separator before the first part; an empty collection
            // yields no text.
            if (i > 0)
                sb.append(separator);
            sb.append(part.toString());
            i++;
        }

        return sb.toString();
    }
}
