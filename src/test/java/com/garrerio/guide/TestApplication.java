package com.garrerio.guide;

import com.garrerio.guide.base.BaseApplication;

/**
 * The app's own application class, except that Robolectric's end-of-test onTerminate does not run
 * BaseApplication's process exit (System.exit would end the test JVM). The app's exit path calls
 * onTerminate on BaseApplication's own instance, which is untouched.
 */
public class TestApplication extends BaseApplication {

    @Override
    public void onTerminate() {
    }
}
