/*
 * On a token refresh, stores the new Firebase instance token in SavedPreferences, then calls
 * Utility.registerOnServer only when Utility.GCMIntentRegister returns a non-empty id and the
 * stored app id is neither empty nor "0".
 */
package com.seltetix.create.app.v2.push_notification;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;

public class FirebaseIdServices extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SavedPreferences.getInstance().storeDeviceToken(refreshedToken);

        String _regId = Utility.GCMIntentRegister();

        String strUserId = ApiParameters.getAppId(getApplicationContext());
        Log.i("regid", "is" + _regId);
        // An app id of "0" counts the same as a missing one, so no registration call is made for
        // it.
        if (!_regId.equals("") && _regId.length() != 0 && !TextUtils.isEmpty(strUserId) && !strUserId.equalsIgnoreCase("0")) {
            Utility.registerOnServer();
        }
        System.out.println("device token is " + " " + refreshedToken);
    }
}
