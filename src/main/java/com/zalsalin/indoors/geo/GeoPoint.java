/*
 * Immutable pair of latitude and longitude in degrees; toString prints both to six decimal places.
 */
package com.zalsalin.indoors.geo;

public class GeoPoint
{
	public final double latitude;
	public final double longitude;

	public GeoPoint(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString()
	{
		return String.format("Location: %.6f, %.6f", latitude, longitude);
	}
}
