/*
 * Fetches proof-of-delivery data for an AWB number from a shared repository and relays the JSON
 * result through a mediator. It also saves a bitmap as a JPEG in a Galvatro folder on external
 * storage. setAwb both stores the number and starts the request, and the result arrives later
 * through getMediatorLiveData. showDailog is raised and lowered around the save.
 */
package com.galvatro.sales.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galvatro.sales.repository.ViewPODRepository;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class ViewPODViewModel extends BaseViewModel {
	public static final String TAG=ViewPODViewModel.class.getName();
	private ViewPODRepository repository;
	private MediatorLiveData<JSONObject> mediatorLiveData;
	private MutableLiveData<Boolean> showDailog;

	private String awb;
	public ViewPODViewModel(@androidx.annotation.NonNull Application application)
	{
		super(application);
	}

	/**
	 * Runs from the BaseViewModel constructor; the fields assigned here have no initializers, so
	 * these values persist.
	 */
	@Override
	public void setData() {
		showDailog = new MutableLiveData<>();
		Log.d(TAG, "setData: ");
		repository=ViewPODRepository.getInstance();
		mediatorLiveData=new MediatorLiveData<>();
		mediatorLiveData.addSource(repository.getLiveData(), new Observer<JSONObject>() {
			@Override
			public void onChanged(JSONObject jsonObject) {
				Log.d(TAG, "onChanged: ");
				mediatorLiveData.postValue(jsonObject);
			}
		});
	}

	public MediatorLiveData<JSONObject> getMediatorLiveData() {
		return mediatorLiveData;
	}

	/**
	 * Each call sends a new request, even when the number has not changed.
	 */
	public void setAwb(String awb) {
		this.awb=awb;
		repository.setAwb(awb);
		repository.hitApi();
	}

	public MutableLiveData<Boolean> getShowDailog() {
		return showDailog;
	}

	/**
	 * Runs the whole save on the calling thread. Because setValue is used, it must be called on
	 * the main thread, and the flag is true only for the duration of this call.
	 */
	public void createDirectoryAndSaveFile(Bitmap imageToSave, String AWB)
	{
		showDailog.setValue(true);
		File direct = new File(Environment.getExternalStorageDirectory() + "/Galvatro");
		if (!direct.exists())
		{
			File galvatroFolder = new File("/sdcard/Galvatro/");
			galvatroFolder.mkdirs();
		}
		// The file is named exactly as the AWB string, with no extension, and any existing file of
		// that name is deleted first.
		File file = new File(new File("/sdcard/Galvatro/"), AWB);
		if (file.exists())
		{
			file.delete();
		}
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		showDailog.setValue(false);
	}
}
