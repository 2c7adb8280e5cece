package com.garrerio.guide.engine;

import android.content.Context;

/**
 * Engine-wide singleton started by the application; it keeps the application context.
 */
public class EngineManager {

    private static final EngineManager instance = new EngineManager();

    private Context context;

    private EngineManager() {
    }

    public static EngineManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
