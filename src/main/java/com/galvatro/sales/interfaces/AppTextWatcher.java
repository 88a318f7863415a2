/*
 * All three methods have empty defaults, so the interface has no abstract method and cannot be
 * implemented with a lambda; use an anonymous class.
 */
package com.galvatro.sales.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose users override only the callbacks they need.
 */
public interface AppTextWatcher extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
