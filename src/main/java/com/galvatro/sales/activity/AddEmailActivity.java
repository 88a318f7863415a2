/*
 * Sends the signed-in user's company profile to one email address. A Save click checks that the
 * trimmed address is not empty, then saveEmailApi checks connectivity, shows the progress dialog
 * and fires a GET request with the user id in the path and the encoded address as a query value.
 * The listener hides the dialog, parses the reply, and either clears the field and shows a success
 * alert that closes the screen, or shows the server's description. progressDialog and userId are
 * set up in initListener and must exist before saveEmailApi runs.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatro.sales.R;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddEmailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivback;
    private TextView tvTitle;
    private EditText etEmail;
    private Button btnSave;
    private ProgressDialog progressDialog;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_email);
    }

    @Override
    public void initUI() {
        ivback = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etEmail = findViewById(R.id.et_email);
        btnSave = findViewById(R.id.btn_save);

    }

    @Override
    public void initListener() {
        progressDialog = DialogUtils.getProgressDialog(this);
        // Turned into a string so it can be appended to the request path.
        userId = "" + PreferenceUtils.getUserModel(this).getId();
        ivback.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void setData() {
        tvTitle.setText("Add Email");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                if (etEmail.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter email id!", Toast.LENGTH_SHORT).show();
                    // Returns before any network work, so an empty field never starts a request.
                    return;
                }
                saveEmailApi(etEmail.getText().toString().trim());
                break;
        }
    }

    private void saveEmailApi(String emailId) {
        // Without a network the request is skipped before the progress dialog is shown, so there
        // is nothing to hide.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        NetworkGetConnection networkGetConnection = new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener() {
            @Override
            public void onRemoteCallComplete(String jsonFromNet) {
                // Hidden first so the dialog disappears on both the success and the failure
                // branch.
                DialogUtils.hideProgressDialog(progressDialog);
                BaseModel baseModel = ParsingUtils.parseBaseModel(jsonFromNet);

                // Only code 200 counts as success; any other code shows the server's description
                // instead.
                if (baseModel.getResponseCode() == 200) {
                    etEmail.setText("");
                    DialogUtils.showAlert(AddEmailActivity.this, "Profile Shared Successfully", new DialogUtils.AlertInterface() {
                        @Override
                        public void onDialogSuccessClick() {
                            // The screen closes only after the user dismisses the success alert.
                            finish();
                        }
                    });

                } else {
                    DialogUtils.showAlert(AddEmailActivity.this, baseModel.getResponseDesc(), null);
                }
            }
        });

        // the address goes into the query string, so it is encoded
        String encodedEmail;
        try {
            encodedEmail = URLEncoder.encode(emailId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported unsupported, the address is sent as typed.
            encodedEmail = emailId;
        }
        networkGetConnection.execute("http://tms.example/email/v1/company_profile_emailer/" + userId + "?email=" + encodedEmail);
    }
}
