package com.zalsalin.indoors.location;

/**
 * A position resolved by the positioning service: site, level, latitude/longitude and radius of confidence (meters).
 */
public class IndoorsPosition
{
    public final String siteId;
    public final Integer levelId;
    public final Double latitude;
    public final Double longitude;
    public final Double roc;

    public IndoorsPosition(String siteId, Integer levelId, Double latitude, Double longitude, Double roc)
    {
        this.siteId = siteId;
        this.levelId = levelId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.roc = roc;
    }

    @Override
    public String toString()
    {
        return String.format("Site %s, level %s: %.6f, %.6f (%s m)", siteId, levelId, latitude, longitude, roc);
    }
}
