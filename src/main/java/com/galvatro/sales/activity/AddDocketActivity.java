/*
 * Dialog-sized screen that collects one docket entry: a docket number, typed or scanned, plus a
 * from city and a to city picked from a list passed in by the caller. getInstance packs the city
 * list and any preselected cities into the launching Intent, and getDataFromBundle reads them back
 * into fields that citySelected later overwrites. The shared isFrom flag tells citySelected which
 * end the city dialog was opened for. Save checks the fields with isValid and returns a
 * DocketModel as the RESULT_OK extra "Docket", while Cancel returns RESULT_CANCELED; a scan result
 * arriving in onActivityResult fills the docket number field.
 */
package com.galvatro.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.galvatro.sales.R;
import com.galvatro.sales.barcode.BarcodeScannerActivity;
import com.galvatro.sales.fragment.CitiesDialogFragement;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.DocketModel;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

public class AddDocketActivity extends BaseActivity implements View.OnClickListener, CitiesDialogFragement.Cities {

    private TextView tvSave, tvCancel, tvFrom, tvTo;
    private EditText etDocketNo;
    private ImageView ivBarcode;
    /**
     * Header text passed to the scanner screen.
     */
    private static final String GALVATRO_EXTRA = "Scan Galvatro Docket Number";
    /**
     * Request code that lets onActivityResult tell a scan result apart from other results.
     */
    private static final int GALVATRO_BARCODE = 170;
    /**
     * Set by the from/to click just before the dialog opens, so the single citySelected callback
     * knows which pair of fields to fill.
     */
    private boolean isFrom;
    private ArrayList<CityModel> cityModels;
    /**
     * Empty strings mean "not chosen"; isValid refuses to save while either id is empty.
     */
    private String fromId = "", toId = "", from = "", to = "";

    /**
     * The extra keys written here must match the ones read back in getDataFromBundle, or the
     * screen starts with no cities.
     */
    public static Intent getInstance(Context mContext, ArrayList<CityModel> cityModels, String fromId, String from, String toId, String to) {
        Intent intent = new Intent(mContext, AddDocketActivity.class);
        intent.putParcelableArrayListExtra("CITY_LIST", cityModels);
        intent.putExtra("FROM_CITY_ID", fromId);
        intent.putExtra("FROM_CITY", from);
        intent.putExtra("TO_CITY_ID", toId);
        intent.putExtra("TO_CITY", to);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_docket);
        // Full width but only as tall as its content, so the activity shows as a dialog-style
        // panel over the caller.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setTitle("Docket Details");
        getDataFromBundle();
    }

    private void getDataFromBundle() {
        cityModels = getIntent().getParcelableArrayListExtra("CITY_LIST");

        fromId = getIntent().getStringExtra("FROM_CITY_ID");
        from =  getIntent().getStringExtra("FROM_CITY");
        toId = getIntent().getStringExtra("TO_CITY_ID");
        to = getIntent().getStringExtra("TO_CITY");

        // Shows the passed-in cities so a preselected route needs no new choice before saving.
        tvFrom.setText(from);
        tvTo.setText(to);
    }

    @Override
    public void initUI() {
        etDocketNo = findViewById(R.id.et_docket_no);
        tvFrom = findViewById(R.id.tv_from);
        tvTo = findViewById(R.id.tv_to);
        tvSave = findViewById(R.id.tv_save);
        tvCancel = findViewById(R.id.tv_cancel);
        ivBarcode = findViewById(R.id.iv_barcode);
    }

    @Override
    public void initListener() {
        tvTo.setOnClickListener(this);
        tvFrom.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivBarcode.setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Utils.hideSoftKeyboard(this);
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.tv_from:
                Utils.hideSoftKeyboard(this);
                isFrom = true;
                showCityDialog();
                break;
            case R.id.tv_to:
                Utils.hideSoftKeyboard(this);
                isFrom = false;
                showCityDialog();
                break;
            case R.id.tv_save:
                Utils.hideSoftKeyboard(this);

                // When a check fails, isValid has already shown a toast and the screen stays open
                // for correction.
                if (isValid()) {

                    final DocketModel docketModel = new DocketModel();

                    // Trimmed the same way as the emptiness check in isValid, so a number that
                    // passed validation is stored exactly as checked.
                    docketModel.setDocketNo(etDocketNo.getText().toString().trim());
                    docketModel.setFrom(from);
                    docketModel.setTo(to);
                    docketModel.setFromId(fromId);
                    docketModel.setToId(toId);
                    Intent intent = new Intent();
                    // The caller reads the model back under this "Docket" key.
                    intent.putExtra("Docket", docketModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_barcode:
                readGalvatroBarcode();
                break;
        }
    }

    /**
     * Checks docket number, then from city, then to city, and stops at the first missing one, so
     * only one toast shows per tap.
     */
    private boolean isValid() {
        if (etDocketNo.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter docket number!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fromId.isEmpty()) {
            Toast.makeText(this, "Please select from city!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (toId.isEmpty()) {
            Toast.makeText(this, "Please select to city!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showCityDialog() {
        CitiesDialogFragement citiesDialogFragement = new CitiesDialogFragement();
        // The dialog reports the pick back through this activity's citySelected.
        citiesDialogFragement.setData(this, cityModels, "Select city or state");
        citiesDialogFragement.show(getSupportFragmentManager(), "select city");
    }

    @Override
    public void citySelected(CityModel cityModel) {
        if (isFrom) {
            tvFrom.setText(cityModel.getName());
            // The id is kept as a string, e.g. id 12 becomes "12", which is the form isValid and
            // DocketModel use.
            fromId = "" + cityModel.getId();
            from = cityModel.getName();
        } else {
            tvTo.setText(cityModel.getName());

            toId = "" + cityModel.getId();
            to = cityModel.getName();
        }
    }

    private void readGalvatroBarcode() {
        Intent intent = new Intent(this, BarcodeScannerActivity.class);
        intent.putExtra(BarcodeScannerActivity.INTENT_HEADER_EXTRA, GALVATRO_EXTRA);
        // The result comes back in onActivityResult under GALVATRO_BARCODE.
        startActivityForResult(intent, GALVATRO_BARCODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving every field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1234) {
                // Appends the returned city to the list that showCityDialog offers next time.
                cityModels.add(data.getParcelableExtra("data"));
            } else if (requestCode == GALVATRO_BARCODE) {

                Barcode barcode = data.getParcelableExtra(BarcodeScannerActivity.INTENT_RESULT_EXTRA);
                // A null barcode leaves any number already typed untouched.
                if (barcode != null) {
                    etDocketNo.setText(barcode.displayValue);
                }
            }

        }
    }
}
