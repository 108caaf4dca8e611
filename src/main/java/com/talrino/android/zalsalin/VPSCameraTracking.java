package com.talrino.android.zalsalin;

/**
 * The visual positioning service's answer to a tracking request (read with Gson).
 */
public class VPSCameraTracking
{
    public static class DTO
    {
        public Position position;
    }

    public static class Position
    {
        public String siteID;
        public Integer levelID;
        public Double lat;
        public Double lng;
        public Double roc;
    }
}
