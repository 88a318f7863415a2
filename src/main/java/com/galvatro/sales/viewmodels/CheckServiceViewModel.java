/*
 * Checks a pin code held in LiveData and, when it passes, asks a shared availability repository to
 * look it up. The result comes back through the repository's LiveData, and a mediator forwards it
 * to the view and clears the progress flag. checkAvailibilty is the entry point: isValid checks
 * the network and the format, then getData parses the code and calls hitApi. The pincode LiveData
 * starts as an empty string so the checks can call equals on it without a null value.
 */
package com.galvatro.sales.viewmodels;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galvatro.sales.models.ServiceAvailibilityModel;
import com.galvatro.sales.repository.CheckAvailabilityRepository;
import com.galvatro.sales.utils.Utils;

public class CheckServiceViewModel extends BaseViewModel {
	public static final String TAG = CheckServiceViewModel.class.getName();
	/**
	 * Set to true when a lookup starts and back to false when the repository delivers a result.
	 */
	public MutableLiveData<Boolean> isProgressVisible = new MutableLiveData<>();
	private CheckAvailabilityRepository repository;
	private MutableLiveData<String> pincode;
	private MediatorLiveData<ServiceAvailibilityModel> mediatorLiveData;
	private Context context;

	public CheckServiceViewModel(@androidx.annotation.NonNull Application application)
	{
		super(application);
		context=application;
	}

	@Override
	public void setData()
	{
		repository=CheckAvailabilityRepository.getInstance();
		pincode=new MutableLiveData<>();
		pincode.setValue("");
		mediatorLiveData=new MediatorLiveData<>();
		// The mediator observes the repository only while the mediator itself has an active
		// observer, so results arrive only while the view is watching.
		mediatorLiveData.addSource(repository.getLiveData(), new Observer<ServiceAvailibilityModel>() {
			@Override
			public void onChanged(ServiceAvailibilityModel data) {
				Log.d(TAG, "onChanged: ");
				// postValue delivers the data on a later main-thread pass, so the progress flag is
				// already false when observers see the result.
				mediatorLiveData.postValue(data);
				isProgressVisible.setValue(false);
			}
		});
	}

	public void checkAvailibilty()
	{
		if (isValid())
		{
			// The flag is raised before the request so that the result callback can lower it.
			isProgressVisible.setValue(true);
			getData();
		}
	}

	/**
	 * Checks run in order and the first failure shows its toast. A value passes when it is
	 * non-empty, all digits and six long.
	 */
	private boolean isValid()
	{
		if(!Utils.isNetworkAvailable(getApplication().getApplicationContext()))
		{
			  Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
		   return false;
		}
     if(pincode.getValue().equals(""))
	{
		 Toast.makeText(context,"Please Enter Pin Code",Toast.LENGTH_SHORT).show();
	return false;
	}
    else if(!pincode.getValue().matches("^[0-9]*$"))
	  {
		  Toast.makeText(context,"Please Enter valid Pin code",Toast.LENGTH_SHORT).show();
		  return false;
	  }
	  else  if(pincode.getValue().length()!=6)
	  {
		  Toast.makeText(context,"Pin code number must contain 6 digits",Toast.LENGTH_SHORT).show();
		  return false;
	  }
	   return true;
	}

	public MutableLiveData<Boolean> getIsProgressVisible() {
		return isProgressVisible;
	}

	public void getData()
	{
		// isValid has already ensured six digits, so parseInt cannot fail here; leading zeros are
		// lost, so "012345" is sent as 12345.
		repository.setPinCode(Integer.parseInt(pincode.getValue()));
		repository.hitApi();
	}

	public MediatorLiveData<ServiceAvailibilityModel> getMediatorLiveData() {
		return mediatorLiveData;
	}

	public MutableLiveData<String> getPincode() {
		return pincode;
	}

	public void setPincode(MutableLiveData<String> pincode) {
		this.pincode = pincode;
	}
}
