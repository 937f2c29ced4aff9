// Stand-in for the Base64 helper of the Alipay demo code: encodes bytes to Base64 text (one line,
// no wrapping) through android.util.Base64.
package com.alipay.sdk.pay;

public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
