package com.zalsalin.indoors.fingerprints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsalin.indoors.geo.GeoPoint;
import com.zalsalin.indoors.geo.ScanList;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class Fingerprint2Test {

    /** One row of three 2 m cells; AP "a" heard at cell 0 (-50 dBm, macro spread 2 dB) and at cell 2 (-70). */
    static Fingerprint2 level() {
        // Cells 0 and 2 are trained and cell 1 between them is not; the row starts at lat0 45 and
        // lng0 9.
        IndoorsBundle.GridSystem grid = new IndoorsBundle.GridSystem.Builder().lat0(45.0).lng0(9.0).rows(1).cols(3).size(2.0).build();
        IndoorsBundle.ApMacroCellInfo macro = new IndoorsBundle.ApMacroCellInfo.Builder().ind(0).globalRssAvg(-60f).globalRssStd(2f)
                .cells(Arrays.asList(0, 2)).rssCnt(Arrays.asList(1, 1)).rssAvg(Arrays.asList(-50, -70)).build();
        IndoorsBundle.ApData ap = new IndoorsBundle.ApData.Builder().mac("a").index(0).mCells(Collections.singletonList(macro)).build();
        return new Fingerprint2(new IndoorsBundle.LevelBundle.Builder().levelId(3L).baseGrid(grid)
                .trainedCells(Arrays.asList(0, 2)).data(Collections.singletonList(ap)).build());
    }

    static ScanList scans(String name, int level) {
        ScanList scans = new ScanList();
        scans.load(Collections.singletonList(name), Collections.singletonList(level), 1);
        return scans;
    }

    @Test
    public void likelihoodIsTheNormalDensityOfEachScannedSignal() {
        Fingerprint2 level = level();
        FingerprintQuery at = level.createQuery();
        Fingerprint2.Scratch scratch = new Fingerprint2.Scratch();

        // -54 dBm where -50 was measured: spread max(2, 4) = 4 dB, one deviation away: e^-0.5 / (4 sqrt(2 pi))
        at.setIndex(0);
        level.computeLikelihood(scans("a", -54), (byte) 0, at, scratch, level.getActiveIndices());
        // 0.60653 / (4 x 2.50663) = 0.0604927.
        assertEquals(0.0604927, scratch.likelihood, 1e-6);
        // shifted by +4 dB it matches exactly: 1 / (4 sqrt(2 pi))
        level.computeLikelihood(scans("a", -54), (byte) 4, at, scratch, level.getActiveIndices());
        assertEquals(0.0997356, scratch.likelihood, 1e-6);
        // an access point the level does not know does not count
        level.computeLikelihood(scans("z", -54), (byte) 0, at, scratch, level.getActiveIndices());
        // Exactly 1.0, so an unknown access point neither raises nor lowers the score.
        assertEquals(1.0, scratch.likelihood, 0);
    }

    @Test
    public void positionsFallInCellsAndNearestFingerprints() {
        Fingerprint2 level = level();
        // getLocation gives a centre even for the untrained cell 1.
        GeoPoint middle = level.getLocation(1);
        FingerprintQuery query = level.createQuery();
        FingerprintQuery nearest = level.createQuery();

        // 0.000005 degree of longitude is about 0.39 m at latitude 45, still inside cell 1; floats
        // near 9 degrees resolve about 0.075 m, hence the 0.05 tolerance below.
        query.setPosition((float) middle.latitude, (float) (middle.longitude - 0.000005));
        assertEquals(1, query.index);
        // 2 m between cell centres, the query 0.39 m west of the middle one
        assertEquals(1.61, level.findNearest(query, nearest, level.getActiveIndices()), 0.05);
        // Only trained cells are searched, and the query lies west of the middle, so cell 0 at
        // 1.61 m beats cell 2 at 2.39 m.
        assertEquals(0, nearest.index);
        // A point in the untrained cell still counts as on the path.
        assertTrue(level.isOnPath(query));
        // 44.9999 lies about 11 m south of lat0, outside the grid.
        assertFalse(level.isValidLocation(44.9999f, 9.0f));
        // The signal given for an access point is its global average -60, not the average of one
        // cell.
        assertEquals(-60, (int) level.getSignals().get("a"));
    }
}
