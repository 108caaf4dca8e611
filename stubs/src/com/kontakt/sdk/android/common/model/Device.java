package com.kontakt.sdk.android.common.model;

import java.util.UUID;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a beacon as the cloud describes it (unique id and its proximity UUID / major / minor config). */
public class Device {

    public static class Config {
        private final UUID proximity;
        private final int major;
        private final int minor;

        public Config(UUID proximity, int major, int minor) {
            this.proximity = proximity;
            this.major = major;
            this.minor = minor;
        }

        public UUID getProximity() {
            return proximity;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }
    }

    private final String uniqueId;
    private final Config config;

    public Device(String uniqueId, Config config) {
        this.uniqueId = uniqueId;
        this.config = config;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Config getConfig() {
        return config;
    }
}
