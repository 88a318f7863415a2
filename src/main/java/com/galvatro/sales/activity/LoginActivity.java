/*
 * Handles sign-in. The login button looks and acts enabled only while both username and password
 * hold text. A tap posts them as JSON to the login service through NetworkPostConnection, with
 * this activity as the response listener whose onRemoteCalComplete handles the reply. A response
 * code of 200 with a data object fills and saves the UserModel, stores or clears the remembered
 * username, and starts DashboardActivity in a fresh task. A saved username is prefilled at
 * startup, and shortly after each resume the text fields are resized to the login button's
 * measured size.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, NetworkPostConnection.OnPostResponseListener {

    private Timer beautifyViewsTimer;

    private ImageView ivBackground;
    private TextInputEditText etUsername, etPassword;
    private Button btnLogin;
    private ScrollView svRootLayout;
    /**
     * Name of the preferences file that setData reads and saveUserDetails writes, holding the
     * remembered username.
     */
    private final String loginPref = "LOGIN_PREF";
    private CheckBox cbRememberPassword;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        animateLayoutChanges(findViewById(android.R.id.content));
    }

    @Override
    public void initUI() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        // Starts with the same look as the disabled branch of toggleAbility: transition
        // background, primary-colored text and half opacity.
        btnLogin.setBackgroundResource(R.drawable.btn_primary_background_transition);
        btnLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
        btnLogin.setAlpha(0.5f);
        TextInputLayout tilUsername = findViewById(R.id.til_username);
        TextInputLayout tilPassword = findViewById(R.id.til_password);
        cbRememberPassword = findViewById(R.id.cb_remember_me);
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        btnLogin.setOnClickListener(this);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when both fields are non-empty, and the isEnabled
                // checks make toggleAbility run only when the state actually changes, so the
                // transition is not restarted on every keystroke.
                if (s.length() > 0 && etPassword.getText().toString().length() > 0) {
                    if (!btnLogin.isEnabled())
                        toggleAbility(btnLogin, true);
                } else {
                    if (btnLogin.isEnabled())
                        toggleAbility(btnLogin, false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the username watcher, so either field can be the one that completes or
                // empties the pair.
                if (s.length() > 0 && etUsername.getText().toString().length() > 0) {
                    if (!btnLogin.isEnabled())
                        toggleAbility(btnLogin, true);
                } else {
                    if (btnLogin.isEnabled())
                        toggleAbility(btnLogin, false);
                }
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
    }

    private void toggleAbility(View view, boolean enable) {
        // Acts only on the login button while its background is a TransitionDrawable; otherwise
        // the call does nothing.
        if (view.getId() == R.id.btn_login && btnLogin.getBackground() instanceof TransitionDrawable) {
            TransitionDrawable transition = (TransitionDrawable) btnLogin.getBackground();
            // Enabling switches to the filled background with white text and full opacity, and
            // disabling restores the bordered background, primary text and half opacity; both
            // animate over 300 ms.
            if (enable) {
                view.setBackgroundResource(R.drawable.background_fill_primary_curved);
                btnLogin.setTextColor(getResources().getColor(R.color.white));
                btnLogin.setAlpha(1f);
                btnLogin.setEnabled(true);
                transition.startTransition(300);
            } else {
                view.setBackgroundResource(R.drawable.background_border_primary_curved);
                btnLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnLogin.setAlpha(0.5f);
                btnLogin.setEnabled(false);
                transition.reverseTransition(300);
            }
        }
    }

    /**
     * The button's size is zero until layout has run, which is why this is called from a delayed
     * timer in onResume rather than directly.
     */
    private void beautifyViews() {
        // Size the input fields to match the login button
        int height = btnLogin.getHeight();
        int width = btnLogin.getWidth();

        ViewGroup.LayoutParams layoutParams = etUsername.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        etUsername.setLayoutParams(layoutParams);

        layoutParams = etPassword.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        etPassword.setLayoutParams(layoutParams);
    }

    @Override
    public void setData() {
        // A non-empty saved username means remember-me was checked last time, so the box is
        // checked again and the name prefilled.
        SharedPreferences sharedPreferences = getSharedPreferences(loginPref, MODE_PRIVATE);
        String savedUserName = sharedPreferences.getString(Constants.USER_NAME, "");
        if (!savedUserName.isEmpty()) {
            etUsername.setText(savedUserName);
            cbRememberPassword.setChecked(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules one run 100 ms later; Timer tasks run off the main thread, so the
        // view work is posted back with runOnUiThread.
        beautifyViewsTimer = new Timer();
        beautifyViewsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beautifyViews();
                        // The timer is cancelled and dropped after its single run.
                        if (beautifyViewsTimer != null)
                            beautifyViewsTimer.cancel();
                        beautifyViewsTimer = null;
                    }
                });
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click, before the view id is checked.
        Utils.hideSoftKeyboard(this);
        if (v.getId() == R.id.btn_login) {
            loginApiCall();

        } else if (v.getId() == R.id.tv_forgot_password) {
            Toast.makeText(this, "Under development...", Toast.LENGTH_SHORT).show();
        }
    }

    private void loginApiCall() {
        // Without a network connection no request is made and an alert is shown; otherwise the
        // progress dialog stays up until onRemoteCalComplete hides it.
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            NetworkPostConnection connection = new NetworkPostConnection(this, this, getRequestJson());
            connection.execute(Constants.getServiceUrl("v1/galvatro/login"));
        } else {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }
    }

    /**
     * Builds a JSON object with email and password keys holding the trimmed field text.
     */
    private String getRequestJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", etUsername.getText().toString().trim());
            jsonObject.put("password", etPassword.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    @Override
    public void onRemoteCalComplete(String result) {
        try {
            // The progress dialog is hidden first so that it closes on every path below, including
            // a caught exception.
            DialogUtils.hideProgressDialog(progressDialog);
            if (!result.isEmpty()) {
                JSONObject resultObject = new JSONObject(result);

                if (Utils.getNonNullString(result).equals("")) {
                    DialogUtils.showAlert(this, "Unable to connect to server. Please try again.", null);
                } else {
                    BaseModel baseModel = ParsingUtils.parseBaseModel(result);
                    // Any response code other than 200 shows the server's description as an alert.
                    if (baseModel.getResponseCode() != 200) {
                        DialogUtils.showAlert(this, baseModel.getResponseDesc(), null);
                    } else {
                        // A 200 response without a data object leaves the user on this screen with
                        // no message.
                        JSONObject dataObj = resultObject.optJSONObject("data");
                        if (dataObj != null) {
                            UserModel userModel = UserModel.getInstance(this);
                            // Missing keys read as 0 from optInt and as an empty string from
                            // optString, so absent fields are stored as those defaults.
                            userModel.setId(dataObj.optInt("id"));
                            userModel.setLtlId(dataObj.optInt("ftlUserId"));
                            userModel.setName(dataObj.optString("name"));
                            userModel.setRole(dataObj.optString("role"));
                            userModel.setEmail(dataObj.optString("email"));
                            userModel.setContactNo(dataObj.optString("contactNo"));
                            userModel.setDesignation(dataObj.optString("designation"));
                            // userNodes is saved as its JSON text only when the key is present and
                            // holds an array.
                            if((dataObj.has("userNodes")) && dataObj.optJSONArray("userNodes") != null)
                                userModel.setUserNodesArray(dataObj.optJSONArray("userNodes").toString());
                            PreferenceUtils.saveUserModel(this, userModel);
                            // The model is saved and the username remembered before navigating,
                            // and the two flags clear the task so that going back from the
                            // dashboard does not return here.
                            saveUserDetails();
                            Intent intent = new Intent(this, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                // An empty response shows a generic error toast.
                Toast.makeText(this, getString(R.string.msg_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveUserDetails() {
        SharedPreferences sharedPreferences = getSharedPreferences(loginPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With remember-me checked, the trimmed username is stored and any saved password entry
        // removed; unchecked, the whole file is cleared, so setData finds nothing next time.
        // commit writes synchronously.
        if (cbRememberPassword.isChecked()) {
            editor.putString(Constants.USER_NAME, etUsername.getText().toString().trim());
            editor.remove(Constants.USER_PASSWORD);
            editor.commit();
        } else {
            editor.clear().commit();
        }
    }
}
