/*
 * Tracks a position with a particle filter over fingerprint locations. Each update runs predict,
 * which moves every live particle by the step count along a heading chosen by
 * config.headingSource, then weight, which scores particles against the scans through either the
 * fingerprints or an ObservationModel. It then resamples when scans are present and runs
 * estimatePosition. Particles live in two preallocated buffers that swap after each resample, and
 * slots past particleCount hold particles added by seed or injectFrom until the next resample
 * drops them. Caches keyed by fingerprint index, cleared on each weighting, save repeated
 * nearest-fingerprint and likelihood lookups.
 */
package com.zalsalin.indoors.filter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zalsalin.indoors.Analytics;
import com.zalsalin.indoors.fingerprints.Fingerprint2;
import com.zalsalin.indoors.fingerprints.FingerprintQuery;
import com.zalsalin.indoors.fingerprints.ObservationModel;
import com.zalsalin.indoors.geo.GeoMath;
import com.zalsalin.indoors.geo.GeoPoint;
import com.zalsalin.indoors.geo.PositioningConfig;
import com.zalsalin.indoors.geo.PositioningConfig.AlgorithmType;
import com.zalsalin.indoors.geo.PositioningConfig.HeadingSource;
import com.zalsalin.indoors.geo.ScanList;

import java.util.Random;

public class ParticleFilter
{
  public  static final String            TAG                = "nvz_indoors/" + ParticleFilter.class.getSimpleName();
  private final Fingerprint2             fingerprints;
  private final ObservationModel         model;
  private PositioningConfig              config;
  /**
   * The two fixed particle buffers that particles and nextParticles point at in turn, so
   * resampling copies from one into the other without overwriting sources it still has to read.
   */
  private final Particle[]               particlesA;
  private final Particle[]               particlesB;
  private Particle[]                     particles;
  private Particle[]                     nextParticles;
  /**
   * weights[i] belongs to particles[i]. A zero weight marks a dead particle, which weight and
   * predictAuto skip.
   */
  private final double[]                 weights;
  private final double[]                 cumulativeWeights;
  private double                         weightSum;
  /**
   * Number of particles counted in the last weighting, so weightSum / particleTotal is the mean
   * weight reported as likelihood.
   */
  private double                         particleTotal;
  private final int                      particleCount;
  private final FilterStats              stats;
  private final String                   name;
  private final String                   modeName;
  private boolean                        initialized;
  private volatile GeoPoint              estimate;
  private volatile double                spread;                        // maximum distance in meters between estimate and particles

  private int[]                          activeIndices;
  private final Random                   random             = new Random();

  /**
   * Candidate fingerprint indices and their values, later turned into running totals, used by
   * resetFromScans to sample starting fingerprints.
   */
  private int[]                          candidateIndices;
  private int[]                          cumulativeIndices;

  /**
   * Count of extra particles held after the first particleCount. Loops over live particles run to
   * particleCount + injectCount.
   */
  private int                            injectCount;

  private Fingerprint2.Scratch           scratch;
  private SparseArray<Double>[]          cachesByCode;                  // one cache per offset, indexed by (offset - first offset) / 5

  /**
   * Caches keyed by the query's index, holding the nearest-fingerprint distance and the
   * fingerprint index found, cleared by clearCaches.
   */
  private SparseIntArray                 indexCache         = new SparseIntArray();
  private SparseArray<Float>             valueCache         = new SparseArray<Float>();
  private int                            valueCacheHits;
  private int                            valueCacheMisses;
  private int                            floatCacheHits;
  private int                            floatCacheMisses;

  /**
   * Steps predicted since the last reset; in GYRO mode this decides when compass-guided headings
   * stop.
   */
  private int                            stepsSinceReset;
  /**
   * Scan updates since the last reset; it is zero only on the first resample, which is when
   * headings get randomized.
   */
  private int                            scansSinceReset;




