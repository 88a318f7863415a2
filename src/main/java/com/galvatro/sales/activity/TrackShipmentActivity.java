/*
 * Screen where the user enters or scans an AWB number and requests its tracking status. The layout
 * is data-bound to TrackShipmentViewModel: the AWB LiveData holds the number, the progress
 * LiveData drives a progress dialog, and the tracking mediator LiveData delivers the lookup
 * result. A result with status "ok" opens TrackingDetailsActivity with the number and closes this
 * screen, and any other result shows an alert. The number can come from an intent extra, from
 * BarcodeScannerActivity via onActivityResult, or from the bound input, and a true IS_TRACK extra
 * starts the lookup at once.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.vision.barcode.Barcode;
import com.galvatro.sales.R;
import com.galvatro.sales.barcode.BarcodeScannerActivity;
import com.galvatro.sales.databinding.ActivityTrackShipmentBinding;
import com.galvatro.sales.models.TrackShipment;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.viewmodels.TrackShipmentViewModel;

public class TrackShipmentActivity extends NewBaseActivity {
    public static final String TAG = TrackShipmentActivity.class.getCanonicalName();
    /**
     * Extra key is prefixed with the canonical class name, so callers must use this constant
     * rather than a literal.
     */
    public static final String INTENT_EXTRA_AWB_NUMBER = TAG + ".extra_awb_number";
    private Toolbar toolbar;
    private ActivityTrackShipmentBinding binding;
    private TrackShipmentViewModel viewModel;
    /**
     * Request code for the scanner launch; onActivityResult handles only results carrying this
     * code.
     */
    public static final int COLOADER_BARCODE = 1;
    public static final String IS_TRACK = "istrack";
    private String intentExtraAwbNumber;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_shipment);
        loadActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initUI() {
        setToolbar();
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {


        findViewById(R.id.barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(TrackShipmentActivity.this, BarcodeScannerActivity.class);
                // The header extra tells the scanner screen what title to show.
                intent.putExtra(BarcodeScannerActivity.INTENT_HEADER_EXTRA, "Shipment");
                startActivityForResult(intent, COLOADER_BARCODE);
            }
        });
    }

    @Override
    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setData() {
        // ViewModelProviders scopes the view model to this activity, and setting the lifecycle
        // owner lets bound LiveData values refresh the views automatically.
        viewModel = ViewModelProviders.of(this).get(TrackShipmentViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        intentExtraAwbNumber = getIntent().getStringExtra(INTENT_EXTRA_AWB_NUMBER);
        // Only a non-null extra overwrites the AWB field; otherwise the view model keeps its
        // current value.
        if (intentExtraAwbNumber != null) {
            viewModel.awbMutableLiveData.setValue(intentExtraAwbNumber);
        }
    }

    @Override
    public void setObservers() {
        viewModel.progressVisibilityMutableLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showProgressBar) {
                if (showProgressBar)
                    progressDialog.show();
                else
                    progressDialog.dismiss();
            }
        });

        viewModel.getTrackShipmentMediatorLiveData().observe(this, new Observer<TrackShipment>() {
            @Override
            public void onChanged(TrackShipment trackShipment) {
                Log.d(TAG, "onChanged: ");
                // Results are checked in order: no result means no server connection, a null
                // status is a generic error, and any status other than "ok" is shown to the user
                // as is.
                if (trackShipment == null) {
                    DialogUtils.showAlert(TrackShipmentActivity.this, "Unable to connect to server", null);
                    return;
                }
                if (trackShipment.getStatus() == null) {
                    DialogUtils.showAlert(TrackShipmentActivity.this, "Something went wrong", null);
                    return;
                }
                if (!trackShipment.getStatus().equals("ok")) {
                    DialogUtils.showAlert(TrackShipmentActivity.this, trackShipment.getStatus(), null);
                } else {
                    // The AWB passed on is the view model's current value, and finish removes this
                    // screen so back returns to the one before it.
                    startActivity(new Intent(TrackShipmentActivity.this, TrackingDetailsActivity.class)
                            .putExtra("awbnumber", viewModel.awbMutableLiveData.getValue()));
                    finish();
                }
            }
        });

        // The lookup starts only after both observers are registered, so its progress and result
        // are shown by them.
        if (getIntent().hasExtra(IS_TRACK) && getIntent().getBooleanExtra(IS_TRACK, false)) {
            viewModel.trackClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored; only an OK result for COLOADER_BARCODE is read.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COLOADER_BARCODE:
                    Barcode barcode = data.getParcelableExtra(BarcodeScannerActivity.INTENT_RESULT_EXTRA);
                    if (barcode != null) {
                        Log.d(TAG, "onActivityResult: ");
                        // The scanned displayValue fills the bound AWB field but does not start a
                        // lookup by itself.
                        viewModel.awbMutableLiveData.setValue(barcode.displayValue);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including those caused by configuration changes.
        viewModel.getTrackShipmentRepository().setRepositoryToNull();
    }
}
