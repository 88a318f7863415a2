/*
 * Looks up service availability for a pin code through a shared singleton and publishes the result
 * as LiveData. Callers get the instance, set the pin code, call hitApi and observe getLiveData.
 * The Retrofit callback sets the response body when a reply arrives (null for an error status) and
 * sets null on failure. Because getInstance creates a new LiveData on every call, observers must
 * fetch it after the getInstance call that precedes hitApi.
 */
package com.galvatro.sales.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.galvatro.sales.models.ServiceAvailibilityModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckAvailabilityRepository {


    public final static String TAG = CheckAvailabilityRepository.class.getName();
    private static CheckAvailabilityRepository checkAvailabilityRepository;
    /**
     * Stays 0 until setPinCode is called; its value is appended to the request path.
     */
    private int pinCode;
    private static ApiInterface apiInterface;
    private static MutableLiveData<ServiceAvailibilityModel> liveData;
    private static Context context;

    public static CheckAvailabilityRepository getInstance() {
        if (checkAvailabilityRepository == null) {
            checkAvailabilityRepository = new CheckAvailabilityRepository();
            apiInterface = RetrofitClientInstance.getFtlInstance().create(ApiInterface.class);
        }
        // Replaced on every call, so an observer attached to an earlier LiveData receives no later
        // results.
        liveData = new MutableLiveData<>();
        return checkAvailabilityRepository;
    }

    public void hitApi() {
        Call<ServiceAvailibilityModel> call = apiInterface.getServiceAvailibility("http://api.fieldline.example/fieldline-ptl-api//web/view/pin/code/" + pinCode);
        Log.i("call 47 CARepo", "http://api.fieldline.example/fieldline-ptl-api//web/view/pin/code/" + pinCode);
        call.enqueue(new Callback<ServiceAvailibilityModel>() {
            @Override
            public void onResponse(Call<ServiceAvailibilityModel> call, Response<ServiceAvailibilityModel> response) {
                Log.d(TAG, "onResponse: ");
                // setValue relies on Retrofit delivering callbacks on the Android main thread.
                liveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ServiceAvailibilityModel> call, Throwable t) {
                Log.d(TAG, "onFailure: ");
                liveData.setValue(null);
            }
        });
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    public MutableLiveData<ServiceAvailibilityModel> getLiveData() {
        return liveData;
    }
}
