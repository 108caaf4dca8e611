/*
 * Holds the latest per-update snapshot of a particle filter, written by ParticleFilter.update and
 * resetFromScans and read through volatile fields.
 */
package com.zalsalin.indoors.filter;

import com.zalsalin.indoors.geo.ScanList;

public class FilterStats
{
  public volatile double         absHeading;
  public volatile double         relHeading;
  public volatile ScanList       scans;
  public volatile int            scanCount;
  public volatile double         distance;
  public volatile double         likelihood;
  public volatile long           elapsedMs;
  public volatile ParticleFilter.Particle[] particles;
  public volatile int            particleCount;
  public volatile String         mode;


  public void reset()
  {
    elapsedMs = 0;
    distance = 0;
    scanCount = 0;
    scans = null;
    absHeading = 0;
    relHeading = 0;
    // NaN marks that no weighting has run since the reset, and toString then prints NaN for logL.
    likelihood = Double.NaN;
    mode = "";
    particles = null;
    particleCount = 0;
  }


  @Override
  public String toString()
  {
    return String.format("%d scans, %d poses, %.1f logL, %d msec", scanCount, particleCount, Math.log(likelihood), elapsedMs);
  }
}