  /**
   * Manage one particle filter, weighted either by fingerprints or by an
   * observation model.  The particles are initialized on the first update
   * that has scans.
   */
  public ParticleFilter(String name, PositioningConfig config, Fingerprint2 fingerprints, ObservationModel model)
  {
    this.name = name;
    this.config = config;
    this.fingerprints = fingerprints;
    this.model = model;
    scratch = new Fingerprint2.Scratch();
    activeIndices = fingerprints.getActiveIndices();

    candidateIndices = new int[fingerprints.getCount()];
    cumulativeIndices = new int[fingerprints.getCount()];
    initialized = false;

    if (config.headingSource == HeadingSource.COMPASS)
    {
      modeName = "Compass";
    }
    else if (config.headingSource == HeadingSource.GYRO)
    {
      modeName = "Gyro";
    }
    else if (config.headingSource == HeadingSource.AUTO)
    {
      modeName = "Auto";
    }
    else
    {
      modeName = "None";
    }

    // A filter named recovery (in any case) gets fixed 100-slot arrays with historySize particles,
    // leaving 100 - historySize slots for injection. Other filters double maxSamples, so as many
    // particles again can be injected.
    if (name.compareToIgnoreCase("recovery") == 0)
    {
      particleCount = config.historySize;

      particlesA = new Particle[100];
      particlesB = new Particle[100];
      weights = new double[100];
      cumulativeWeights = new double[100];
    }
    else
    {
      particleCount = config.maxSamples;

      particlesA = new Particle[2 * particleCount];
      particlesB = new Particle[2 * particleCount];
      weights = new double[2 * particleCount];
      cumulativeWeights = new double[2 * particleCount];
    }

    // Every Particle object is created once here and reused, and later code only copies values
    // into them.
    for (int i = 0; i < particlesA.length; i++)
    {
      particlesA[i] = new Particle();
      particlesB[i] = new Particle();
    }

    particles = particlesA;
    nextParticles = particlesB;

    stats = new FilterStats();
    injectCount = 0;

    // One likelihood cache per OFFSETS entry, so particles with different codes never share a
    // cached value.
    cachesByCode = new SparseArray[PositioningConfig.OFFSETS.length];

    for (int i = 0; i < PositioningConfig.OFFSETS.length; i++)
    {
      cachesByCode[i] = new SparseArray<Double>();
    }
  }


  public String getName()
  {
    return name;
  }


  public boolean isInitialized()
  {
    return initialized;
  }


  /**
   * Predict and weight particles on each update.  Initialization ("reset")
   * is done on the first call that has non-empty scans.
   * @param absHeading Geomagnetic
   * @param relHeading Gyroscope
   */
  public void update(final ScanList scans, final int stepCount, final double absHeading, final double relHeading)
  {
    final long startMs = System.currentTimeMillis();
    final boolean hasScans = scans != null && scans.size > 0;

    // A reset needs scans, so updates before the first scan only refresh stats and leave the
    // estimate null.
    if (!initialized && hasScans)
    {
      resetFromScans(scans);
      initialized = true;
    }

    if (initialized)
    {
      // Predict and weight run even without scans. Fingerprint weighting then only zeroes
      // particles whose nearest fingerprint is missing or too far, and nothing is resampled.
      predict(stepCount, absHeading, relHeading);
      weight(scans);

      if (hasScans)
      {
        // In gyro mode, use low-variance resampling until the first steps have been taken.
        boolean n_first_steps_affect_clusters_only = config.headingSource == HeadingSource.GYRO && stepsSinceReset <= config.clusterSize;

        resample(n_first_steps_affect_clusters_only);

        if (config.headingSource == HeadingSource.GYRO || config.headingSource == HeadingSource.AUTO)
        {
          // This runs only on the first scan update after a reset, after that update's resample,
          // giving gyro-integrating particles spread-out headings from then on.
          if (scansSinceReset == 0)
          {
            randomizeHeadings();
          }
        }

        scansSinceReset++;
      }
    }

    estimatePosition();

    stats.elapsedMs = System.currentTimeMillis() - startMs;
    stats.distance = config.weightPrimary * stepCount;
    stats.scanCount = hasScans ? scans.getSize() : 0;
    stats.scans = scans;
    stats.absHeading = absHeading;
    stats.relHeading = relHeading;
    // The mean particle weight of the last weighting. A fresh reset sets both terms to the
    // particle total, so it reports 1.
    stats.likelihood = weightSum / particleTotal;
    stats.mode = modeName;
    stats.particles = particles;
    stats.particleCount = particleCount;
  }


