/*
 * Fetches the branches of one client and publishes them through a LiveData that lives as long as
 * the singleton. Callers set the customer code, call hitApi and observe
 * getClientBranchModelMutableLiveData. The request path holds the customer code, and the stored
 * token is added as a query parameter. Results are sent with postValue, so they reach observers on
 * the main thread whatever thread the callback runs on.
 */
package com.galvatro.sales.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.galvatro.sales.GalvatroApplication;
import com.galvatro.sales.models.ClientBranchModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;
import com.galvatro.sales.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientBranchRepository {

    private static ClientBranchRepository clientBranchRepository;

    /**
     * Created once per instance from getLtlInstance, unlike the repositories here that use
     * getFtlInstance.
     */
    private ApiInterface apiInterface = RetrofitClientInstance.getLtlInstance().create(ApiInterface.class);
    /**
     * Kept for the singleton's whole life, so a newly attached observer receives the last posted
     * result at once.
     */
    private MutableLiveData<ClientBranchModel> clientBranchModelMutableLiveData = new MutableLiveData<>();

    private String customerCode;

    public static final String TAG = ClientBranchRepository.class.getName();

    public static ClientBranchRepository getInstance() {
        if (clientBranchRepository == null) {
            clientBranchRepository = new ClientBranchRepository();
        }
        return clientBranchRepository;
    }

    public MutableLiveData<ClientBranchModel> getClientBranchModelMutableLiveData() {
        return clientBranchModelMutableLiveData;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void hitApi() {
        // A null customerCode is concatenated as the text null.
        String url = "http://api.fieldline.example/fieldline-ptl-api//v1_web/find/client/branches/" + customerCode;
        // The token is appended after logging so it never reaches the log
        Log.i(TAG, "hitApi: url=" + url);
        Call<ClientBranchModel> call = apiInterface.getClientBranches(url + "?token=" + PreferenceUtils.getToken(GalvatroApplication.getApplication()));
        call.enqueue(new Callback<ClientBranchModel>() {
            @Override
            public void onResponse(Call<ClientBranchModel> call, Response<ClientBranchModel> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // body() is null for an error status, so observers see null both for that case and
                // for a network failure.
                clientBranchModelMutableLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ClientBranchModel> call, Throwable t) {
                Log.e(TAG, "onFailure: ",t );
                clientBranchModelMutableLiveData.postValue(null);
            }
        });
    }
}
