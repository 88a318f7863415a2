/*
 * Fetches the POD image data for one awb value and publishes the parsed JSON through LiveData.
 * Callers get the instance, set the awb, call hitApi and observe getLiveData. getInstance replaces
 * the static LiveData with a new MediatorLiveData on every call, so the LiveData must be read
 * after the last getInstance call. Nothing is posted when the request fails or the body cannot be
 * parsed, so in those cases observers see no new value rather than null.
 */
package com.galvatro.sales.repository;

import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPODRepository {

    private String awb;
    public static final String TAG = ViewPODRepository.class.getName();
    private static ApiInterface apiInterface;
    private static MutableLiveData<JSONObject> liveData;
    private static ViewPODRepository repository;

    public static ViewPODRepository getInstance() {
        if (repository == null) {
            repository = new ViewPODRepository();
            apiInterface = RetrofitClientInstance.getFtlInstance().create(ApiInterface.class);
        }
        liveData = new MediatorLiveData<>();
        return repository;
    }

    public void hitApi() {
        Log.d(TAG, "hitApi: ");
        Call<ResponseBody> call = apiInterface.getPOD("http://api.fieldline.example/fieldline-ptl-api//mobile/v1/getPODImages/" + awb);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Reached only after the body parsed as a JSON object; postValue hands the
                    // value to observers on the main thread.
                    liveData.postValue(jsonObject);
                    Log.d(TAG, "onResponse: " + jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onResponse: ");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure: ");
            }
        });
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public MutableLiveData<JSONObject> getLiveData() {
        return liveData;
    }

}
