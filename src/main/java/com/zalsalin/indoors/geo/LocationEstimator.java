/*
 * Chooses one fingerprint ID as the current position from merged Wi-Fi and iBeacon scans. estimate
 * first marks the position lost when every enabled source is stale and scanning shows empty
 * results, then merges recent scans into a reused ScanList and calls updateEstimate. With several
 * fingerprints, that method re-ranks at most every 5 s by how many scan names each fingerprint
 * contains, scores the top three with Fingerprint2.score and keeps the previous ID unless a rival
 * wins by the hysteresis margin. Integer.MIN_VALUE marks no estimate.
 */
package com.zalsalin.indoors.geo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.zalsalin.indoors.fingerprints.Fingerprint2;

public class LocationEstimator
{
	private static final String TAG = "nvz_indoors/" + LocationEstimator.class.getSimpleName();

	private Map<Integer,Fingerprint2> fingerprints;
	private PositioningConfig config;

	private int lastEstimate;
	private boolean multiFingerprint;
	private long lastUpdateTime;
	private boolean pendingUpdate;

	private int fingerprintCount;
	private int[] fingerprintIds;
	private HashMap<Integer,Integer> indexById; // fingerprint ID -> fingerprint array index
	private LinkedList<Integer> rankedIndices;
	private LinkedList<Integer> rankedCounts;
	private boolean[] matchedMask;
	private boolean[][] matchMatrix;
	private HashMap<Integer,Double> scores;
	private ScanList scan;

	public LocationEstimator(PositioningConfig config, Map<Integer, Fingerprint2> fingerprints)
	{
		this.config = config;
		this.fingerprints = fingerprints;

		// One above MIN_VALUE, so the first call still runs the staleness check, which is skipped
		// only while the estimate is already lost.
		this.lastEstimate = Integer.MIN_VALUE + 1;

		this.multiFingerprint = false;
		this.lastUpdateTime = 0;
		this.pendingUpdate = false;

		// With no fingerprints the constructor returns here, leaving every buffer below null.
		if (fingerprints == null || fingerprints.size() == 0)
			return;

		fingerprintCount = fingerprints.size();

		fingerprintIds = new int[fingerprintCount];
		indexById = new HashMap<Integer,Integer>();
		int i = 0;
		for (final int at : fingerprints.keySet())
		{
			fingerprintIds[i] = at;
			indexById.put(at, i);
			i++;
		}

		multiFingerprint = fingerprintCount > 1;

		matchedMask = new boolean[ScanList.MAX_SIZE];
		matchMatrix = new boolean[fingerprintCount][ScanList.MAX_SIZE];
		rankedCounts = new LinkedList<Integer>();
		rankedIndices = new LinkedList<Integer>();
		scores = new HashMap<Integer,Double>();

		scan = new ScanList();
	}

	public int estimate(int updates, ScanTracker wifiTracker, ScanTracker ibeaconTracker)
	{
		if (lastEstimate != Integer.MIN_VALUE)
		{
			final long now = System.currentTimeMillis();

			boolean iBeaconIsStale = true;
			boolean scanningProblems = false;

			if (config.usesIBeacon())
			{
				// A source counts as stale after 15 s without a non-empty scan, and a disabled
				// source always counts as stale. Example, Wi-Fi only: last valid scan 20 s ago and
				// 3 empty scans since, so the estimate becomes lost and 1 is returned.
				iBeaconIsStale = (now - ibeaconTracker.getLastValidTime()) > 15000;
				scanningProblems = ibeaconTracker.getEmptyEntryCount() > 0 || ibeaconTracker.getEmptyScanCount() > 2;
			}

			boolean wifiIsStale = true;
			if (config.usesWifi())
			{
				wifiIsStale = (now - wifiTracker.getLastValidTime()) > 15000;
				scanningProblems = scanningProblems || wifiTracker.getEmptyEntryCount() > 0 || wifiTracker.getEmptyScanCount() > 2;
			}

			if (iBeaconIsStale && wifiIsStale && scanningProblems)
			{
				lastEstimate = Integer.MIN_VALUE;
				return 1;
			}
		}

		// Stays set until the next ranking clears it; while set, selectBest drops the extra 4.0
		// from the switching margin.
		pendingUpdate = updates > 0 || pendingUpdate;

		scan.clear();
		// getRecentScans returns null for a source with nothing newer than 15 s.
		ScanList.merge(wifiTracker.getRecentScans(15000), ibeaconTracker.getRecentScans(15000), scan, config.minScans);

		if (scan.getSize() > 0)
		{
			final boolean changed = updateEstimate(scan);
			if (changed) return 1;
		}

		return 0;
	}

