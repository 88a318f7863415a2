/*
 * Displays the result of a serviceability check by watching a CheckServiceViewModel and filling a
 * reusable pin code dialog with it. onCreate inflates the data-bound layout before loadActivity,
 * because setData writes the view model into that binding and builds the dialog. setObservers
 * reads viewModel and dialogBinding, so it depends on setData having run first. One observer
 * mirrors the view model's busy flag with a progress dialog, and the other turns each result into
 * the dialog or an alert.
 */
package com.galvatro.sales.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galvatro.sales.R;
import com.galvatro.sales.databinding.ActivityCheckServiceAvailabiltyBinding;
import com.galvatro.sales.databinding.PinCodeDialogBinding;
import com.galvatro.sales.models.ServiceAvailibilityModel;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.viewmodels.CheckServiceViewModel;

public class CheckServiceAvailabilty extends NewBaseActivity {
    public static final String TAG = CheckServiceAvailabilty.class.getName();

    private CheckServiceViewModel viewModel;
    private ActivityCheckServiceAvailabiltyBinding binding;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    RequestQueue requestQueue;
    private Dialog dialog;
    private PinCodeDialogBinding dialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before loadActivity, since setData calls binding.setViewModel and
        // would fail on a null binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_service_availabilty);
        loadActivity();
        requestQueue=Volley.newRequestQueue(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the dialog once; each later result only rebinds dialogBinding fields and calls show,
     * so there is no per-result inflation.
     */
    private void setDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pin_code_dialog, null, false);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps are ignored, so the cross button wired above is the only
        // way to close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 80% of the screen width, truncated to int; for example, 1080 px gives 864 px,
        // while the height wraps its content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
    }

    @Override
    public void initUI() {
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void setData() {
        // The view model is scoped to this activity, so it keeps its state across configuration
        // changes of the same activity.
        viewModel = ViewModelProviders.of(this).get(CheckServiceViewModel.class);
        binding.setViewModel(viewModel);
        setDialog();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setObservers() {

        // Shows or dismisses the progress dialog from initUI whenever the busy flag changes.
        viewModel.getIsProgressVisible().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
        // The view model emits null when no usable response came back, which this observer reports
        // as a connection failure rather than a server error.
        viewModel.getMediatorLiveData().observe(this, new Observer<ServiceAvailibilityModel>() {
            @Override
            public void onChanged(ServiceAvailibilityModel serviceAvailibilityModel) {
                Log.d(TAG, "onChanged: ");
                if(serviceAvailibilityModel==null){
                    DialogUtils.showAlert(CheckServiceAvailabilty.this,"Unable to connect to server",null);
                    return;
                }
                // Only a responseCode of 200 fills the dialog; for any other code, the server's
                // responseDescription is shown as an alert.
                if (serviceAvailibilityModel.getResponseCode() == 200) {
                    // Only the first entry of the returned data list is used to fill the dialog.
                    dialogBinding.setAddress(serviceAvailibilityModel.getData().get(0));
                    // The ODA flag of that entry picks the charges text, and the serviceable flag
                    // below picks the availability text.
                    if (serviceAvailibilityModel.getData().get(0).getOda()) {
                        dialogBinding.setCharges("ODA Charges applicable ");
                    } else {
                        dialogBinding.setCharges("No Extra charges");
                    }
                    if (serviceAvailibilityModel.getData().get(0).getServiceable()) {
                        dialogBinding.setAvail("Available");
                    } else {
                        dialogBinding.setAvail("Not Available");
                    }
                    dialog.show();
                } else {
                    DialogUtils.showAlert(CheckServiceAvailabilty.this, serviceAvailibilityModel.getResponseDescription(), null);
                }
            }
        });
    }

    private void setObserver() {
    }

}
