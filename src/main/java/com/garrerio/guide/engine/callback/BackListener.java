/*
 * Callback contract that receives the stored Intent when a back event is announced.
 */
package com.garrerio.guide.engine.callback;

import android.content.Intent;

public interface BackListener {
    void onBack(Intent intent);
}
