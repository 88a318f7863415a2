package com.galvatro.sales.activity.gps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.BaseActivity;
import com.galvatro.sales.adapter.gps.GPSRequestAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GPS requests (GPSRequestAdapter); a row's info icon shows the user's request at that position.
 */
public class GPSRequestActivity extends BaseActivity implements View.OnClickListener, GPSRequestAdapter.OnItemClickListener {
    private ImageView ivMenu;
    private TextView tvToolbarTitle;
    private RecyclerView rvGpsRequest;
    private JSONArray gpsRequests = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_request);
    }

    @Override
    public void initUI() {
        ivMenu = findViewById(R.id.iv_menu);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        rvGpsRequest = findViewById(R.id.rv_gps_request);
        rvGpsRequest.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
    }

    @Override
    public void setData() {
        tvToolbarTitle.setText("GPS Request");
        rvGpsRequest.setAdapter(new GPSRequestAdapter(this));
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);
                if (baseModel.getResponseCode() == 200) {
                    try {
                        gpsRequests = new JSONObject(jsonFromNet).getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showAlert(GPSRequestActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        }).execute(Constants.getServiceUrl("v1/sales/fetchGpsRequestList/" + PreferenceUtils.getUserModel(this).getId()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_menu) {
            onBackPressed();
        }
    }

    @Override
    public void onInfoClickListener(int position) {
        JSONObject request = gpsRequests.optJSONObject(position);
        if (request != null) {
            DialogUtils.showAlert(this, "Vehicle: " + request.optString("vehicleNumber") + "\nClient: " + request.optString("clientName")
                    + "\nRequested on: " + DateTimeUtils.getDateFromMilliSec(request.optString("requestDate"))
                    + "\nStatus: " + request.optString("status"), null);
        }
    }
}
