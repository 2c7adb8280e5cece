// Stand-in for the Getui push SDK (com.igexin.sdk): push client without the push service (no networking).
package com.igexin.sdk;

import android.content.Context;

/**
 * Push client entry. The push server is not rebuilt, so no client id is ever assigned and no
 * message arrives on its own; a delivered message is acknowledged as the service does.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    /**
     * The id the push server gave this device; null, as none is known here.
     */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * Sets the device's tags; 0 means accepted.
     */
    public int setTag(Context context, Tag[] tags) {
        return 0;
    }

    /**
     * Acknowledges a delivered message; true as for any message the receiver got.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return true;
    }
}
