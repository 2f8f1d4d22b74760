/*
 * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS by sending the open call screen to its small view when the
 * home key caused the broadcast.
 */
package com.taldezo.ane.agora.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldezo.ane.agora.AgoraAppConst;

/**
 * Registered by the call screen for ACTION_CLOSE_SYSTEM_DIALOGS: when the home key closes them, the
 * open call goes to the small view, as its small-view button does.
 */
public class HomeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal handles a missing reason extra; any other reason is
        // ignored.
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            AgoraAppConst.currentActivity.didClickSmallViewButton();
        }
    }
}
