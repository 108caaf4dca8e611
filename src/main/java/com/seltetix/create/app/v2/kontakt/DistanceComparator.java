/*
 * Orders beacon devices by reported distance, farthest first: compare returns 1 when o1 is closer,
 * so sorting puts larger distances ahead.
 */
package com.seltetix.create.app.v2.kontakt;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

import java.util.Comparator;

public class DistanceComparator implements Comparator<IBeaconDevice>
{
    @Override
    public int compare(IBeaconDevice o1, IBeaconDevice o2)
    {

        if(o1.getDistance()<o2.getDistance()) {
            return 1;
        }
        if(o1.getDistance() > o2.getDistance()) {
            return -1;
        }

        return 0;
    }
}
