/*
 * Immutable set of positioning parameters created through the nested Builder, whose field
 * initializers hold the defaults. The Builder only has setters for enableFilter and sourceType, so
 * every other field of a built config keeps its default. usesWifi and usesIBeacon derive the
 * active scan sources from sourceType, and equals compares configs by their field values.
 */
package com.zalsalin.indoors.geo;

import java.lang.reflect.Field;

public class PositioningConfig
{
	public static final String TAG = "nvz_indoors/" + PositioningConfig.class.getSimpleName();
	public static final SourceType DEFAULT_SOURCE_TYPE = SourceType.WIFI_ONLY;
	public static final HeadingSource DEFAULT_HEADING_SOURCE = HeadingSource.AUTO;
	public static final AlgorithmType DEFAULT_ALGORITHM = AlgorithmType.FINGERPRINTS;
	public static byte[] OFFSETS = new byte[] {-10, -5, 0, 5, 10};

	/**
	 * Natural log of 2, about 0.693; used as the default decayRate.
	 */
	public static final double LN2 = Math.log(2);

	public final double weightPrimary;
	public final double weightSecondary;
	public final double rangeMeters;
	public final double maxRangeMeters;
	public final SourceType sourceType;
	public final long staleScanMs;

	public final boolean enableFilter;
	/**
	 * LocationEstimator hands this to ScanList.merge along with the recent scans.
	 */
	public final int minScans;
	public final double minRssi;
	public final double maxDistance;
	public final boolean enableSmoothing;
	/**
	 * Margin a rival fingerprint's score must exceed before LocationEstimator leaves its current
	 * estimate; 4.0 is added there when no new scans arrived.
	 */
	public final double hysteresis;
	public final int minFingerprints;
	public final int neighborCount;
	public final int maxSamples;
	public final int historySize;
	public final int windowSize;
	public final double smoothingFactor;
	public final double maxSpeed;
	public final double timeoutSec;
	public final double biasOffset;
	public final HeadingSource headingSource;
	public final AlgorithmType algorithm;
	public final int clusterSize;
	public final double learningRate;
	public final int gridStep;
	public final double noiseFloor;
	public final double confidence;
	public final double decayRate;
	public final double radiusMeters;
	public final double radiusLimit;

	/**
	 * Copies the builder's values, so later setter calls on the same builder leave configs already
	 * built unchanged.
	 */
	private PositioningConfig(Builder builder)
	{
		weightPrimary = builder.weightPrimary;
		weightSecondary = builder.weightSecondary;
		rangeMeters = builder.rangeMeters;
		maxRangeMeters = builder.maxRangeMeters;
		sourceType = builder.sourceType;
		staleScanMs = builder.staleScanMs;
		enableFilter = builder.enableFilter;
		minScans = builder.minScans;
		minRssi = builder.minRssi;
		maxDistance = builder.maxDistance;
		enableSmoothing = builder.enableSmoothing;
		hysteresis = builder.hysteresis;
		minFingerprints = builder.minFingerprints;
		neighborCount = builder.neighborCount;
		maxSamples = builder.maxSamples;
		historySize = builder.historySize;
		windowSize = builder.windowSize;
		smoothingFactor = builder.smoothingFactor;
		maxSpeed = builder.maxSpeed;
		timeoutSec = builder.timeoutSec;
		biasOffset = builder.biasOffset;
		headingSource = builder.headingSource;
		algorithm = builder.algorithm;
		clusterSize = builder.clusterSize;
		learningRate = builder.learningRate;
		gridStep = builder.gridStep;
		noiseFloor = builder.noiseFloor;
		confidence = builder.confidence;
		decayRate = builder.decayRate;
		radiusMeters = builder.radiusMeters;
		radiusLimit = builder.radiusLimit;
	}

	public void dumpFields()
	{
		for (final Field f : this.getClass().getDeclaredFields())
		{
			f.getName();
		}
	}

	public boolean usesWifi()
	{
		// WIFI_AND_IBEACON makes both checks true, each single-source type makes exactly one true,
		// and a null sourceType makes both false.
		return sourceType == SourceType.WIFI_ONLY || sourceType == SourceType.WIFI_AND_IBEACON;
	}