  public void seed(ScanList scans)
  {
    if (scans != null && scans.size > 0)
    {
      // Makes particleCount + injectCount equal 100, so resetFromScans fills slots 0 to 99; for
      // the recovery filter that is its whole array.
      injectCount = 1 * 100 - particleCount;
      resetFromScans(scans);
      initialized = true;
    }
  }


  /**
   * Gives every live particle, injected ones included, a uniform heading in [0, 360).
   */
  public void randomizeHeadings()
  {
    for (int i = 0; i < (particleCount + injectCount); i++)
    {
      particles[i].heading = (float) (Math.random() * 360);
    }
  }


  public void injectFrom(ParticleFilter other)
  {
    long startMs = System.currentTimeMillis();

    // Copies as many of the other filter's leading particles as fit in the spare slots. For
    // example, a recovery filter with historySize 40 takes up to 60.
    injectCount = Math.min(particles.length - particleCount, other.particleCount);

    for (int i = 0; i < injectCount; i++)
    {
      particles[particleCount + i].copyFrom(other.particles[i]);
      // Injected particles start at weight 1 and take part in predict, weight and the next
      // resample, which then drops the tail.
      weights[particleCount + i] = 1;
    }

    // Marks the filter initialized even if it never saw scans, so the next update predicts and
    // weights what is in the arrays.
    initialized = true;
  }


  public FilterStats getStats()
  {
    return stats;
  }


  /**
   * Return the weighted mean position of the particles, moved to the nearest
   * particle at a valid location when there is one.
   */
  public GeoPoint getEstimate()
  {
    return estimate;
  }


  /**
   * Return maximum distance in meters from the weighted mean to any weighted particle.
   * @return  maximum particle distance in meters
   */
  public double getSpread()
  {
    return spread;
  }


