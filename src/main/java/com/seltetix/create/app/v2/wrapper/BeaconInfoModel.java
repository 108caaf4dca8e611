/*
 * Wraps the "devices" array of beacon entries; the list starts empty, so a response without the
 * key still gives an empty list, while an explicit JSON null sets it to null.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BeaconInfoModel {
        @Expose
        @SerializedName("devices")
        private List<BeaconDeviceModel> devices = new ArrayList<BeaconDeviceModel>();

        public List<BeaconDeviceModel> getDevices() {
            return devices;
        }

        public void setDevices(List<BeaconDeviceModel> devices) {
            this.devices = devices;
        }
}
