/*
 * Looks up tracking details for one AWB number and publishes the first shipment in the reply
 * through LiveData. Callers set the number and supply an error LiveData through
 * setOnErrorTrackShipmentMutableLiveData before hitApi, since that field has no default. A list
 * with at least one entry posts its first element. A null response, null body, empty list or
 * network failure posts true to the error LiveData. setRepositoryToNull drops the singleton, so
 * the next getInstance builds a new one with a fresh LiveData.
 */
package com.galvatro.sales.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.galvatro.sales.models.TrackShipment;
import com.galvatro.sales.models.TrackShipmentRequestModel;
import com.galvatro.sales.network.ApiInterface;
import com.galvatro.sales.network.RetrofitClientInstance;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackShipmentRepository {

    private static ApiInterface apiInterface;
    private static TrackShipmentRepository trackShipmentRepository = null;
    public static final String TAG = TrackShipmentRepository.class.getName();
    private MutableLiveData<TrackShipment> trackShipmentMutableLiveData = new MutableLiveData<>();
    private String awsNumber;
    /**
     * Supplied by the caller through the setter and null until then.
     */
    private MutableLiveData<Boolean> onErrorTrackShipmentMutableLiveData;

    public static TrackShipmentRepository getInstance() {
        if (trackShipmentRepository == null) {
            trackShipmentRepository = new TrackShipmentRepository();
            apiInterface = RetrofitClientInstance.getLtlInstance().create(ApiInterface.class);
        }
        return trackShipmentRepository;
    }

    public MutableLiveData<TrackShipment> getTrackShipmentMutableLiveData() {
        return trackShipmentMutableLiveData;
    }

    public void hitApi() {
        // The try covers only building and enqueuing the call; exceptions thrown inside the
        // callbacks are not caught here.
        try {
            Call<ArrayList<TrackShipment>> call = apiInterface.postShipmentDetails(new TrackShipmentRequestModel(awsNumber));
            call.enqueue(new Callback<ArrayList<TrackShipment>>() {
                @Override
                public void onResponse(Call<ArrayList<TrackShipment>> call, Response<ArrayList<TrackShipment>> response) {
                    Log.d(TAG, "onResponse: " + response);
                    Log.d(TAG, "onCall: " + call);
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().size() > 0) {
                                // Only the first entry is used; for example, a reply of three
                                // shipments posts the first and drops the other two.
                                trackShipmentMutableLiveData.postValue(response.body().get(0));
                            } else {
                                onErrorTrackShipmentMutableLiveData.postValue(true);
                            }
                        } else {
                            onErrorTrackShipmentMutableLiveData.postValue(true);
                        }
                    } else {
                        onErrorTrackShipmentMutableLiveData.postValue(true);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<TrackShipment>> call, Throwable t) {
                    onErrorTrackShipmentMutableLiveData.postValue(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAwsNumber() {
        return awsNumber;
    }

    public void setAwsNumber(String awsNumber) {
        this.awsNumber = awsNumber;
    }

    /**
     * Clears only the static reference; this instance and its LiveData keep working for anyone
     * still holding them.
     */
    public void setRepositoryToNull() {
        trackShipmentRepository = null;
    }

    public MutableLiveData<Boolean> getOnErrorTrackShipmentMutableLiveData() {
        return onErrorTrackShipmentMutableLiveData;
    }

    public void setOnErrorTrackShipmentMutableLiveData(MutableLiveData<Boolean> onErrorTrackShipmentMutableLiveData) {
        this.onErrorTrackShipmentMutableLiveData = onErrorTrackShipmentMutableLiveData;
    }
}
