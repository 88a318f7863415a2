/*
 * Fetches one page of order history and hands the parsed JSON to a listener supplied at
 * construction. Unlike the singleton repositories here, each query is a new instance that carries
 * its own filters, and hitApi builds the query URL from them. The listener receives an empty
 * JSONObject when the request fails, the body is missing or it is not valid JSON. The static
 * ApiInterface is shared by all instances and is rebuilt by every constructor call.
 */
package com.galvatro.sales.repository;

import android.util.Log;

import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRepository {

    private static final String TAG = HistoryRepository.class.getName();
    private static ApiInterface apiInterface;

    /**
     * filter is sent as the branch query parameter.
     */
    private String filter, customerCode;
    private String historyType;
    private String pageNo;
    private String startDate;
    private String endDate;

    private String searchKey;

    private OnSuccessListener onSuccessListener;

    private JSONObject jsonResponse;

    public interface OnSuccessListener {
        void onResponseReceived(JSONObject response);
    }

    public HistoryRepository(String filter, String customerCode, String historyType, String pageNo, String startDate, String endDate, String searchKey, OnSuccessListener onSuccessListener) {
        this.filter = filter;
        HistoryRepository.apiInterface = RetrofitClientInstance.getFtlInstance().create(ApiInterface.class);
        this.onSuccessListener = onSuccessListener;
        this.customerCode = customerCode;
        this.historyType = historyType;
        this.pageNo = pageNo;
        this.startDate = startDate;
        this.endDate = endDate;
        this.searchKey = searchKey;
    }

    public void hitApi() {
        // Page size is fixed at 20; values are joined as given, so a null field appears as the
        // text null.
        String url = "https://api.fieldline.example/fieldline-ptl-api//orders/search/filtered/mobile/order/history/" + historyType + "/" + customerCode + "/?page=" + pageNo + "&size=20&fromDate=" + startDate + "&toDate=" + endDate + "&search=" + searchKey + "&branch=" + filter;
        Log.i(TAG, "hitApi: url=" + url);
        Call<ResponseBody> call = apiInterface.getPOD(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    jsonResponse       = new JSONObject(response.body().string());
                    Log.i(TAG, "onResponse: "+jsonResponse.toString());
                    onSuccessListener.onResponseReceived(jsonResponse);
                } catch (Exception e) {
                    // Also reached if the listener itself throws, in which case it is called a
                    // second time with an empty object.
                    onSuccessListener.onResponseReceived(new JSONObject());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG,"onFailure: ",t);
                onSuccessListener.onResponseReceived(new JSONObject());
            }
        });
    }
}