  private void resetFromScans(ScanList scans)
  {
    // Initialize particles with a random jitter around fingerprints that match the scans.

    if (scans == null || scans.size == 0)
    {
      initialized = false;
      return;
    }

    final long startMs = System.currentTimeMillis();
    double[] latlng = new double[2];
    // Matching uses a copy, so whatever filterScans does to the list leaves the caller's scans as
    // they were.
    ScanList localScans = new ScanList();
    localScans.copyFrom(scans);

    // Filter the copied scans before matching them against fingerprints.
    fingerprints.filterScans(localScans);
    int filteredCount = fingerprints.findCandidates(localScans, candidateIndices, cumulativeIndices);

    int total = 0;

    // Turns the values in cumulativeIndices into running totals. For example, 2, 1, 3 becomes 2,
    // 3, 6 with a total of 6.
    for (int i = 0; i < filteredCount; i++)
    {
      cumulativeIndices[i] = (total += cumulativeIndices[i]);
    }

    for (int i = 0; i < particleCount + injectCount; i++)
    {
      // Draws a candidate with a chance proportional to its value. An offset of 4 out of 6 passes
      // 2 and 3 and stops at index 2, whose total is 6.
      int offset = (int) (total * Math.random());
      int index = 0;

      while (offset >= cumulativeIndices[index])
      {
        index++;
      }

      // Jitter from the anchor fingerprint.
      int fingerprintIndex = candidateIndices[index];
      GeoPoint location = fingerprints.getLocation(fingerprintIndex);

      double latitude = location.latitude;
      double longitude = location.longitude;
      double jitterDegrees = Math.random() * 360;
      // Each particle lands at a random bearing, up to config.smoothingFactor away from its anchor
      // fingerprint.
      double jitterMeters = Math.random() * config.smoothingFactor;

      GeoMath.destination(latitude, longitude, jitterDegrees, jitterMeters, latlng);

      particles[i].posX = (float) latlng[0];
      particles[i].posY = (float) latlng[1];
      particles[i].heading = (float) (Math.random() * 360);
      particles[i].offset = (short) 0;
      // With enableSmoothing on, a particle gets a random OFFSETS entry as its code, which picks
      // its likelihood cache and is passed to computeLikelihood; otherwise the code is 0.
      particles[i].code = (byte) (!config.enableSmoothing ? 0 : PositioningConfig.OFFSETS[(int) (Math.random() * PositioningConfig.OFFSETS.length)]);

      if (config.headingSource == HeadingSource.AUTO)
      {
        // In AUTO mode about half the particles are absolute and later add relHeading to their own
        // heading. The rest keep an offset to absHeading, drawn as a Gaussian scaled by
        // config.rangeMeters.
        particles[i].absolute = Math.random() > .5;

        if (!particles[i].absolute)
        {
          particles[i].offset = (short) Math.round(random.nextGaussian() * config.rangeMeters);
        }
      }

      weights[i] = 1;
    }

    // All weights are 1 here, so weightSum and particleTotal both equal the particle count and the
    // mean weight is 1.
    weightSum = particleCount + injectCount;
    particleTotal = particleCount + injectCount;
    initialized = true;

    stepsSinceReset = 0;
    scansSinceReset = 0;

    stats.reset();
    stats.elapsedMs = System.currentTimeMillis() - startMs;
    stats.particles = particles;
    stats.particleCount = particleCount;
    stats.mode = modeName;
  }


  private void predict(final int stepCount, final double absHeading, final double relHeading)
  {
    final long startMs = System.currentTimeMillis();
    // Only the GYRO and AUTO predictors advance stepsSinceReset, the count that decides when gyro
    // mode stops using low-variance resampling.
    switch (config.headingSource)
    {
      case NONE:
        predictNone(stepCount);
        break;
      case COMPASS:
        predictCompass(stepCount, absHeading);
        break;
      case GYRO:
        predictGyro(stepCount, absHeading, relHeading);
        break;
      case AUTO:
        predictAuto(stepCount, absHeading, relHeading);
        break;
    }
  }


  private void predictAuto(final int stepCount, final double absHeading, final double relHeading)
  {
    double[] latlng = new double[2];

    for (int i = 0; i < particleCount + injectCount; i++)
    {
      // Dead particles keep their old position and heading; no other predictor skips them.
      if (weights[i] == 0)
      {
        continue;
      }

      // Each particle moves stepCount times weightPrimary, plus Gaussian noise scaled by
      // weightSecondary. With 0 steps the distance is 0.
      double distance = stepCount * (config.weightPrimary + random.nextGaussian() * config.weightSecondary);
      double heading;

      if (particles[i].absolute)
      {
        // Absolute particles add relHeading to their own heading, with Gaussian noise scaled by
        // config.maxRangeMeters.
        heading = particles[i].heading + relHeading + random.nextGaussian() * config.maxRangeMeters;

        // Keep the gyro-tracked heading within 90 degrees of the compass heading.
        if (Math.abs(GeoMath.angleDifference(absHeading, heading)) > 90)
        {
          // The heading is redrawn uniformly within ±90 of absHeading. For example, absHeading 10
          // and heading 150 differ by 140, so the new heading falls in [-80, 100).
          heading = absHeading + (Math.random() - 0.5) * 2 * 90;
        }
      }
      else
      {
        // Offset particles random-walk their offset, cut to a whole number by the short cast, and
        // head at absHeading plus that offset.
        particles[i].offset = (short) (int) (particles[i].offset + random.nextGaussian() * config.rangeMeters);
        heading = particles[i].offset + absHeading;
      }

      GeoMath.destination(particles[i].posX, particles[i].posY, Math.toRadians(heading), distance, latlng);

      particles[i].posX = (float) latlng[0];
      particles[i].posY = (float) latlng[1];
      particles[i].heading = (float) heading;
    }

    stepsSinceReset += stepCount;
  }


