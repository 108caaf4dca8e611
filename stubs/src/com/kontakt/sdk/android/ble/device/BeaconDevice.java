package com.kontakt.sdk.android.ble.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a sighted iBeacon that a caller builds and hands to ProximityManager.deliver. */
public class BeaconDevice implements IBeaconDevice {
    private final String uniqueId;
    private final int major;
    private final int minor;
    private final double distance;

    public BeaconDevice(String uniqueId, int major, int minor, double distance) {
        this.uniqueId = uniqueId;
        this.major = major;
        this.minor = minor;
        this.distance = distance;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    /**
     * Returns the value given to the constructor, whereas the SDK derives distance from signal
     * strength and tx power.
     */
    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeDouble(distance);
    }

    public static final Parcelable.Creator<BeaconDevice> CREATOR = new Parcelable.Creator<BeaconDevice>() {
        @Override
        public BeaconDevice createFromParcel(Parcel in) {
            return new BeaconDevice(in.readString(), in.readInt(), in.readInt(), in.readDouble());
        }

        @Override
        public BeaconDevice[] newArray(int size) {
            return new BeaconDevice[size];
        }
    };
}
