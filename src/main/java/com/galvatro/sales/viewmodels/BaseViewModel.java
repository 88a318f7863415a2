/*
 * Calls the abstract setData hook from the constructor, so every subclass's setup runs before its
 * own field initializers and constructor body.
 */
package com.galvatro.sales.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public abstract class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@androidx.annotation.NonNull Application application) {
        super(application);
        // Subclass fields assigned in setData must have no initializer, because Java runs
        // initializers after this super constructor returns and would overwrite the value.
        setData();
    }

    public abstract void setData();
}
