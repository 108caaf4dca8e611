package com.zalsalin.indoors.fingerprints;

import com.squareup.wire.Wire;
import com.zalsalin.indoors.geo.GeoMath;
import com.zalsalin.indoors.geo.GeoPoint;
import com.zalsalin.indoors.geo.ScanList;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The fingerprints of one level, read from its {@link IndoorsBundle.LevelBundle}.
 * The level is a grid of square cells, {@code size} meters wide, rows going north and columns east from the
 * grid's south-west corner (lat0, lng0); a cell's geocode is {@code row * cols + col}. A trained cell holds,
 * for each access point heard there, its mean signal (dBm) and the spread of its macro cell. The valid cells
 * (the walkable ones) come from the bundle's bitmap; without one, every cell of the grid is valid.
 */
public class Fingerprint2
{
    /** Signal taken for an access point a fingerprint did not hear (dBm). */
    public static final float NOT_HEARD = -100f;

    /** Smallest signal spread used in the likelihood (dB). */
    public static final float MIN_DEVIATION = 4f;

    private static final double METERS_PER_DEGREE = Math.PI * 6371000 / 180;

    private final long levelId;
    private final double lat0;
    private final double lng0;
    private final double cellSize;
    private final double metersPerDegreeLng;
    private final int rows;
    private final int cols;

    private final Map<String, Integer> apIndices = new HashMap<String, Integer>();
    private final int apCount;
    private final float[][] signal;       // by geocode, then access point: mean dBm, NaN if not heard; null row if nothing heard
    private final float[][] deviation;    // by geocode, then access point
    private final Map<String, Integer> signals;
    private final int[] activeIndices;
    private final boolean[] valid;

    /**
     * Working values of one filter; {@link #likelihood} is the result of the last computeLikelihood.
     */
    public static class Scratch
    {
        public Double likelihood;
    }

    public Fingerprint2(IndoorsBundle.LevelBundle bundle)
    {
        IndoorsBundle.GridSystem grid = bundle.baseGrid;
        levelId = bundle.levelId;
        lat0 = grid.lat0;
        lng0 = grid.lng0;
        rows = grid.rows;
        cols = grid.cols;
        cellSize = grid.size;
        metersPerDegreeLng = METERS_PER_DEGREE * Math.cos(Math.toRadians(lat0));

        apCount = bundle.data.size();
        signal = new float[rows * cols][];
        deviation = new float[rows * cols][];
        Map<String, Integer> means = new HashMap<String, Integer>();

        for (int a = 0; a < apCount; a++)
        {
            IndoorsBundle.ApData ap = bundle.data.get(a);
            apIndices.put(ap.mac, a);
            double sum = 0;
            int count = 0;

            for (IndoorsBundle.ApMacroCellInfo macro : ap.mCells)
            {
                float spread = Math.max(Wire.get(macro.globalRssStd, IndoorsBundle.ApMacroCellInfo.DEFAULT_GLOBALRSSSTD), MIN_DEVIATION);

                for (int k = 0; k < macro.cells.size(); k++)
                {
                    int cell = macro.cells.get(k);

                    if (cell < 0 || cell >= signal.length)
                    {
                        continue;
                    }

                    if (signal[cell] == null)
                    {
                        signal[cell] = new float[apCount];
                        deviation[cell] = new float[apCount];
                        Arrays.fill(signal[cell], Float.NaN);
                    }

                    signal[cell][a] = macro.rssAvg.get(k);
                    deviation[cell][a] = spread;
                    sum += macro.rssAvg.get(k);
                    count++;
                }
            }

            if (count > 0)
            {
                means.put(ap.mac, (int) Math.round(sum / count));
            }
        }

        signals = Collections.unmodifiableMap(means);

        int[] trained = new int[bundle.trainedCells.size()];
        int n = 0;

        for (Integer cell : bundle.trainedCells)
        {
            if (cell >= 0 && cell < signal.length)
            {
                trained[n++] = cell;
            }
        }

        activeIndices = Arrays.copyOf(trained, n);

        valid = new boolean[rows * cols];

        if (bundle.validCells != null && bundle.validCells.size() > 0)
        {
            for (int cell = 0; cell < valid.length && cell / 8 < bundle.validCells.size(); cell++)
            {
                valid[cell] = ((bundle.validCells.getByte(cell / 8) >> (cell % 8)) & 1) != 0;
            }
        }
        else
        {
            Arrays.fill(valid, true);
        }
    }

    public long getLevelId()
    {
        return levelId;
    }

    /**
     * @return the number of cells (geocodes run from 0 to this, excluded)
     */
    public int getCount()
    {
        return rows * cols;
    }

    /**
     * @return the geocodes of the trained cells (the fingerprints)
     */
    public int[] getActiveIndices()
    {
        return activeIndices;
    }

    /**
     * @return the centre of a cell
     */
    public GeoPoint getLocation(int geocode)
    {
        int row = geocode / cols;
        int col = geocode % cols;
        return new GeoPoint(lat0 + (row + 0.5) * cellSize / METERS_PER_DEGREE, lng0 + (col + 0.5) * cellSize / metersPerDegreeLng);
    }

