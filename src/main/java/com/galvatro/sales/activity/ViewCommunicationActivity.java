/*
 * Shows one client's communication history in two lists, calls and visits. getIntent packs the
 * client flag, id and name as extras, and setData reads them back, puts the name in the title,
 * binds one adapter to each of the two list fields and starts a GET for the history by id. The
 * response arrives in onRemoteCallComplete, which hides the progress dialog and then either shows
 * an alert or sorts each entry into calls or visits and refreshes both lists. setData uses the
 * views found in initUI, so initUI must have run first.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ClientTelephonicCommAdapter;
import com.galvatro.sales.adapter.ClientVisitCommAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.CommunicationModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

/**
 * The calls (mode "0") and visits (mode "1") logged for one client.
 */
public class ViewCommunicationActivity extends BaseActivity implements NetworkGetConnection.GetJSONListener {

    /**
     * Extra keys shared by getIntent and setData; a caller that builds its own intent must use
     * these same three keys.
     */
    private static final String EXTRA_CLIENT = "client";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_NAME = "name";

    private Toolbar toolbar;
    private boolean client;
    private String id;
    private String name;
    private RecyclerView rvCalls, rvVisits;
    /**
     * Final lists handed to the adapters by reference in setData; onRemoteCallComplete fills them
     * in place and then notifies, so the adapters are never replaced.
     */
    private final ArrayList<CommunicationModel> calls = new ArrayList<>();
    private final ArrayList<CommunicationModel> visits = new ArrayList<>();
    private ProgressDialog progressDialog;

    public static Intent getIntent(Context context, boolean client, String id, String name) {
        Intent intent = new Intent(context, ViewCommunicationActivity.class);
        intent.putExtra(EXTRA_CLIENT, client);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_communication);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvCalls = findViewById(R.id.rv_calls);
        rvVisits = findViewById(R.id.rv_visits);
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        // A missing client extra reads as false, and a missing id reads as null, which string
        // concatenation turns into the text null at the end of the request path.
        client = getIntent().getBooleanExtra(EXTRA_CLIENT, false);
        id = getIntent().getStringExtra(EXTRA_ID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        getSupportActionBar().setTitle(name);
        rvCalls.setLayoutManager(new LinearLayoutManager(this));
        rvCalls.setAdapter(new ClientTelephonicCommAdapter(this, calls));
        rvVisits.setLayoutManager(new LinearLayoutManager(this));
        rvVisits.setAdapter(new ClientVisitCommAdapter(this, visits));
        // Shown before the request starts; the response handler hides it before it checks
        // anything.
        progressDialog.show();
        // This activity is both the context and the GetJSONListener, so the response comes back to
        // onRemoteCallComplete.
        new NetworkGetConnection(this, this).execute(Constants.getServiceUrl("client_communicatin/v2/communication_history/" + id));
    }

    @Override
    public void onRemoteCallComplete(String result) {
        DialogUtils.hideProgressDialog(progressDialog);
        // A result that is empty after getNonNullString counts as a failed connection, and nothing
        // is parsed.
        if (Utils.getNonNullString(result).equals("")) {
            DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
            return;
        }
        BaseModel baseModel = ParsingUtils.parseBaseModel(result);
        // Only response code 200 goes on; any other code shows the server's description and leaves
        // both lists as they were.
        if (baseModel.getResponseCode() != 200) {
            DialogUtils.showAlert(this, baseModel.getResponseDesc(), null);
            return;
        }
        // Entries with mode "0" go to calls and every other mode, including null, goes to visits;
        // writing "0".equals keeps a null mode from throwing. Entries are appended to what the
        // lists already hold.
        for (CommunicationModel model : ParsingUtils.parseCommunicationHistoryModel(result)) {
            ("0".equals(model.getMode()) ? calls : visits).add(model);
        }
        // Both adapters are refreshed because either list may have changed.
        rvCalls.getAdapter().notifyDataSetChanged();
        rvVisits.getAdapter().notifyDataSetChanged();
    }
}
