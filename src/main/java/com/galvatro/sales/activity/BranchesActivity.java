/*
 * Lists the branches of one vendor, whose id arrives in the "id" extra, with a text search and
 * pull-to-refresh. branchModels holds the full list from the server, and tempBranchModels is the
 * list the adapter draws. Loads fill both lists, while search and reset only rewrite
 * tempBranchModels from branchModels. Each load posts the vendor id, replaces both lists from the
 * parsed reply and sets an OK result carrying the branch count for the calling screen. Loads run
 * on resume, on restart and on swipe. A second handler, onRemoteCallComplete, picks the matching
 * vendor out of a list reply.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.BranchesAdapter;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchesActivity extends BaseActivity implements View.OnClickListener, NetworkGetConnection.GetJSONListener, SwipeRefreshLayout.OnRefreshListener {
    boolean isComm;
    private EditText etSearchInput;
    private View searchBar;
    private ImageView ivSearch, ivMenu;
    private BranchesAdapter adapter;
    private RecyclerView rvBranches;
    /**
     * branchModels is the master copy. tempBranchModels is the adapter's list, so after initUI it
     * is cleared and refilled in place but never reassigned.
     */
    private ArrayList<BranchModel> branchModels, tempBranchModels;
    private String userId;
    private String branchId;
    private String clientName;
    private ProgressDialog progressDialog;


    private String clientContactNumber;
    private String clientContactPerson;
    /**
     * One result intent is reused for every load, and its branchcount extra is overwritten each
     * time.
     */
    private Intent result;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_branches );


    }

    @Override
    public void initUI() {
        result = new Intent();
        branchModels = new ArrayList<>();
        // A separate empty list rather than an alias, so filtering it never touches branchModels.
        tempBranchModels = new ArrayList<>( branchModels );
        branchId = getIntent().getStringExtra( "id" );
        clientContactNumber = getIntent().getStringExtra( "contactnumber" );
        clientContactPerson = getIntent().getStringExtra( "contactperson" );
        rvBranches = findViewById( R.id.branch_recyler );
        rvBranches.setLayoutManager( new LinearLayoutManager( this ) );
         boolean isCommExtra = getIntent().getBooleanExtra( "isComm",false);
         clientName = getIntent().getStringExtra( "clientName" );
        // The adapter gets the display list plus the vendor id, the isComm flag, the client name
        // and the contact details from the launching intent.
        adapter = new BranchesAdapter( tempBranchModels,branchId,isCommExtra,clientName,this,clientContactPerson,clientContactNumber );
        rvBranches.setAdapter( adapter );

        findViewById( R.id.iv_toolbar_right ).setVisibility( View.VISIBLE );
        ((TextView)findViewById( R.id.tv_title_toolbar )).setText( "Branches" );
        searchBar = findViewById( R.id.sl_search_bar );
        etSearchInput = findViewById( R.id.et_search_input );
        ivSearch = findViewById( R.id.iv_toolbar_search );
        ivMenu = findViewById( R.id.iv_toolbar_back );
        findViewById( R.id.iv_toolbar_filter ).setVisibility( View.VISIBLE );
        progressDialog = DialogUtils.getProgressDialog( this );
        swipeRefreshLayout = findViewById( R.id.swipe_refresh_layout );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getBranchListApiCall();
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener( this );
        ivSearch.setOnClickListener( this );
        findViewById( R.id.iv_toolbar_right ).setOnClickListener( this );
        findViewById( R.id.iv_search_cancel ).setOnClickListener( this );
        etSearchInput.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every keystroke re-runs the search over the full list, and clearing the text
                // restores all branches.
                if( charSequence.length() > 0 ) {
                    searchBranchList( etSearchInput.getText().toString() );
                }
                else {
                    resetSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        } );
         swipeRefreshLayout.setOnRefreshListener(this);
    }



    /**
     * Keeps branches whose address, city or state contains the query, ignoring case; for example
     * "pun" keeps a branch in the city "Pune". A query with no matches empties the visible list.
     */
    private void searchBranchList(String query) {
        ArrayList<BranchModel> tempArray = new ArrayList<>();
        for (int i = 0; i < branchModels.size(); i++){
            if( branchModels.get( i ).getAddress().toLowerCase().contains( query.toLowerCase() ) ||
                    branchModels.get( i ).getCity().toLowerCase().contains( query.toLowerCase() ) ||
                    branchModels.get( i ).getState().toLowerCase().contains( query.toLowerCase() )
            ){
                tempArray.add( branchModels.get( i ) );
            }
        }
        tempBranchModels.clear();
        tempBranchModels.addAll( tempArray );
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData() {
        userId = "" + UserModel.getInstance( this ).getId();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_toolbar_search:
                toggleSearchBarVisibility();
                break;
            case R.id.iv_search_cancel:
                resetSearch();
                toggleSearchBarVisibility();
                break;
            case R.id.iv_toolbar_right:
                // Opens the add-branch screen for this vendor; the list reloads on return through
                // onRestart and onResume.
                startActivity(AddNewBranchActivity.createIntent( "add",branchId,this ));
                break;
        }
    }

    /**
     * Loads only when a network is available and otherwise shows an alert. The reply is parsed as
     * a single client record, and its branches replace both lists, which also drops any active
     * search filter.
     */
    private void getBranchListApiCall() {
        if( Utils.isNetworkAvailable( this )) {
            progressDialog.show();
            new NetworkPostConnection( this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String response) {
                    progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    LeadModel leadModel = ParsingUtils.parseClient( response );
                    branchModels.clear();
                    tempBranchModels.clear();
                    branchModels.addAll( leadModel.getBranchModels() );
                    tempBranchModels.addAll( leadModel.getBranchModels() );
                    // The branch count from this load, for example 5, goes back to the caller in
                    // the branchcount extra with RESULT_OK.
                    result.putExtra("branchcount",tempBranchModels.size());
                    adapter.notifyDataSetChanged();
                    setResult( RESULT_OK,result );
                }
            }, getJSON() ).execute( "https://tms.example/v1/company/fetchVendorVehiclesDetailById/ftl" );
        }
        else{
            DialogUtils.showAlert( this, getString( R.string.network_not_available ), null );
        }
    }

    /**
     * Sends the vendor id taken from the "id" extra. If that id is null the key is left out, since
     * JSONObject.put removes the key for a null value.
     */
    private String getJSON() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put( "vendorId", branchId );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject.toString();
    }

    /**
     * Shows the full master list again without contacting the server.
     */
    private void resetSearch() {
        tempBranchModels.clear();
        tempBranchModels.addAll( branchModels );
        adapter.notifyDataSetChanged();
    }

    /**
     * Opening the bar focuses the input. Closing it hides the keyboard and clears the text, and
     * the cleared text fires the watcher, which resets the list.
     */
    private void toggleSearchBarVisibility() {
        if( searchBar.getVisibility() == View.GONE ){
            searchBar.setVisibility( View.VISIBLE );
            etSearchInput.requestFocus();
        }
        else{
            Utils.hideSoftKeyboard( this );
            etSearchInput.clearFocus();
            etSearchInput.setText( "" );
            searchBar.setVisibility( View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBranchListApiCall();
    }

    /**
     * Handles a GET reply. An empty reply means no connection, and a non-200 code shows the
     * server's description. Otherwise only the lead whose id equals branchId supplies the
     * branches. Any exception is caught and printed.
     */
    @Override
    public void onRemoteCallComplete(String jsonFromNet) {
        try {
            swipeRefreshLayout.setRefreshing( false );
            DialogUtils.hideProgressDialog( progressDialog );
            String response = Utils.getNonNullString( jsonFromNet );
            if( response.equals( "" )){
                //Unable to connect to server.
                DialogUtils.showAlert( this, "Unable to connect to server. Please try again.", null );
                return;
            }
            BaseModel baseModel = ParsingUtils.parseBaseModel( response );
            if( baseModel.getResponseCode() != 200 ){
                //Some error reported from server
                DialogUtils.showAlert( this, baseModel.getResponseDesc(), null );
                return;
            }
            for(LeadModel leadModel : ParsingUtils.parseLeadArray( response ) ){
                if( leadModel.getId().equals( branchId )){
                    branchModels.clear();
                    branchModels.addAll( leadModel.getBranchModels() );
                    tempBranchModels.clear();
                    tempBranchModels.addAll( leadModel.getBranchModels() );
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipe-to-refresh repeats the full load, and the indicator is stopped in the reply handler.
     */
    @Override
    public void onRefresh() {
        getBranchListApiCall();
    }
}