  private void predictCompass(final int stepCount, final double absHeading)
  {
    double[] latlng = new double[2];

    for (int i = 0; i < particleCount + injectCount; i++)
    {
      double distance = stepCount * (config.weightPrimary + random.nextGaussian() * config.weightSecondary);
      // Every particle follows the compass with its own Gaussian noise scaled by
      // config.rangeMeters, keeping no heading of its own between updates.
      double heading = absHeading + random.nextGaussian() * config.rangeMeters;

      GeoMath.destination(particles[i].posX, particles[i].posY, Math.toRadians(heading), distance, latlng);

      particles[i].posX = (float) latlng[0];
      particles[i].posY = (float) latlng[1];
      particles[i].heading = (float) heading;
    }
  }


  private void predictGyro(final int stepCount, final double absHeading, final double relHeading)
  {
    double[] latlng = new double[2];

    for (int i = 0; i < particleCount + injectCount; i++)
    {
      double distance = stepCount * (config.weightPrimary + random.nextGaussian() * config.weightSecondary);
      double heading;

      // Once more than config.clusterSize steps have passed since the reset, every particle adds
      // relHeading to its own heading.
      if (stepsSinceReset > config.clusterSize)
      {
        heading = particles[i].heading + relHeading + random.nextGaussian() * config.maxRangeMeters;
      }
      else
      {
        // Until then, the first learningRate * particleCount particles follow the compass. With
        // 0.3 and 1000 particles that is indices 0 to 299, while the rest, injected ones included,
        // add relHeading.
        if (i < (int) (config.learningRate * particleCount))
        {
          heading = absHeading + random.nextGaussian() * config.rangeMeters;
        }
        else
        {
          heading = particles[i].heading + relHeading + random.nextGaussian() * config.maxRangeMeters;
        }
      }

      GeoMath.destination(particles[i].posX, particles[i].posY, Math.toRadians(heading), distance, latlng);

      particles[i].posX = (float) latlng[0];
      particles[i].posY = (float) latlng[1];
      particles[i].heading = (float) heading;
    }

    stepsSinceReset += stepCount;
  }


  private void predictNone(final int stepCount)
  {
    double[] latlng = new double[2];

    for (int i = 0; i < particleCount + injectCount; i++)
    {
      double distance = stepCount * (config.weightPrimary + random.nextGaussian() * config.weightSecondary);
      // With no heading source each particle moves in a uniformly random direction, so the cloud
      // spreads by the step length.
      double heading = Math.random() * 360;

      GeoMath.destination(particles[i].posX, particles[i].posY, Math.toRadians(heading), distance, latlng);

      particles[i].posX = (float) latlng[0];
      particles[i].posY = (float) latlng[1];
      particles[i].heading = (float) heading;
    }
  }


