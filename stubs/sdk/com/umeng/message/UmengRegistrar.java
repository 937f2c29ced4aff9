// Stand-in for the Umeng push UmengRegistrar: the device's push registration id. No push service
// registers this device here, so the id is empty, as the SDK answers before registration.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
