package com.garrerio.guide.engine.log;

import android.util.Log;

/**
 * App log wrapper over android.util.Log with the tag "garrerio". Nothing is written unless the
 * debug flag is on; the static field and setDebug switch the same flag.
 */
public class Logger {

    private static final String TAG = "garrerio";

    public static boolean debug = false;

    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        if (debug) {
            Log.v(TAG, String.valueOf(msg));
        }
    }
}