  private void weight(ScanList scans)
  {
    weightSum = 0;

    if (config.algorithm == AlgorithmType.FINGERPRINTS)
    {
      final long startMs = System.currentTimeMillis();
      final boolean hasScans = scans != null && scans.size > 0;
      final double K = scanExponent(hasScans ? scans.size : 0);

      // Cached values depend on this update's scans, so the caches are emptied on each weighting.
      clearCaches();

      FingerprintQuery query = fingerprints.createQuery();
      FingerprintQuery fingerprint = fingerprints.createQuery();

      for (int i = 0; i < (particleCount + injectCount); i++)
      {
        // Dead particles stay at weight 0 until resampling replaces them.
        if (weights[i] == 0)
        {
          continue;
        }

        query.setPosition(particles[i].posX, particles[i].posY);

        // This also points fingerprint at the nearest active fingerprint, whose index keys the
        // likelihood cache below.
        double distance = fingerprintDistance(query, fingerprint, activeIndices);
        boolean onPath = fingerprints.isOnPath(query);

        // A particle whose nearest-fingerprint distance is NaN or above config.maxSpeed is
        // dropped, whether or not there are scans.
        if (Double.isNaN(distance) || distance > config.maxSpeed)
        {
          weights[i] = 0;
        }
        else if (hasScans)
        {
          // Call cachedLikelihood().
          double logL = cachedLikelihood(scans, particles[i].code, fingerprint, scratch, activeIndices);

          // Weights multiply across updates until resampling resets them to 1. A distance above 1
          // also divides by distance to the power config.timeoutSec, so distance 2 with exponent 2
          // divides by 4.
          weights[i] *= Math.pow(logL, K) / (distance > 1 ? Math.pow(distance, config.timeoutSec) : 1);
          weights[i] *= !onPath ? 0 : 1;
        }

        weightSum += weights[i];
      }

      // When every particle is dead the filter falls back to uninitialized, so the next update
      // with scans reseeds from fingerprints.
      if (weightSum == 0)
      {
        initialized = false;
      }
    }
    else
    {
      // The model branch replaces every weight outright rather than multiplying, so dead particles
      // can come back.
      final double K = scanExponent(model.countScans(scans));

      for (int i = 0; i < (particleCount + injectCount); i++)
      {
        weights[i] = Math.pow(model.likelihood(scans, new GeoPoint(particles[i].posX, particles[i].posY)), K);
        weightSum += weights[i];
      }
    }

    particleTotal = particleCount + injectCount;
  }


  private void clearCaches()
  {
    for (int i = 0; i < PositioningConfig.OFFSETS.length; i++)
    {
      cachesByCode[i].clear();
    }

    valueCacheHits = 0;
    valueCacheMisses = 0;

    indexCache.clear();
    valueCache.clear();

    floatCacheHits = 0;
    floatCacheMisses = 0;
  }


  private float fingerprintDistance(FingerprintQuery query, FingerprintQuery fingerprint, int[] activeIndices)
  {
    // POSITIVE_INFINITY marks a miss, so an infinite distance is looked up again every time.
    // Particles whose query has the same index share one findNearest result.
    Float result = valueCache.get(query.index, Float.POSITIVE_INFINITY);
    int index = indexCache.get(query.index, -1);

    if (!Float.isInfinite(result))
    {
      // Restore the cached nearest fingerprint index.
      floatCacheHits++;
      fingerprint.setIndex(index);
    }
    else
    {
      floatCacheMisses++;
      result = fingerprints.findNearest(query, fingerprint, activeIndices);
      valueCache.put(query.index, result);
      indexCache.put(query.index, fingerprint.index);
    }

    return result;
  }


  private double cachedLikelihood(ScanList scans, byte offsetMeters, FingerprintQuery fingerprintPos, Fingerprint2.Scratch scratch, int[] activeIndices)
  {
    int geocode = fingerprintPos.index;
    int offsetIndex = (offsetMeters - PositioningConfig.OFFSETS[0]) / 5;

    // Likelihoods are keyed by fingerprint index within the code's cache, so particles at the same
    // fingerprint with the same code compute it once per weighting.
    Double result = cachesByCode[offsetIndex].get(geocode);

    if (result != null)
    {
      valueCacheHits++;
    }
    else
    {
      valueCacheMisses++;
      fingerprints.computeLikelihood(scans, offsetMeters, fingerprintPos, scratch, activeIndices);
      // The result is read from the shared scratch right after computeLikelihood, before another
      // call reuses it.
      result = scratch.likelihood;
      cachesByCode[offsetIndex].put(geocode, result);
    }

    return result;
  }