	public boolean usesIBeacon()
	{
		return sourceType == SourceType.IBEACON_ONLY || sourceType == SourceType.WIFI_AND_IBEACON;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof PositioningConfig) || o == null)
			return false;

		PositioningConfig c = (PositioningConfig) o;
		// Non-short-circuit & evaluates every comparison but gives the same result as &&. Doubles
		// compare with ==, so 0.0 equals -0.0 and a NaN field makes two configs unequal.
		return true
				& weightPrimary == c.weightPrimary
				& rangeMeters == c.rangeMeters
				& maxRangeMeters == c.maxRangeMeters
				& sourceType == c.sourceType
				& staleScanMs == c.staleScanMs
				& enableFilter == c.enableFilter
				& minScans == c.minScans
				& minRssi == c.minRssi
				& maxDistance == c.maxDistance
				& enableSmoothing == c.enableSmoothing
				& hysteresis == c.hysteresis
				& minFingerprints == c.minFingerprints
				& neighborCount == c.neighborCount
				& maxSamples == c.maxSamples
				& historySize == c.historySize
				& windowSize == c.windowSize
				& smoothingFactor == c.smoothingFactor
				& maxSpeed == c.maxSpeed
				& timeoutSec == c.timeoutSec
				& biasOffset == c.biasOffset
				& headingSource == c.headingSource
				& algorithm == c.algorithm
				& clusterSize == c.clusterSize
				& learningRate == c.learningRate
				& gridStep == c.gridStep
				& noiseFloor == c.noiseFloor
				& confidence == c.confidence
				& decayRate == c.decayRate
				& radiusMeters == c.radiusMeters
				& radiusLimit == c.radiusLimit;
	}

	public enum AlgorithmType
	{
		FINGERPRINTS,
		TRILATERATION,
	}

	public enum HeadingSource
	{
		NONE,
		COMPASS,
		GYRO,
		AUTO;

		/**
		 * values() already builds a new array; the clone is a further fresh copy that callers may
		 * modify.
		 */
		public static HeadingSource[] valuesCopy()
		{
			return values().clone();
		}
	}

	public enum SourceType
	{
		IBEACON_ONLY(0),
		WIFI_ONLY(1),
		WIFI_AND_IBEACON(2);

		SourceType(int code)
		{
			this.code = code;
		}

		private final int code;
	}

	/**
	 * Each setter returns this for chaining, and build can be called repeatedly to create
	 * independent configs from the current values.
	 */
	public static class Builder
	{
		private double weightPrimary = 0.70;
		private double weightSecondary = 0.25;
		private double rangeMeters = 5.0;
		private double maxRangeMeters = 5.0;
		/**
		 * With the WIFI_ONLY default, LocationEstimator checks only the Wi-Fi tracker for
		 * staleness and treats iBeacon as stale.
		 */
		private SourceType sourceType = DEFAULT_SOURCE_TYPE;
		private long staleScanMs = 500;

		private boolean enableFilter = true;
		private int minScans = 10;
		private double minRssi = -65.0;
		private double maxDistance = 5.0;
		private boolean enableSmoothing = false;
		private double hysteresis = 2.0;
		private int minFingerprints = 1;
		private int neighborCount = 1;
		private int maxSamples = 200;
		private int historySize = 20;
		private int windowSize = 7;
		private double smoothingFactor = 1.0;
		private double maxSpeed = 20.0;
		private double timeoutSec = 5.0;
		private double biasOffset = 0.0;
		private HeadingSource headingSource = DEFAULT_HEADING_SOURCE;
		private AlgorithmType algorithm = DEFAULT_ALGORITHM;
		private int clusterSize = 3;
		private double learningRate = 0.1;
		private int gridStep = 1;
		private double noiseFloor = 0.05;
		private double confidence = 0.30;
		private double decayRate = LN2;
		private double radiusMeters = 2.0;
		private double radiusLimit = 4.0;


		public PositioningConfig build()
		{
			return new PositioningConfig(this);
		}


		public Builder setEnableFilter(boolean enableFilter)
		{
			this.enableFilter = enableFilter;
			return this;
		}

		/**
		 * A null type is stored as given, which makes LocationEstimator treat both sources as
		 * stale.
		 */
		public Builder setSourceType(SourceType type)
		{
			this.sourceType = type;
			return this;
		}
	}
}
