/*
 * Holds a from-date and to-date pair as data-binding string fields, both starting empty.
 */
package com.galvatro.sales.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

public class HistoryViewModel extends AndroidViewModel {

	private Context context;
	public ObservableField<String> fromDate;
	public ObservableField<String> toDate;

	public HistoryViewModel(@androidx.annotation.NonNull Application application)
	{
		super(application);
		context=application;
		fromDate=new ObservableField<>("");
		toDate=new ObservableField<>("");
	}
}
