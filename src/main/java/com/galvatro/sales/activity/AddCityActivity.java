/*
 * Lets the user add a city under a chosen state on the server and hands the created city back to
 * the calling screen. setData loads the state list into stateModels. Tapping the state text opens
 * StateDialogFragment over that list, and its stateSelected callback stores currentStateModel.
 * Submit validates, then sends a GET with the state id in the path and the city name as a query
 * parameter. On responseCode 200 it returns a CityModel in the "data" extra with RESULT_OK and
 * finishes.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.fragment.StateDialogFragment;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.StateModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCityActivity extends BaseActivity implements
        View.OnClickListener, StateDialogFragment.StateSelected {
    public static final String TAG = AddCityActivity.class.getCanonicalName();
    private Button btSubmit;
    private EditText etCity;
    private TextView tvState, tvCity, tvTitle,tvGeo;
    private ImageView ivBack;
    private UserModel userModel;
    private ProgressDialog progressDialog;
    /**
     * Filled by getStates and handed to the state dialog; it starts empty, so the dialog has
     * nothing to list until the state response arrives.
     */
    private ArrayList<StateModel> stateModels=new ArrayList<>();
    /**
     * Set only by stateSelected; submit reads its id, so a state must have been picked before the
     * request URL can be built.
     */
    private StateModel currentStateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
    }

    @Override
    public void initUI() {
        // Finds the views and creates the progress dialog that getStates and submit both show, so
        // this must have run before either of them.
        tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText("Add City");
        ivBack=findViewById(R.id.iv_back);
        btSubmit=findViewById(R.id.btn_submit);
        progressDialog=DialogUtils.getProgressDialog(this);
        tvState=findViewById(R.id.tv_state);
        etCity=findViewById(R.id.et_city);
        userModel= PreferenceUtils.getUserModel(this);

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        tvState.setOnClickListener(this);
    }

    @Override
    public void setData() {
        getStates();
    }

    /**
     * Shows the progress dialog and fetches the states. The callback clears and refills
     * stateModels in place rather than reassigning it, so showStateDialog always hands
     * StateDialogFragment this same list object.
     */
    private void getStates() {
        progressDialog.show();
        new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String data) {
                stateModels.clear();
                stateModels.addAll(ParsingUtils.parseStates(data));
                progressDialog.dismiss();
            }
        }).execute("https://tms.example/v1/app/stateList");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_state:
                showStateDialog();
                break;

            case R.id.btn_submit:
                // isValid requires state text, and this class writes that text only in
                // stateSelected, together with currentStateModel.
                if(isValid()){
                    progressDialog.show();
                    String url="https://tms.example//v1/create/city/" + currentStateModel.getId() + "?cityName=" + Uri.encode(etCity.getText().toString().trim());
                    // Turns any literal space left in the URL into %20; the city name itself was
                    // already encoded by Uri.encode above.
                    url=url.replaceAll(" ", "%20");
                    Log.d(TAG, "onClick: "+url);
                    new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
                        @Override
                        public void onRemoteCallComplete(String data) {
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject=new JSONObject(data);
                                // Only responseCode 200 counts as success, and the id and name of
                                // the returned data object become the CityModel sent back under
                                // "data". Any other code shows the server's responseDescription
                                // and keeps the screen open for another try.
                                if(jsonObject.optInt("responseCode")==200){
                                    JSONObject object=jsonObject.optJSONObject("data");
                                    CityModel city=new CityModel(object.optInt("id"), object.optString("name"));
                                    Toast.makeText(getApplicationContext(), "City Added", Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent().putExtra("data", city);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }else {
                                    DialogUtils.showAlert(AddCityActivity.this, jsonObject.optString("responseDescription"), null);
                                }

                            } catch (JSONException e) {
                                // A body that is not JSON is only printed; the dialog was
                                // dismissed before parsing, so the user can submit again.
                                e.printStackTrace();
                            }
                        }
                    }).execute(url);
                }

        }
    }

    private void showStateDialog() {
        StateDialogFragment fragment=new StateDialogFragment();
        fragment.setData(this, stateModels, "Select state");
        fragment.show(getSupportFragmentManager(), "select state");
    }

    /**
     * Checks the state first, then the city name, and toasts the first one missing; the name is
     * trimmed, so input made only of spaces fails.
     */
    private boolean isValid() {
        if(tvState.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), "Please Select a state", Toast.LENGTH_SHORT).show();
            return false;
        }if(etCity.getText().toString().trim().isEmpty()){
            Toast.makeText(getApplicationContext(), "Please Enter City", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void stateSelected(StateModel stateModel) {
        currentStateModel=stateModel;
        tvState.setText(currentStateModel.getName());
    }
}
