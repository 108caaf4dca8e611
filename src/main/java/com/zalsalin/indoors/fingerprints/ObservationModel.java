package com.zalsalin.indoors.fingerprints;

import com.zalsalin.indoors.geo.GeoMath;
import com.zalsalin.indoors.geo.GeoPoint;
import com.zalsalin.indoors.geo.ScanList;

/**
 * A log-distance path-loss model of a level's access points (for trilateration): each access point stands at
 * the power-weighted centre of the fingerprints that heard it, and its strongest signal there is taken as its
 * signal at one meter.
 */
public class ObservationModel
{
    public static final double PATH_LOSS_EXPONENT = 2.5;

    /** Spread of a scanned signal around the model's (dB). */
    public static final double DEVIATION = 6.0;

    private final Fingerprint2 fingerprints;
    private final GeoPoint[] locations;     // by access point; null if no fingerprint heard it
    private final double[] reference;       // signal at one meter (dBm)

    public ObservationModel(Fingerprint2 fingerprints)
    {
        this.fingerprints = fingerprints;
        int count = fingerprints.apCount();
        locations = new GeoPoint[count];
        reference = new double[count];

        for (int ap = 0; ap < count; ap++)
        {
            double latitude = 0;
            double longitude = 0;
            double power = 0;
            double strongest = Double.NEGATIVE_INFINITY;

            for (int cell : fingerprints.getActiveIndices())
            {
                float rss = fingerprints.rss(cell, ap);

                if (Float.isNaN(rss))
                {
                    continue;
                }

                double weight = Math.pow(10, rss / 10.0);
                GeoPoint location = fingerprints.getLocation(cell);
                latitude += location.latitude * weight;
                longitude += location.longitude * weight;
                power += weight;
                strongest = Math.max(strongest, rss);
            }

            if (power > 0)
            {
                locations[ap] = new GeoPoint(latitude / power, longitude / power);
                reference[ap] = strongest;
            }
        }
    }

    /**
     * @return how many scans are of modelled access points
     */
    public int countScans(ScanList scans)
    {
        int count = 0;

        for (int s = 0; scans != null && s < scans.size; s++)
        {
            if (locate(scans.names[s]) >= 0)
            {
                count++;
            }
        }

        return count;
    }

    /**
     * @return the product, over the scans of modelled access points, of the normal density of the scanned
     * signal around the signal the model expects at the point
     */
    public double likelihood(ScanList scans, GeoPoint point)
    {
        double likelihood = 1;

        for (int s = 0; scans != null && s < scans.size; s++)
        {
            int ap = locate(scans.names[s]);

            if (ap < 0)
            {
                continue;
            }

            double distance = Math.max(1, GeoMath.distanceMeters(point, locations[ap]));
            double expected = reference[ap] - 10 * PATH_LOSS_EXPONENT * Math.log10(distance);
            likelihood *= GeoMath.gaussian(expected, scans.levels[s], DEVIATION);
        }

        return likelihood;
    }

    private int locate(String mac)
    {
        int ap = fingerprints.apIndex(mac);
        return ap >= 0 && locations[ap] != null ? ap : -1;
    }
}
