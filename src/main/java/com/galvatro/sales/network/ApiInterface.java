/*
 * Declares the HTTP calls the app makes, for Retrofit to turn into Call objects. GET methods take
 * their whole address at call time through @Url. POST methods use a path relative to the base URL,
 * or a fixed absolute address that replaces the base. Each POST serializes its request model as
 * the JSON body.
 */
package com.galvatro.sales.network;

import com.galvatro.sales.models.AdhocPlanningResponseModel;
import com.galvatro.sales.models.BranchwiseModel;
import com.galvatro.sales.models.ClientBranchModel;
import com.galvatro.sales.models.PTLBranchReportModel;
import com.galvatro.sales.models.PTLDashboardModel;
import com.galvatro.sales.models.ServiceAvailibilityModel;
import com.galvatro.sales.models.TrackShipment;
import com.galvatro.sales.models.TrackShipmentRequestModel;
import com.galvatro.sales.models.requests.RequestAdhocAbsentModel;
import com.galvatro.sales.models.requests.RequestAdhocDeclineModel;
import com.galvatro.sales.models.requests.RequestAdhocPresentModel;
import com.galvatro.sales.models.requests.RequestAdhocResetModel;
import com.galvatro.sales.models.requests.RequestAdhocTripEndModel;
import com.galvatro.sales.models.requests.RequestAdhocTripReachedModel;
import com.galvatro.sales.models.requests.RequestAdhocTripStartModel;
import com.galvatro.sales.models.requests.RequestPickUpModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Each method returns a Call that has not run yet; nothing goes over the network until execute or
 * enqueue is called.
 */
public interface ApiInterface {

    @GET
    Call<ServiceAvailibilityModel> getServiceAvailibility(@Url String url);

    @POST("orders/v2/add_order")
    Call<ResponseBody> postCreateOrder(@Body RequestPickUpModel requestPickUpModel);

    /**
     * The server replies with a JSON array, which is parsed into a list of TrackShipment.
     */
    @POST("v3_common-web/get/track/docket/current/location")
    Call<ArrayList<TrackShipment>> postShipmentDetails(@Body TrackShipmentRequestModel trackShipmentRequestModel);

    @GET
    Call<BranchwiseModel> getBranchWiseReport(@Url String url);

    @GET
    Call<ClientBranchModel> getClientBranches(@Url String url);

    //AdhocPlanning
    @GET
    Call<AdhocPlanningResponseModel> getAdhocPlanning(@Url String url);

    //TRIP BUTTONS
    @POST("https://tms.example/v1/mark_attendance")
    Call<JSONObject> postAdhocVehiclePresent(@Body RequestAdhocPresentModel requestModel);

    /**
     * Present, absent and decline all post to the same attendance address and differ only in the
     * body type.
     */
    @POST("https://tms.example/v1/mark_attendance")
    Call<JSONObject> postAdhocVehicleAbsent(@Body RequestAdhocAbsentModel requestModel);

    @POST("https://tms.example/v1/mark_attendance")
    Call<JSONObject> postAdhocVehicleDecline(@Body RequestAdhocDeclineModel requestModel);

    /**
     * Absolute addresses in these annotations ignore the Retrofit base URL, so changing the base
     * does not move these trip calls.
     */
    @POST("https://tms.example/v1/start_trip")
    Call<JSONObject> postAdhocVehicleTripStart(@Body RequestAdhocTripStartModel requestModel);

    @POST("https://tms.example/v1/end_trip")
    Call<JSONObject> postAdhocVehicleTripEnd(@Body RequestAdhocTripEndModel requestModel);

    @POST("https://tms.example/v1/reset_trip")
    Call<JSONObject> postAdhocVehicleReset(@Body RequestAdhocResetModel requestModel);

    /**
     * Body is RequestAdhocTripReachedModel, the reached-location request.
     */
    @POST("https://tms.example/v1/reached_location")
    Call<JSONObject> postAdhocVehicleReachedLocation(@Body RequestAdhocTripReachedModel requestModel);

    //PTL API
    @GET
    Call<PTLDashboardModel> getPTLDashboard(@Url String url);

    @GET
    Call<PTLBranchReportModel> getPTLBranchReport(@Url String url);

    /**
     * The parameter named consignment is used as the whole request URL; the reply comes back as
     * raw bytes in a ResponseBody.
     */
    @GET
    Call<ResponseBody> getPOD(@Url String consignment);

}