	public boolean updateEstimate(ScanList scan)
	{
		scores.clear();

		if (!multiFingerprint)
		{
			boolean estimateChanged = (lastEstimate != fingerprintIds[0]);
			lastEstimate = fingerprintIds[0];
			return estimateChanged;
		}

		final long now = System.currentTimeMillis();
		int next = Integer.MIN_VALUE;
		// Lost estimates re-rank on every call; otherwise ranking runs at most once every 5 s.
		if (now - lastUpdateTime < 5000 && lastEstimate != Integer.MIN_VALUE)
			return false;

		lastUpdateTime = System.currentTimeMillis();

		rankFingerprints(scan);
		// If no fingerprint contains any scan name, next stays MIN_VALUE and the estimate becomes
		// lost.
		if (rankedCounts.size() == 0)
		{
			// No matches found
		}
		else if (rankedCounts.size() == 1)
		{
			// Only one match found
			next = fingerprintIds[rankedIndices.get(0)];
		}
		else if (rankedCounts.size() >= 2)
		{
			next = selectBest(scan);
		}

		final boolean changed = next != lastEstimate;
		lastEstimate = next;
		pendingUpdate = false;

		return changed;
	}

	public int getLastEstimate()
	{
		return lastEstimate;
	}

	/**
	 * Returns the live map; it is cleared at the start of every updateEstimate, including calls
	 * skipped by the 5 s limit, and filled only by selectBest.
	 */
	public HashMap<Integer,Double> getScores()
	{
		return scores;
	}

	private void rankFingerprints(ScanList scan)
	{
		rankedCounts.clear();
		rankedIndices.clear();

		for (int f = 0; f < fingerprintCount; f++)
		{
			final int levelId = fingerprintIds[f];
			final Map<String,Integer> fingerprint = fingerprints.get(levelId).getSignals();
			int matches = 0;

			for (int s = 0; s < scan.size; s++)
			{
				final String bssid = scan.names[s];
				if (fingerprint.containsKey(bssid))
				{
					matchMatrix[f][s] = true;
					matches++;
				}
				else
				{
					matchMatrix[f][s] = false;
				}
			}

			if (matches == 0)
				continue;

			// keep the list sorted in descending order
			int i = 0;
			// Stops at the first count not larger, so ties go ahead of earlier fingerprints:
			// counts [5, 3] plus a new 3 insert at index 1, giving [5, 3 new, 3 old].
			while (i < rankedCounts.size() && matches < rankedCounts.get(i))
				i++;

			rankedCounts.add(i, matches);
			rankedIndices.add(i, f);
		}
	}

	private int selectBest(ScanList scan)
	{
		final int rankedN = rankedCounts.size() > 3 ? 3 : rankedCounts.size();
		scores.clear();

		final int[] matches = new int[rankedN]; // match count for each of the rankedN fingerprints

		// Count the scan entries matched by every highly-ranked fingerprint
		int scanMatches = 0;
		for (int s = 0; s < scan.size; s++)
		{
			// An entry stays in the mask only if every one of the top rankedN fingerprints
			// contains it; scanMatches counts those shared entries.
			matchedMask[s] = true;
			for (int i = 0; i < rankedN; i++)
			{
				final int f = rankedIndices.get(i);
				matchedMask[s] &= matchMatrix[f][s];
				matches[i] += matchMatrix[f][s] ? 1 : 0;
			}
			scanMatches += matchedMask[s] ? 1 : 0;
		}

		// Calculate scores for available scan/fingerprint data
		final double[] fpScores = new double[rankedN];
		double stickyScore = Double.NaN;
		double bestScore = Double.NEGATIVE_INFINITY;
		int bestFingerprintId = Integer.MIN_VALUE;

		for (int i = 0; i < rankedN; i++)
		{
			final int fingerprintId = fingerprintIds[rankedIndices.get(i)];

			double missPenalty = 0.0;
			// With fewer than 4 shared entries, each scan entry a fingerprint lacks costs 0.5:
			// scan size 10 with 7 matched gives -1.5.
			if (scanMatches < 4)
			{
				final int missMatchCount = scan.size - matches[i];
				missPenalty = -0.5 * missMatchCount;
			}

			fpScores[i] = fingerprints.get(fingerprintId).score(fingerprintId, scan, matchedMask) / Math.max(scanMatches, 1);
			fpScores[i] += missPenalty;

			scores.put(fingerprintId, fpScores[i]);

			// Strict comparison keeps the higher-ranked fingerprint when scores are equal.
			if (fpScores[i] > bestScore)
			{
				bestScore = fpScores[i];
				bestFingerprintId = fingerprintId;
			}

			if (fingerprintId == lastEstimate)
				stickyScore = fpScores[i];
		}

		// With the default hysteresis of 2.0, a rival must lead by more than 2.0 when new scans
		// arrived since the last ranking, otherwise by more than 6.0; if the current estimate is
		// not among the top three it is replaced outright.
		double minHysteresis = config.hysteresis + (pendingUpdate ? 0.0 : 4.0);

		if (Double.isNaN(stickyScore) || bestScore > stickyScore + minHysteresis)
		{
			return bestFingerprintId;
		}

		return lastEstimate;
	}
}