  private double scanExponent(int scanCount)
  {
    // Returns K, the power applied to likelihoods. With biasOffset below 0.00001 it is
    // 1/scanCount, so 4 scans give 0.25 and a likelihood of 0.0016 becomes 0.2; otherwise
    // biasOffset is used, and with no scans K is 1.
    return scanCount == 0 ? 1 : (config.biasOffset < .00001 ? 1 / (double) scanCount : config.biasOffset);
  }


  private void resample(boolean kidnap)
  {
    final long startMs = System.currentTimeMillis();
    final int size = particleCount + injectCount;
    // Builds cumulative normalized weights. For example, weights 1 and 3 with a sum of 4 give 0.25
    // and 1.0.
    cumulativeWeights[0] = weights[0] / weightSum;

    for (int i = 1; i < size; i++)
    {
      cumulativeWeights[i] = cumulativeWeights[i - 1] + weights[i] / weightSum;

      byte offsetMeters = particles[i].code;
      boolean absolute = particles[i].absolute;

      if (!particles[i].absolute)
      {
        short offset = particles[i].offset;
      }
    }

    // Setting the last entry to exactly 1 stops rounding from letting a draw run past the end in
    // the search loops.
    cumulativeWeights[size - 1] = 1;

    // Low-variance resampling is used while gyro mode is within its first clusterSize steps, and
    // multinomial resampling otherwise.
    if (kidnap)
    {
      resampleLowVariance();
    }
    else
    {
      resampleMultinomial();
    }

    if (config.headingSource == HeadingSource.AUTO)
    {
      for (int j = 0; j < size; j++)
      {
        // About 30% of particles redraw their type after each resample, half of them becoming
        // absolute, so both kinds keep appearing.
        if (Math.random() > 0.7)
        {
          particles[j].absolute = Math.random() > .5;

          if (!particles[j].absolute)
          {
            particles[j].offset = (short) Math.round(random.nextGaussian() * config.rangeMeters);
          }
        }
      }
    }

    // Only particleCount particles come out of resampling, so the injected tail is dropped here.
    injectCount = 0;
  }


  private void resampleMultinomial()
  {
    for (int i = 0; i < particleCount; i++)
    {
      // Each new particle independently takes the first index whose cumulative weight reaches a
      // uniform draw. With 0.25 and 1.0, a draw of 0.6 picks index 1.
      double probability = Math.random();
      int offset = 0;

      while (probability > cumulativeWeights[offset])
      {
        offset++;
      }

      nextParticles[i].copyFrom(particles[offset]);
      weights[i] = 1;
    }

    // The swap makes the resampled set current and reuses the old buffer as the next target.
    Particle[] swap = particles;
    particles = nextParticles;
    nextParticles = swap;
  }


  private void resampleLowVariance()
  {
    // Uses one random start in [0, 1/particleCount) and evenly spaced pointers, and offset only
    // moves forward. With 2 particles and a start of 0.1, pointers 0.1 and 0.6 pick indices 0 and
    // 1 for cumulative weights 0.25 and 1.0.
    final double rc = Math.random() / particleCount;
    int offset = 0;

    for (int i = 0; i < particleCount; i++)
    {
      double m = rc + (double) i / (double) particleCount;

      while (m > cumulativeWeights[offset])
      {
        offset++;
      }

      nextParticles[i].copyFrom(particles[offset]);
      weights[i] = 1;
    }

    Particle[] swap = particles;
    particles = nextParticles;
    nextParticles = swap;
  }


