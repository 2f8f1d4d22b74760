// Stand-in for the cloud speech SDK's SpeechUtility (com.iflytek.cloud): the SDK's set-up for an app
// id, which recognizers need.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    /** Null, and no set-up, without an app id. */
    public static synchronized SpeechUtility createUtility(Context context, String appId) {
        if (appId != null && !appId.isEmpty()) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static boolean isCreated() {
        return utility != null;
    }
}
