/*
 * Lets the signed-in user change their password. The submit button runs isValid, and only when all
 * four checks pass does it post the stored user id with the old and new passwords. A 200 reply
 * shows a toast and closes the screen. Any other code shows the server's description in an alert
 * and keeps the form open for another try.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private ProgressDialog progressDialog;

    public static final String TAG = ChangePasswordActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_change_password );
    }

    @Override
    public void initUI() {
        ((TextView)findViewById( R.id.tv_title_toolbar )).setText( "Change Password" );
        progressDialog = DialogUtils.getProgressDialog( this );
        etOldPassword = findViewById( R.id.et_old_password );
        etNewPassword = findViewById( R.id.et_new_password );
        etConfirmPassword = findViewById( R.id.et_confirm_password );
    }

    @Override
    public void initListener() {
        findViewById( R.id.iv_toolbar_back ).setOnClickListener( this );
        findViewById( R.id.btn_create ).setOnClickListener( this );
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_create:
                changePassword();
                break;
        }
    }

    /**
     * The progress dialog is dismissed first in the reply handler, so it goes away even when the
     * reply cannot be parsed. A parse failure is only printed and leaves the screen open.
     */
    private void changePassword() {
        if( isValid() ){
            progressDialog.show();
            new NetworkPostConnection( this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String response) {
                    progressDialog.dismiss();
                    Log.d( TAG, "onRemoteCalComplete: " );
                    try {
                        JSONObject responseJSObject = new JSONObject( response );
                        // optInt yields 0 when responseCode is missing, so such a reply is treated
                        // as a failure.
                        int responseCode = responseJSObject.optInt( "responseCode" );
                        if( responseCode == 200  ){
                            Toast.makeText( getApplicationContext(), "Password changed succesfully" ,Toast.LENGTH_SHORT ).show();
                            finish();
                        }else{
                            String reportedError = responseJSObject.optString( "responseDescription" );
                            DialogUtils.showAlert( ChangePasswordActivity.this, reportedError, null );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, getParamsForJSON() ).execute( "https://tms.example/v1/company/updatePassword" );
        }
    }

    /**
     * Builds the request body. The confirmation field is not sent, because isValid has already
     * matched it against the new password. Returns "" if building the JSON fails.
     */
    private String getParamsForJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "id", PreferenceUtils.getUserModel( this ).getId() );
            jsonObject.put( "oldPasssword", etOldPassword.getText().toString() );
            jsonObject.put( "newPassword", etNewPassword.getText().toString() );
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Old, new and confirmation
     * must each be non-empty, and then the confirmation must equal the new password exactly, so
     * "abc" and "Abc" fail.
     */
    private boolean isValid() {
        if( etOldPassword.getText().toString().isEmpty()) {
            Utils.showToast( "Please Enter Old Password", this );
            return false;
        }
        if( etNewPassword.getText().toString().isEmpty() ){
            Utils.showToast( "Please Enter New Password", this );
            return false;
        }
        if( etConfirmPassword.getText().toString().isEmpty() ){
            Utils.showToast( "Please Confirm New Password", this );
            return false;
        }
        if( !etConfirmPassword.getText().toString().equals( etNewPassword.getText().toString() ) ){
            Utils.showToast( "Please enter same password", this );
            return false;
        }
        return true;
    }
}
