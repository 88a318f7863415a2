/*
 * Shows the bids placed on one requirement and lets the user act on them through JSON POST
 * requests. BaseActivity drives setup: initUI reads the requirement from the intent and decides
 * whether the user is its creator and whether the screen is in delete mode, and setData loads the
 * bid list and may mark the requirement as seen. The submit button then books the selected bid,
 * cancels the booked one, or cancels all of the user's bids. Adapter callbacks store the selected
 * bid in bidModel or start a single-bid cancellation, and each request treats a parsed response
 * code of 200 as success.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.BidDetailsAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.BidModel;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidDetailsActivity extends BaseActivity implements View.OnClickListener,
        BidDetailsAdapter.Itemselected {

    private RecyclerView rvDetails;
    private TextView tvTitle;
    private ImageView ivback;
    /**
     * Requirement id copied from the intent in initUI; it stays -1 until then and is sent as
     * requirementDetailsId for listing and booking.
     */
    private int id = -1;
    private RequirementModel requirementModel;
    private EditText etRemarks;
    private Button btnSubmit;
    private ProgressDialog progressDialog;
    private TextView tvNodata;
    private BidDetailsAdapter bidDetailsAdapter;
    private ArrayList<BidModel> bidModels = new ArrayList<>();
    /**
     * Bid most recently chosen in the adapter; it is null until omItemSelected runs, which is what
     * isValid checks before booking.
     */
    private BidModel bidModel;
    private String deviceToken;
    private CardView card;
    private String title;
    /**
     * Starts true and is cleared in initUI when the current user did not create the requirement;
     * it is passed to the adapter in both modes.
     */
    private boolean isCreator = true;


    /**
     * Builds the launch intent. A title equal to Constants.DELETE puts the screen in booked-bid
     * cancellation mode, and seenStatus true makes setData report the requirement as seen.
     */
    public static Intent getIntent(Context context, String title, RequirementModel requirementModel, boolean seenStatus) {
        Intent intent = new Intent(context, BidDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(Constants.REQUIREMENT, requirementModel);
        intent.putExtra(Constants.SEEN_STATUS, seenStatus);
        return intent;
    }

    /**
     * userModel comes from UserModel.getInstance and drives the creator check; user is read from
     * preferences in setData and supplies the id and name sent in requests.
     */
    private UserModel user, userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_details);
    }

    @Override
    public void initUI() {
        userModel = UserModel.getInstance(this);
        card = findViewById(R.id.card_view);
        tvNodata = findViewById(R.id.tv_no_bid);
        etRemarks = findViewById(R.id.et_remark);
        rvDetails = findViewById(R.id.rv_details);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.str_details);
        ivback = findViewById(R.id.iv_back_arrow);
        // The requirement extra must be present, because its id, creator id, final remarks and
        // final bid id are all read without a null check.
        requirementModel = getIntent().getParcelableExtra(Constants.REQUIREMENT);
        id = requirementModel.getId();
        btnSubmit = findViewById(R.id.btn_submit);
        // Users who did not create the requirement can only cancel their own bids
        if (!String.valueOf(userModel.getId()).equals(requirementModel.getCreatedById())) {
            // onClick routes on this exact label, so a non-creator's button cancels all their bids
            // rather than submitting.
            btnSubmit.setText("Cancel All");
            etRemarks.setVisibility(View.GONE);
            findViewById(R.id.ll_remarks).setVisibility(View.GONE);
            isCreator = false;
        }
        title = getIntent().getStringExtra("title");
        if (Constants.DELETE.equals(title)) {
            // Stored final remarks are prefilled unless their text contains "null", which covers a
            // value serialized as the word null.
            if (!requirementModel.getFinalRemarks().contains("null")) {
                etRemarks.setText(requirementModel.getFinalRemarks());
            }
            // This overwrites the "Cancel All" label set above, so in delete mode even a
            // non-creator goes through handleSubmit to cancelBooking.
            btnSubmit.setText("Cancel");
            // In delete mode the adapter also receives the final bid id.
            bidDetailsAdapter = new BidDetailsAdapter(this, bidModels, this, requirementModel.getFinalBidId(),isCreator);
            Log.d("ID", "" + requirementModel.getFinalBidId());
        } else
            bidDetailsAdapter = new BidDetailsAdapter(this, bidModels, this, isCreator);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        rvDetails.setAdapter(bidDetailsAdapter);
        // Created last in initUI because setData runs next and shows this dialog at once.
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        btnSubmit.setOnClickListener(this);
        ivback.setOnClickListener(this);
    }

    @Override
    public void setData() {
        // Read here, after initUI, because every request builder needs user and deviceToken.
        user = PreferenceUtils.getUserModel(this);
        deviceToken = PreferenceUtils.getToken(this);
        getAllDetails();
        // The seen report is sent only when the launch intent asked for it, and it shares the one
        // progress dialog with the list request.
        if (getIntent().getBooleanExtra(Constants.SEEN_STATUS, false)) {
            setSeenStatus();
        }
    }

    /**
     * Reports the requirement as seen; apart from hiding the progress dialog, the response is
     * ignored.
     */
    private void setSeenStatus() {
        progressDialog.show();
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
            }
        }, getJSonForSeenStatus()).execute("http://tms.example/bid/v1/requirement_status");
    }

    /**
     * Produces {"requirementStatus":{"userId","requirementId","deviceToken"}}. A JSONException is
     * only printed, so a partly filled object can still be sent.
     */
    private String getJSonForSeenStatus() {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getId());
            jsonObject.put("requirementId", requirementModel.getId());
            jsonObject.put("deviceToken", deviceToken);
            object.put("requirementStatus", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Loads the bids and refills bidModels in place; that same list instance was handed to the
     * adapter, so notifyDataSetChanged shows the new rows.
     */
    private void getAllDetails() {
        progressDialog.show();
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(response);
                if (baseModel.getResponseCode() == 200) {
                    bidModels.clear();
                    // The final bid id is passed to the parser, and the sort uses BidModel's own
                    // ordering.
                    bidModels.addAll(ParsingUtils.parseDeatilsOfBids(response, requirementModel.getFinalBidId()));
                    Collections.sort(bidModels);
                    bidDetailsAdapter.notifyDataSetChanged();
                    // With no bids, the card and submit button are hidden and the empty message is
                    // shown. Nothing here makes them visible again if a later reload returns bids.
                    if (bidModels.size() == 0) {
                        card.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        btnSubmit.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 code leaves the current list untouched and shows the server's
                    // description.
                    DialogUtils.showAlert(BidDetailsActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }, getJson()).execute("http://tms.example/bid/v1/get_bid_by_requirement_details_id");
    }

    /**
     * Flat body with requirementDetailsId and userId, unlike the wrapped bodies used by the other
     * requests.
     */
    private String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requirementDetailsId", id);
            jsonObject.put("userId", user.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // The check uses contains on the label. In delete mode the label is "Cancel",
                // which does not match, so that case falls through to handleSubmit.
                if (btnSubmit.getText().toString().contains("Cancel All")) {
                    cancelAllBid();
                } else
                    handleSubmit();
                break;
        }
    }

    private void handleSubmit() {
        // Delete mode cancels the booked bid without validation; otherwise a bid must be selected
        // before booking.
        if (Constants.DELETE.equals(title)) {
            cancelBooking();
        } else {
            if (isValid()) {
                bookBid();
            }
        }
    }

    /**
     * Cancels the booking without a progress dialog; on success the activity finishes instead of
     * reloading.
     */
    private void cancelBooking() {
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String response) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(response);
                if (baseModel.getResponseCode() == 200) {
                    Toast.makeText(BidDetailsActivity.this, "Bid Canceled", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    DialogUtils.showAlert(BidDetailsActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }, getJsonForCancel()).execute("http://tms.example/bid/v1/bid_cancel");
    }

    /**
     * Sends bidCancelDetails as a single object, where per-user cancellation sends an array. The
     * remarks field is added only when the box is not empty.
     */
    private String getJsonForCancel() {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requirementDetailsId", requirementModel.getId());
            if (!etRemarks.getText().toString().isEmpty()) {
                jsonObject.put("cancelRemarks", etRemarks.getText().toString());
            }
            jsonObject.put("bidCancelId", bidModel.getId());
            object.put("bidCancelDetails", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Closes the requirement on the selected bid and finishes the activity on success.
     */
    private void bookBid() {
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String response) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(response);
                if (baseModel.getResponseCode() == 200) {
                    Toast.makeText(BidDetailsActivity.this, "Bid Booked", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    DialogUtils.showAlert(BidDetailsActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }, getJsonForBooking()).execute("http://tms.example/bid/v1/close_bid");
    }

    /**
     * Wraps the booker's name and id, the selected bid's amount and id, and any non-empty remarks
     * under bidCloseDetails.
     */
    private String getJsonForBooking() {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requirementDetailsId", id);
            jsonObject.put("bookedByName", user.getName());
            jsonObject.put("bookedById", user.getId());
            jsonObject.put("bidAmount", bidModel.getBidAmount());
            if (!etRemarks.getText().toString().isEmpty()) {
                jsonObject.put("finalRemarks", etRemarks.getText().toString());
            }
            jsonObject.put("finalBidId", bidModel.getId());
            object.put("bidCloseDetails", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Shows an alert and blocks booking until the adapter has reported a selection.
     */
    private boolean isValid() {
        if (bidModel == null) {
            DialogUtils.showAlert(this, "Please select a bid", null);
            return false;
        }
        return true;
    }

    /**
     * Each call replaces the previous selection, so only the last tapped bid is booked.
     */
    @Override
    public void omItemSelected(BidModel bidModel) {
        this.bidModel = bidModel;
    }

    @Override
    public void onCancelBid(BidModel bidModel) {
        // A null bid from the adapter is ignored.
        if (bidModel != null) {
            cancelBid(bidModel);
        }
    }

    /**
     * Asks for confirmation first; the negative action does nothing. On success the list is
     * reloaded rather than closing the screen.
     */
    private void cancelBid(BidModel bidModel) {
        DialogUtils.showAlertWithYesNo(this, "Are you sure want to cancel Your Bid", new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
                new NetworkPostConnection(BidDetailsActivity.this, new NetworkPostConnection.OnPostResponseListener() {
                    @Override
                    public void onRemoteCalComplete(String response) {
                        progressDialog.dismiss();
                        BaseModel baseModel = ParsingUtils.parseBaseModel(response);
                        if (baseModel.getResponseCode() == 200) {
                            Toast.makeText(BidDetailsActivity.this, "Bid Canceled", Toast.LENGTH_SHORT).show();
                            getAllDetails();
                        } else {
                            DialogUtils.showAlert(BidDetailsActivity.this, baseModel.getResponseDesc(), null);
                        }
                    }
                }, getJsonForCancelBid(bidModel)).execute("http://tms.example/bid/v1/cancel_bid_by_user");
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        }, "Ok", "Cancel");

    }

    /**
     * Uses the same per-user cancel endpoint as a single cancellation, but sends every loaded bid
     * at once and reloads the list after success.
     */
    private void cancelAllBid() {
        DialogUtils.showAlert(BidDetailsActivity.this, "Are you sure want to delete All your Bids", new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
                new NetworkPostConnection(BidDetailsActivity.this, new NetworkPostConnection.OnPostResponseListener() {
                    @Override
                    public void onRemoteCalComplete(String response) {
                        progressDialog.dismiss();
                        BaseModel baseModel = ParsingUtils.parseBaseModel(response);
                        if (baseModel.getResponseCode() == 200) {
                            Toast.makeText(BidDetailsActivity.this, "Bid Canceled", Toast.LENGTH_SHORT).show();
                            getAllDetails();
                        } else {
                            DialogUtils.showAlert(BidDetailsActivity.this, baseModel.getResponseDesc(), null);
                        }
                    }
                }, getJsonForCancelAllBids()).execute("http://tms.example/bid/v1/cancel_bid_by_user");
            }
        });
    }

    /**
     * Wraps the one cancellation in a one-element array under bidCancelDetails, the shape the
     * per-user cancel endpoint receives here.
     */
    private String getJsonForCancelBid(BidModel bidModel) {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requirementDetailsId", requirementModel.getId());
            if (!etRemarks.getText().toString().isEmpty()) {
                jsonObject.put("cancelRemarks", etRemarks.getText().toString());
            }
            jsonObject.put("bidCancelId", bidModel.getId());
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0, jsonObject);
            object.put("bidCancelDetails", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Builds one entry per loaded bid at matching indices; for example, three loaded bids give
     * array entries 0 to 2. An empty list gives an empty array.
     */
    private String getJsonForCancelAllBids() {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < bidModels.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requirementDetailsId", requirementModel.getId());
                // The same remarks text is repeated in every entry when present.
                if (!etRemarks.getText().toString().isEmpty()) {
                    jsonObject.put("cancelRemarks", etRemarks.getText().toString());
                }
                jsonObject.put("bidCancelId", bidModels.get(i).getId());
                jsonArray.put(i, jsonObject);
            }
            object.put("bidCancelDetails", jsonArray);
            return object.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
