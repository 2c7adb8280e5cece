/*
 * A callback that hands over an EditText once the caller reports it is ready.
 */
package com.garrerio.guide.listener;

import android.widget.EditText;

public interface EditTextListener {

    public void onEditTextReady(EditText editText);
}
