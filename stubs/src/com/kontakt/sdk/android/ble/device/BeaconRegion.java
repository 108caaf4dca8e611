package com.kontakt.sdk.android.ble.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.UUID;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): an iBeacon region (identifier, proximity UUID, major, minor), made with its Builder. */
public class BeaconRegion implements IBeaconRegion {
    private final String identifier;
    private final UUID proximity;
    private final int major;
    private final int minor;

    private BeaconRegion(String identifier, UUID proximity, int major, int minor) {
        this.identifier = identifier;
        this.proximity = proximity;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    public UUID getProximity() {
        return proximity;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(proximity == null ? null : proximity.toString());
        dest.writeInt(major);
        dest.writeInt(minor);
    }

    public static final Parcelable.Creator<BeaconRegion> CREATOR = new Parcelable.Creator<BeaconRegion>() {
        @Override
        public BeaconRegion createFromParcel(Parcel in) {
            String identifier = in.readString();
            String proximity = in.readString();
            return new BeaconRegion(identifier, proximity == null ? null : UUID.fromString(proximity), in.readInt(), in.readInt());
        }

        @Override
        public BeaconRegion[] newArray(int size) {
            return new BeaconRegion[size];
        }
    };

    public static class Builder {
        private String identifier;
        private UUID proximity;
        private int major;
        private int minor;

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setProximity(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setMajor(int major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        /** Secure (shuffled) ids are not resolved by the stand-in. */
        public Builder setShuffled(boolean shuffled) {
            return this;
        }

        public BeaconRegion build() {
            return new BeaconRegion(identifier, proximity, major, minor);
        }
    }
}