  private void estimatePosition()
  {
    // An uninitialized filter reports no estimate and an infinite spread.
    if (!initialized)
    {
      estimate = null;
      spread = Double.POSITIVE_INFINITY;
      return;
    }

    final long startMs = System.currentTimeMillis();
    double x = 0;
    double y = 0;
    double sum = 0;
    int count = 0;

    // Only the first particleCount particles count, and the !(w > 0) test skips NaN weights as
    // well as zero.
    for (int i = 0; i < particleCount; i++)
    {
      if (!(weights[i] > 0))
      {
        continue;
      }

      x += particles[i].posX * weights[i];
      y += particles[i].posY * weights[i];
      sum += weights[i];
      count++;
    }

    // With no positive weight, the previous estimate and spread stay as they were.
    if (count == 0)
    {
      return;
    }

    estimate = new GeoPoint(x / sum, y / sum);
    double maxDistance = 0;
    double minDistance = Double.POSITIVE_INFINITY;
    int minIndex = -1;

    for (int i = 0; i < particleCount; i++)
    {
      if (!(weights[i] > 0))
      {
        continue;
      }

      // Spread is measured from the weighted mean, before the estimate may move to a particle.
      double tempDistance = GeoMath.distanceMeters(estimate.latitude, estimate.longitude, particles[i].posX, particles[i].posY);

      if (tempDistance > maxDistance)
      {
        maxDistance = tempDistance;
      }

      // The estimate then moves to the particle nearest the mean that lies at a valid location; if
      // none is valid, the mean stays.
      if (tempDistance < minDistance && fingerprints.isValidLocation(particles[i].posX, particles[i].posY))
      {
        minIndex = i;
        minDistance = tempDistance;
      }
    }

    if (minIndex != -1)
    {
      estimate = new GeoPoint(particles[minIndex].posX, particles[minIndex].posY);
    }

    spread = maxDistance;
  }


  /**
   * Bundles one update's inputs so two filters can be updated together from a Runnable.
   */
  public static class FilterRunnable implements Runnable
  {
    private final ParticleFilter  filter;
    private final ParticleFilter  otherFilter;
    private final int             stepCount;
    private final double          absHeading;
    private final double          relHeading;
    /**
     * The scans are copied at construction, so later changes to the caller's list do not reach the
     * update.
     */
    private final ScanList        scanCopy           = new ScanList();



    public FilterRunnable(ParticleFilter filterA, ParticleFilter filterB, ScanList scans, int stepCount, double absHeading, double relHeading)
    {
      this.filter = filterA;
      this.otherFilter = filterB;
      scanCopy.copyFrom(scans);
      this.stepCount = stepCount;
      this.absHeading = absHeading;
      this.relHeading = relHeading;
    }


    @Override
    public void run()
    {
      // otherFilter is updated before filter, each skipped when null, and both receive the same
      // scan copy.
      if (otherFilter != null)
      {
        otherFilter.update(scanCopy, stepCount, absHeading, relHeading);
      }

      if (filter != null)
      {
        filter.update(scanCopy, stepCount, absHeading, relHeading);
      }

      Analytics.getInstance().notifyUpdate("all");
    }


    @Override
    public String toString()
    {
      return String.format("FilterRunnable, pf %s, %d scans, %d steps, %.1f abs deg, %.1f rel deg", filter.name, scanCopy.getSize(), stepCount, absHeading, relHeading);
    }


  }


  /**
   * One hypothesis. posX holds latitude and posY longitude, in the order used with GeoMath and
   * GeoPoint. code selects the likelihood offset, and absolute with offset set the AUTO-mode
   * heading rule.
   */
  public static class Particle
  {
    public volatile float  posX;
    public volatile float  posY;
    public volatile float  heading;
    public volatile byte   code;
    public volatile boolean absolute;
    public volatile short  offset;



    /**
     * Resampling and injection copy values with this instead of sharing Particle objects between
     * slots.
     */
    public void copyFrom(Particle rhs)
    {
      this.posX = rhs.posX;
      this.posY = rhs.posY;
      this.heading = rhs.heading;
      this.code = rhs.code;
      this.absolute = rhs.absolute;
      this.offset = rhs.offset;
    }


    @Override
    public String toString()
    {
      return String.format("%.6f, %.6f, %d deg", posX, posY, (int) heading);
    }

  }


}