    /**
     * @return the geocode of the cell holding a position, or -1 outside the grid
     */
    int geocodeOf(double latitude, double longitude)
    {
        int row = (int) Math.floor((latitude - lat0) * METERS_PER_DEGREE / cellSize);
        int col = (int) Math.floor((longitude - lng0) * metersPerDegreeLng / cellSize);
        return row < 0 || row >= rows || col < 0 || col >= cols ? -1 : row * cols + col;
    }

    public FingerprintQuery createQuery()
    {
        return new FingerprintQuery(this);
    }

    /**
     * @return each access point of the level with its mean signal over the level (dBm)
     */
    public Map<String, Integer> getSignals()
    {
        return signals;
    }

    /**
     * Keeps the scans of the level's access points (in order), each with its access point's index as id.
     */
    public void filterScans(ScanList scans)
    {
        int kept = 0;

        for (int s = 0; s < scans.size; s++)
        {
            int ap = apIndex(scans.names[s]);

            if (ap >= 0)
            {
                scans.names[kept] = scans.names[s];
                scans.levels[kept] = scans.levels[s];
                scans.ids[kept] = ap;
                kept++;
            }
        }

        scans.size = kept;
    }

    /**
     * The fingerprints that heard at least one of the scanned access points, each weighted by how many;
     * every fingerprint, weighted 1, when none did.
     * @return the number of candidates written
     */
    public int findCandidates(ScanList scans, int[] candidates, int[] weights)
    {
        int count = 0;

        for (int cell : activeIndices)
        {
            int matches = 0;

            for (int s = 0; s < scans.size; s++)
            {
                int ap = apIndex(scans.names[s]);

                if (ap >= 0 && !Float.isNaN(rss(cell, ap)))
                {
                    matches++;
                }
            }

            if (matches > 0)
            {
                candidates[count] = cell;
                weights[count] = matches;
                count++;
            }
        }

        if (count == 0)
        {
            for (int cell : activeIndices)
            {
                candidates[count] = cell;
                weights[count] = 1;
                count++;
            }
        }

        return count;
    }

    /**
     * Moves {@code result} to the fingerprint nearest to the query's position.
     * @return the distance to it in meters, NaN when there is no fingerprint
     */
    public Float findNearest(FingerprintQuery query, FingerprintQuery result, int[] activeIndices)
    {
        double best = Double.NaN;
        int nearest = -1;

        for (int cell : activeIndices)
        {
            GeoPoint location = getLocation(cell);
            double distance = GeoMath.distanceMeters(query.latitude, query.longitude, location.latitude, location.longitude);

            if (nearest == -1 || distance < best)
            {
                best = distance;
                nearest = cell;
            }
        }

        result.setIndex(nearest);
        return (float) best;
    }

    public boolean isOnPath(FingerprintQuery query)
    {
        return query.index >= 0 && valid[query.index];
    }

    public boolean isValidLocation(float latitude, float longitude)
    {
        int geocode = geocodeOf(latitude, longitude);
        return geocode >= 0 && valid[geocode];
    }

    /**
     * The likelihood of the scans at the fingerprint {@code fingerprint.index} (one of {@code activeIndices}),
     * the scanned signals shifted by {@code offset} dB: the product, over the scanned access points of the level,
     * of the normal density of the scanned signal around the fingerprint's mean (NOT_HEARD if it did not hear it),
     * with its spread. Written to {@code scratch.likelihood}.
     */
    public void computeLikelihood(ScanList scans, byte offset, FingerprintQuery fingerprint, Scratch scratch, int[] activeIndices)
    {
        double likelihood = 1;

        for (int s = 0; s < scans.size; s++)
        {
            int ap = apIndex(scans.names[s]);

            if (ap < 0)
            {
                continue;
            }

            float expected = rss(fingerprint.index, ap);
            float spread = Float.isNaN(expected) ? MIN_DEVIATION : deviation[fingerprint.index][ap];
            likelihood *= GeoMath.gaussian(Float.isNaN(expected) ? NOT_HEARD : expected, scans.levels[s] + offset, spread);
        }

        scratch.likelihood = likelihood;
    }

    /**
     * How well the level's signals match the marked scans: minus the sum of the distances (dB) between each
     * marked scanned signal and the level's mean for its access point.
     */
    public double score(int levelId, ScanList scans, boolean[] marked)
    {
        double score = 0;

        for (int s = 0; s < scans.size; s++)
        {
            Integer mean = signals.get(scans.names[s]);

            if (marked[s] && mean != null)
            {
                score -= Math.abs(scans.levels[s] - mean);
            }
        }

        return score;
    }

    int apCount()
    {
        return apCount;
    }

    int apIndex(String mac)
    {
        Integer index = apIndices.get(mac);
        return index == null ? -1 : index;
    }

    /**
     * @return the mean signal of an access point at a cell, NaN if not heard there
     */
    float rss(int geocode, int ap)
    {
        return geocode < 0 || signal[geocode] == null ? Float.NaN : signal[geocode][ap];
    }
}
