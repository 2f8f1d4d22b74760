// Stand-in for the AIR runtime's FREContext (com.adobe.fre). Status events, which the runtime hands to
// ActionScript, are printed one a line as "status: <code> | <level>".
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** The host's part: the runtime gives each context the AIR app's activity. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        // Prints at once on the calling thread; AIR delivers the event asynchronously instead.
        System.out.println("status: " + code + " | " + level);
    }
}
