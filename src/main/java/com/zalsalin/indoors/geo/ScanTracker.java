/*
 * Keeps the last non-empty scan result of one radio source, when it arrived, and how many empty
 * scans and raw entries followed it. recordScan feeds it, while LocationEstimator reads freshness,
 * the empty counters and getRecentScans. The getters hand out the tracker's own ScanList instance,
 * and the used flag lets a consumer take each valid scan once through hasValidScans or
 * getUnusedScans followed by markUsed.
 */
package com.zalsalin.indoors.geo;

import java.util.Collection;

public class ScanTracker
{
	private long counter;
	private ScanList lastValidScans;
	private long lastValidTime;
	private boolean lastScansUsed;
	private int emptyScanCount;
	private int emptyEntryCount;

	private long lastScanTime;

	public ScanTracker()
	{
		this.lastValidScans = new ScanList();
		reset();
	}

	/**
	 * Emptiness is judged by outputList, not payload, so raw entries that produced no results add
	 * their count to emptyEntryCount; a non-empty result clears both counters.
	 */
	public void recordScan(Collection<Object> payload, ScanList outputList)
	{
		final long now = System.currentTimeMillis();
		counter++;
		lastScanTime = now;

		if (outputList.size > 0)
		{
			lastValidScans.copyFrom(outputList);
			lastScansUsed = false;
			lastValidTime = now;
			emptyScanCount = 0;
			emptyEntryCount = 0;
		}
		else
		{
			emptyScanCount++;
			emptyEntryCount += payload.size();
			// Marks the retained scan as used, so getUnusedScans returns null until a non-empty
			// result arrives.
			lastScansUsed = true;
		}
	}

	public ScanList getLastValidScans()
	{
		return lastValidScans;
	}

	public ScanList getUnusedScans()
	{
		return lastScansUsed ? null : lastValidScans;
	}

	public ScanList getRecentScans(long staleMs)
	{
		long now = System.currentTimeMillis();
		// After reset lastValidTime is 0, so a limit such as 15000 yields null.
		return now - lastValidTime < staleMs ? lastValidScans : null;
	}

	public long getLastValidTime()
	{
		return lastValidTime;
	}

	public int getEmptyScanCount()
	{
		return emptyScanCount;
	}

	public int getEmptyEntryCount()
	{
		return emptyEntryCount;
	}

	public long getLastScanTime()
	{
		return lastScanTime;
	}

	public boolean hasValidScans()
	{
		return lastValidScans.size > 0 && !lastScansUsed;
	}

	public void markUsed()
	{
		lastScansUsed = true;
	}

	public void reset()
	{
		counter = 0;
		// Empties the list in place, so an instance handed out earlier also reads as empty.
		lastValidScans.size = 0;
		lastValidTime = 0;
		lastScansUsed = true;
		emptyScanCount = 0;
		emptyEntryCount = 0;
		lastScanTime = 0;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("ScanTracker{");
		sb.append("counter=").append(counter);
		sb.append(", lastValidScans.length=").append(lastValidScans.size);
		sb.append(", lastValidScansUsed=").append(lastScansUsed);
		sb.append(", emptyScansCounter=").append(emptyScanCount);
		sb.append(", emptyEntryCounter=").append(emptyEntryCount);
		sb.append(", lastScanTime=").append((System.currentTimeMillis() - lastScanTime)/1000).append("secs ago");
		sb.append('}');
		return sb.toString();
	}
}
