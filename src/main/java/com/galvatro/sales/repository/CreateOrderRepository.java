/*
 * Sends a create-order request built from a RequestPickUpModel and publishes the raw response text
 * through LiveData. Callers set the model, call hitApi and observe getResponseMutableLivedata; a
 * null value means the call failed or the body could not be read. destroy clears the singleton, so
 * the next getInstance builds a fresh repository with a new, empty LiveData.
 */
package com.galvatro.sales.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.galvatro.sales.models.requests.RequestPickUpModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrderRepository {

    public static final String TAG = CreateOrderRepository.class.getName();
    private ApiInterface apiInterface = RetrofitClientInstance.getFtlInstance().create(ApiInterface.class);
    private MutableLiveData<String> responseMutableLiveData = new MutableLiveData<>();

    private RequestPickUpModel requestPickUpModel;
    private static CreateOrderRepository repository;

    public static CreateOrderRepository getInstance() {
        if (repository == null) {
            repository = new CreateOrderRepository();
        }
        return repository;
    }

    public MutableLiveData<String> getResponseMutableLivedata() {
        return responseMutableLiveData;
    }

    public void setRequestPickUpModel(RequestPickUpModel requestPickUpModel) {
        this.requestPickUpModel = requestPickUpModel;
    }

    /**
     * Requires setRequestPickUpModel first; with no model, the toString call in the log below
     * throws.
     */
    public void hitApi() {
        Call<ResponseBody> call = apiInterface.postCreateOrder(requestPickUpModel);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.i(TAG, "hitApi: url=" + call.request().url().toString());
        Log.i(TAG, "hitApi: classAsParams=" + requestPickUpModel.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for an error status, so this line throws and the catch
                    // publishes null.
                    String result = response.body().string();
                    Log.i(TAG, "onResponse: " + result);
                    responseMutableLiveData.setValue(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                responseMutableLiveData.setValue(null);
            }
        });
    }

    /**
     * Observers of the old instance's LiveData get nothing from requests made through the new
     * instance.
     */
    public static void destroy(){
        if (repository!=null){
            repository=null;
        }
    }
}
