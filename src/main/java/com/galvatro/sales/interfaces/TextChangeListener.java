/*
 * Single-method callback receiving the Editable, without TextWatcher's other two methods.
 */
package com.galvatro.sales.interfaces;

import android.text.Editable;

public interface TextChangeListener {
    void afterTextChanged(Editable s);
}
