/*
 * Records a phone call or a visit with a contact, checks the form as the user types, lets the user
 * attach a photo of a visiting card, and sends the entry as a multipart upload. The mode spinner
 * shows one of two sub-layouts and sets the static sCommunicationMode (0 call, 1 visit, -1 none).
 * That value later decides which layout's fields, which card file and which request parameters are
 * used. Text watchers, accepted date and time picks and mode changes all re-run checkValidation,
 * the only method that turns the submit button on. At creation the screen requests location
 * permission and takes one fused-location fix into lat and lng; client visits wait for that fix,
 * and branch visits are also compared against the branch's coordinates and the stored "region"
 * limit.
 */
package com.galvatro.sales.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.models.FileModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.network.UploadFileTask;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles three listener roles itself: clicks on every tappable view, item selection for both
 * spinners (told apart by view id), and NetworkPostConnection replies through onRemoteCalComplete.
 */
public class AddNewCommunicationActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, NetworkPostConnection.OnPostResponseListener {
    public static final String TAG = AddNewCommunicationActivity.class.getName();
    /**
     * Static, so the chosen mode carries over between instances of this screen until the mode
     * spinner fires again. 0 means Call (spinner position 1), 1 means Visit (position 2) and -1
     * means nothing is selected. createCommByMultiPart treats every value other than 0 as a visit.
     */
    private static int sCommunicationMode = -1;
    /**
     * The visit and call layouts reuse the same view ids, so each field is looked up inside its
     * own container. This group holds the visit copies and the next group holds the call copies.
     */
    private EditText etVisitPersonName;
    private EditText etVisitPlaceName;
    private EditText etVisitPhoneNo;
    private EditText etVisitReason;
    private EditText etVisitConclusion;
    private EditText etVisitRemarks;
    private EditText etCallPersonName;
    private EditText etCallPhoneNo;
    private EditText etCallReason;
    private EditText etCallConclusion;
    private EditText etCallRemarks;

    private Spinner spinnerCommunicationMode;
    private Spinner spinnerPlaceOfVisit;

    private View layoutVisit;
    private View llPlaceName;
    private View layoutCall;

    /**
     * Maximum lengths, applied as LengthFilters in initListener. The phone limit of 10 matches the
     * exact-length check in checkValidation, so a phone number enables submit only when it is
     * full.
     */
    private int gMaxPhoneChars = 10;
    private int gMaxNameChars = 20;
    private int gMaxReasonChars = 100;
    private int gMaxConclusionChars = 100;
    private int gMaxRemarkChars = 70;

    private TextView tvDate;
    private TextView tvTime;
    private Button btnSubmit;

    /**
     * Used to prefill the call date and time. initVisitLayout uses its own local Calendar instead.
     */
    private Calendar calendar;
    /**
     * The date from the last accepted date pick, in either layout. getTimeDialog uses it to refuse
     * a time later than now when the date is today. It is null until a date is picked.
     */
    private Date selectedDate;

    private TextView tvVisitDate;
    private TextView tvVisitTime;
    /**
     * True when the "type" extra is "client". It sets the label of the third place option and
     * turns on the wait-for-location check at submit.
     */
    private boolean client;
    /**
     * Set by getAddress to the first address line of the reverse-geocoded fix. It stays as it was
     * when geocoding fails or finds nothing.
     */
    private String currentAddress = "";
    private ImageView ivMenu;
    private ProgressDialog progressDialog;
    /**
     * Path of the image most recently picked or captured. setImageUriToImageView replaces it with
     * the path of the compressed copy when it compresses.
     */
    private String imagePath = "";
    /**
     * Read from the intent in initListener and may be null. createCommByMultiPart and
     * getCreateCommParams add it only when it is present.
     */
    private String vendorId = "";
    private String clientId = "";
    /**
     * The last location fix. When both values are still 0.0 there is no fix yet, and onClick then
     * holds back a client visit.
     */
    private Double lat = 0.0;
    private Double lng = 0.0;
    private BranchModel branchModel;
    /**
     * Rebuilt on each submission. As a Hashtable it rejects null keys and null values, so extras
     * that may be null are checked before put.
     */
    private Hashtable<String, String> multipartParams;
    /**
     * Request codes for startActivityForResult. They differ from the settings code 1234 and the
     * permission code 11, so the result callbacks can tell them apart.
     */
    public static final int CAMERA_REQ = 41;
    public static final int GALLERY_REQ = 42;
    /**
     * Holds the content URI of a gallery pick, or the file URI of the camera target before Android
     * N. It is saved across recreation in onSaveInstanceState.
     */
    private Uri mImageCaptureUri;
    /**
     * Set by createImageFile with a "file:" prefix. onActivityResult removes the scheme with
     * Uri.parse(...).getPath().
     */
    private String mCurrentPhotoPath;
    /**
     * The card image attached in call mode and in visit mode. The one that matches
     * sCommunicationMode is uploaded.
     */
    private FileModel callFiles;
    private FileModel visitFiles;
    private TextView tvVisitVisitingCard;
    private TextView tvcallVisitCard;
    private ImageView ivvisitCard;
    private ImageView ivCallCard;
    private CharSequence[] selectImageOptionsWithoutRemoveOption;
    /**
     * Both are set in requestLocation, the client first. A non-null locationCallback therefore
     * means mFusedLocationClient is set, which onDestroy relies on.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Builds the launch intent. Callers must add a "type" extra, because onCreate calls equals on
     * it and throws on null. The other extras read here are optional, except that "branch" is
     * needed whenever "isBranch" is true.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, AddNewCommunicationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file outlives a recreation of this screen while the camera app is open.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
            mImageCaptureUri = savedInstanceState.getParcelable("photo_uri");
        }
        // Compared with "client" through equals on the extra itself, so a missing "type" extra
        // throws NullPointerException.
        client = getIntent().getStringExtra("type").equals("client");
        setContentView(R.layout.activity_communication_mode);
        // Starts the permission and location flow at creation, so the fix can arrive while the
        // form is being filled in.
        checkPermission();
    }

    @Override
    public void initUI() {
        // Created once here and shown only on the submit path that checks the network. Every
        // upload reply hides it.
        progressDialog = DialogUtils.getProgressDialog(this);
        layoutCall = findViewById(R.id.layout_communication_call);
        layoutVisit = findViewById(R.id.layout_communication_visit);
        btnSubmit = findViewById(R.id.btn_submit);
        spinnerCommunicationMode = findViewById(R.id.spinnerCommunicationMode);
        ivMenu = findViewById(R.id.iv_menu);

        initCallLayout();
        initVisitLayout();

        TextView callLabel = findViewById(R.id.tv_details_label);
        TextView visitLabel = findViewById(R.id.tv_details_label_visit);
        String label = getIntent().getStringExtra("name");
        if (label != null) {
            callLabel.setText(label);
            visitLabel.setText(label);
        }

    }

    /**
     * Binds the call fields inside layoutCall and resets the shown call date and time to the
     * current moment. toggleCommModeView runs it again each time Call is chosen, which overwrites
     * earlier date and time picks in the call layout. It also points spinnerPlaceOfVisit at the
     * call layout's spinner.
     */
    private void initCallLayout() {
        etCallPersonName = layoutCall.findViewById(R.id.et_person_name);
        etCallPhoneNo = layoutCall.findViewById(R.id.et_phone_no);
        // Sets the phone keypad only. The length cap comes later from the filter in initListener.
        etCallPhoneNo.setInputType(InputType.TYPE_CLASS_PHONE);

        etCallReason = layoutCall.findViewById(R.id.et_reason_of_call);
        tvDate = layoutCall.findViewById(R.id.tv_date_of_call);
        tvcallVisitCard = layoutCall.findViewById(R.id.tv_call_visiting_card);
        ivCallCard = layoutCall.findViewById(R.id.iv_add_card_call);
        calendar = Calendar.getInstance();
        tvDate.setText(DateTimeUtils.getDateFromMilliSec(calendar.getTimeInMillis()));

        tvTime = layoutCall.findViewById(R.id.tv_time_of_call);
        tvTime.setText(DateTimeUtils.getTimeFromMilliSec(calendar.getTimeInMillis()));

        etCallConclusion = layoutCall.findViewById(R.id.et_conclusion);
        etCallRemarks = layoutCall.findViewById(R.id.et_remarks);

        spinnerPlaceOfVisit = layoutCall.findViewById(R.id.spinnerVisitingPlace);
    }

    /**
     * Binds the visit layout the same way and also runs again when Visit is chosen. Each run
     * resets the visit date and time texts to now and points spinnerPlaceOfVisit back at the visit
     * layout's spinner.
     */
    private void initVisitLayout() {
        etVisitPersonName = layoutVisit.findViewById(R.id.et_person_name);
        etVisitPlaceName = layoutVisit.findViewById(R.id.et_place_name);
        etVisitPhoneNo = layoutVisit.findViewById(R.id.et_phone_no);
        etVisitPhoneNo.setInputType(InputType.TYPE_CLASS_PHONE);


        etVisitReason = layoutVisit.findViewById(R.id.et_reason_of_visit);
        tvVisitDate = layoutVisit.findViewById(R.id.tv_date_of_visit);
        tvVisitVisitingCard = layoutVisit.findViewById(R.id.tv_visit_visiting_card);
        // This local Calendar shadows the field, so prefilling the visit date leaves the call
        // layout's calendar untouched.
        Calendar calendar = Calendar.getInstance();
        tvVisitDate.setText(DateTimeUtils.getDateFromMilliSec(calendar.getTimeInMillis()));

        tvVisitTime = layoutVisit.findViewById(R.id.tv_time_of_visit);
        etVisitConclusion = layoutVisit.findViewById(R.id.et_conclusion);
        etVisitRemarks = layoutVisit.findViewById(R.id.et_remarks);

        // Row for a custom place name, shown only when "Other" (position 3) is chosen.
        llPlaceName = layoutVisit.findViewById(R.id.ll_place_name);
        spinnerPlaceOfVisit = layoutVisit.findViewById(R.id.spinnerVisitingPlace);
        ivvisitCard = layoutVisit.findViewById(R.id.iv_add_card_visit);

        tvVisitTime.setText(DateTimeUtils.getTimeFromMilliSec(calendar.getTimeInMillis()));
    }

    @Override
    public void initListener() {
        vendorId = getIntent().getStringExtra("vendor_id");
        clientId = getIntent().getStringExtra("client_id");

        spinnerCommunicationMode.setOnItemSelectedListener(this);
        tvTime.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The filter cuts inserted text to the limit. For example, a pasted 15-digit number keeps
        // only its first 10 characters.
        etCallPersonName.addTextChangedListener(new GenericTextWatcher(etCallPersonName));
        etCallPersonName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxNameChars)});

        etCallPhoneNo.addTextChangedListener(new GenericTextWatcher(etCallPhoneNo));
        etCallPhoneNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxPhoneChars)});

        etVisitPhoneNo.addTextChangedListener(new GenericTextWatcher(etVisitPhoneNo));
        etVisitPhoneNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxPhoneChars)});

        etCallReason.addTextChangedListener(new GenericTextWatcher(etCallReason));
        etCallReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxReasonChars)});

        etCallConclusion.addTextChangedListener(new GenericTextWatcher(etCallConclusion));
        etCallConclusion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxConclusionChars)});

        etCallRemarks.addTextChangedListener(new GenericTextWatcher(etCallRemarks));
        etCallRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxRemarkChars)});

        // Only the spinner bound at this moment gets the listener. onItemSelected tells it apart
        // from the mode spinner by view id.
        spinnerPlaceOfVisit.setOnItemSelectedListener(this);

        etVisitPersonName.addTextChangedListener(new GenericTextWatcher(etVisitPersonName));
        etVisitPersonName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxNameChars)});

        etVisitPlaceName.addTextChangedListener(new GenericTextWatcher(etVisitPlaceName));
        etVisitPlaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxNameChars)});

        etVisitReason.addTextChangedListener(new GenericTextWatcher(etVisitReason));
        etVisitReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxReasonChars)});

        etVisitConclusion.addTextChangedListener(new GenericTextWatcher(etVisitConclusion));
        etVisitConclusion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxConclusionChars)});

        etVisitRemarks.addTextChangedListener(new GenericTextWatcher(etVisitRemarks));
        etVisitRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(gMaxRemarkChars)});

        tvVisitTime.setOnClickListener(this);
        tvVisitDate.setOnClickListener(this);
        tvVisitVisitingCard.setOnClickListener(this);
        tvcallVisitCard.setOnClickListener(this);
        ivvisitCard.setOnClickListener(this);
        ivCallCard.setOnClickListener(this);
    }

    @Override
    public void setData() {
        TextView title = (TextView) findViewById(R.id.txvTitle);
        title.setText("Add Communication Details");
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Select", "Call", "Visit",});
        ArrayAdapter<String> placeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Select", "Our Office", client ? "Client Office" : "Vendor Office", "Other"});

        spinnerCommunicationMode.setAdapter(modeAdapter);
        spinnerPlaceOfVisit.setAdapter(placeAdapter);
        // Defaults the place to the client or vendor office. That is the only option for which
        // startCreateClientCommApi applies the branch distance limit.
        spinnerPlaceOfVisit.setSelection(2);
        Log.d("ConstantValue", String.valueOf(Constants.SelectedPage));
        // Constants.SelectedPage picks the starting mode: 1 opens on Call and any other value
        // opens on Visit. onItemSelected uses the resulting selection to show the matching layout.
        if (Constants.SelectedPage == 1) {
            spinnerCommunicationMode.setSelection(1);
        } else {
            spinnerCommunicationMode.setSelection(2);
        }
        // Prefills the contact number and person in both layouts, so they are ready in either
        // mode. A null extra leaves the field empty.
        etVisitPhoneNo.setText(getIntent().getStringExtra("contactnumber"));
        etCallPhoneNo.setText(getIntent().getStringExtra("contactnumber"));
        etCallPersonName.setText(getIntent().getStringExtra("contactperson"));
        etVisitPersonName.setText(getIntent().getStringExtra("contactperson"));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinnerCommunicationMode) {
            toggleCommModeView(position);
        } else if (parent.getId() == R.id.spinnerVisitingPlace) {
            togglePlaceNameView(position);
        }
    }

    /**
     * Shows the layout for the chosen position, records sCommunicationMode and rebinds that
     * layout's fields. It turns submit off first and then runs checkValidation, so the button
     * reflects only the form now shown. For example, switching from a complete call form to an
     * empty visit form leaves submit disabled.
     */
    private void toggleCommModeView(int position) {
        if (1 == position) {
            if (layoutVisit.getVisibility() == View.VISIBLE)
                layoutVisit.setVisibility(View.GONE);

            if (layoutCall.getVisibility() == View.GONE)
                layoutCall.setVisibility(View.VISIBLE);
            sCommunicationMode = 0;
            // Rebinding resets the call date and time texts to now.
            initCallLayout();
        } else if (2 == position) {
            if (layoutCall.getVisibility() == View.VISIBLE)
                layoutCall.setVisibility(View.GONE);

            if (layoutVisit.getVisibility() == View.GONE)
                layoutVisit.setVisibility(View.VISIBLE);
            sCommunicationMode = 1;
            initVisitLayout();
        } else {
            if (layoutCall.getVisibility() == View.VISIBLE)
                layoutCall.setVisibility(View.GONE);

            if (layoutVisit.getVisibility() == View.VISIBLE)
                layoutVisit.setVisibility(View.GONE);
            // Position 0 ("Select") hides both layouts, and checkValidation then keeps submit
            // disabled.
            sCommunicationMode = -1;
        }
        if (btnSubmit.isEnabled()) {
            toggleAbility(btnSubmit, false);
        }
        checkValidation();
    }

    /**
     * Shows the place-name row only for "Other". checkValidation requires that row's text only
     * while the row is visible.
     */
    private void togglePlaceNameView(int position) {
        if (3 == position) {
            if (llPlaceName.getVisibility() == View.GONE)
                llPlaceName.setVisibility(View.VISIBLE);
        } else {
            if (llPlaceName.getVisibility() == View.VISIBLE)
                llPlaceName.setVisibility(View.GONE);
        }
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty.
     */
    private boolean isEditTextFilled(EditText editText) {
        return !editText.getText().toString().trim().isEmpty();
    }

    @Override
    public void onClick(View v) {
        Utils.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.iv_menu:
                onBackPressed();
                break;
            case R.id.tv_time_of_call:
            case R.id.tv_time_of_visit:
                getTimeDialog();
                break;
            case R.id.tv_date_of_call:
            case R.id.tv_date_of_visit:
                getDateDialog();
                break;
            case R.id.btn_submit:
                if (sCommunicationMode == 1 && spinnerPlaceOfVisit.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, "Please select the place of visit.", Toast.LENGTH_LONG).show();
                } else if (lat == 0.0 && lng == 0.0 && spinnerCommunicationMode.getSelectedItemPosition() == 2 && client) {
                    Toast.makeText(getApplicationContext(), "Please wait while we fetch your location", Toast.LENGTH_SHORT).show();
                } else {
                    startCreateClientCommApi();
                }
                break;
            case R.id.tv_call_visiting_card:
            case R.id.tv_visit_visiting_card:
            case R.id.iv_add_card_visit:
            case R.id.iv_add_card_call:
                Utils.hideSoftKeyboard(this);
                // The picker opens only when both permission checks pass. Otherwise nothing more
                // happens in this method.
                if (Utils.checkCameraPermission(AddNewCommunicationActivity.this) && Utils.checkStoragePermission(AddNewCommunicationActivity.this)) {
                    selectImageFromCameraOrGallery();
                }

                break;
        }
    }

    /**
     * Offers three choices: take a photo, pick from the gallery, or cancel.
     */
    private void selectImageFromCameraOrGallery() {
        selectImageOptionsWithoutRemoveOption = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage)};
        selectImage(selectImageOptionsWithoutRemoveOption);
    }

    /**
     * Matches the tapped entry by comparing its text with string resources, so the labels in items
     * must equal those resources. A photo capture uses the file-URI path below Android N and the
     * FileProvider path from N on. A gallery pick uses ACTION_PICK, and its result comes back
     * under GALLERY_REQ.
     */
    private void selectImage(final CharSequence[] items) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.takePhoto))) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                        openCamera(CAMERA_REQ);
                    else
                        openCameraForN(CAMERA_REQ);
                } else if (items[item].equals(getString(R.string.chooseFromGalary))) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, GALLERY_REQ);


                } else if (items[item].equals(getString(R.string.remove))) {
                } else if (items[item].equals(getString(R.string.cancelOnSelectingImage))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Capture before Android N: names the output file after the current milliseconds plus
     * "_sc.jpg" in the external storage root and passes the camera a file URI. onActivityResult
     * reads the result back through mImageCaptureUri.
     */
    private void openCamera(int requestCode) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = System.currentTimeMillis() + "_sc.jpg";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        mImageCaptureUri = Uri.fromFile(file);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                mImageCaptureUri);

        startActivityForResult(imageCaptureIntent, requestCode);
    }

    /**
     * Capture on Android N and later: creates a file in DCIM/Camera, wraps it in a content URI
     * from the app's FileProvider authority, and asks the camera to write there. If the file
     * cannot be created, the method returns without launching the camera.
     */
    private void openCameraForN(int requestCode) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            return;
        }

        if (photoFile != null) {
            try {
                Uri photoURI = FileProvider.getUriForFile(this, "com.galvatro.sales.provider", createImageFile());
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(imageCaptureIntent, requestCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates an empty file in the public DCIM/Camera folder. File.createTempFile puts random
     * characters between the timestamp prefix and ".jpg", so each call gives a new file. The path
     * is stored in mCurrentPhotoPath with a "file:" prefix, and every call overwrites it. It
     * throws IOException when the folder cannot be written.
     */
    private File createImageFile() throws IOException {
        String imagePath = System.currentTimeMillis() + "";
        String imageFileName = imagePath + "_sc";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0) {
                    int numOfPermission = grantResults[0];
                }
                break;
            case 11: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkGpsState();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQ && resultCode == RESULT_OK) {
            // Below Android N the camera wrote to the file URI set in openCamera, so the path is
            // resolved from mImageCaptureUri.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imagePath = Utils.getImagePath(mImageCaptureUri, this).trim();
                if (spinnerCommunicationMode.getSelectedItemPosition() == 1)
                    tvcallVisitCard.setText((imagePath));
                else
                    tvVisitVisitingCard.setText((imagePath));
                setImageUriToImageView(imagePath);
                System.out.println("Robin Camera Image URI : " + mImageCaptureUri);

            } else {
                // From Android N the path is the one createImageFile recorded, with its "file:"
                // scheme removed.
                imagePath = Uri.parse(mCurrentPhotoPath).getPath();
                if (spinnerCommunicationMode.getSelectedItemPosition() == 1)
                    tvcallVisitCard.setText((imagePath));
                else
                    tvVisitVisitingCard.setText((imagePath));
                setImageUriToImageView(imagePath);
            }
        } else if (requestCode == GALLERY_REQ && resultCode == RESULT_OK) {
            // A gallery pick returns a content URI, which is converted to a file path before the
            // image is attached.
            mImageCaptureUri = data.getData();
            imagePath = Utils.getImagePath(mImageCaptureUri, this).trim();
            if (spinnerCommunicationMode.getSelectedItemPosition() == 1)
                tvcallVisitCard.setText((imagePath));
            else
                tvVisitVisitingCard.setText((imagePath));
            setImageUriToImageView(imagePath);
            System.out.println("Gallery Image URI : " + mImageCaptureUri);
        } else if (requestCode == 1234) {
            checkGpsState();
        }
    }

    /**
     * Attaches the image at the given path to the current mode's card: it builds a FileModel for
     * upload and shows a preview. The size is counted in whole kilobytes by integer division, so
     * 102399 bytes gives 99 and the file is kept, while 102400 bytes gives 100 and the file is
     * compressed. Any exception is printed and leaves the card's previous file in place.
     */
    private void setImageUriToImageView(String profileImagePath) {
        try {
            File imageFile = new File(profileImagePath);
            Uri profileFileUri = Uri.fromFile(imageFile);
            String fileName;
            long fileSize = imageFile.length() / 1024;
            // Images of 100 KB or more are compressed before upload
            if (fileSize < 100) {
                fileName = imageFile.getName();
            } else {
                // Compression also replaces the imagePath field, so the FileModel below points at
                // the smaller copy.
                File compressedImageFile = Compressor.getDefault(this).compressToFile(imageFile);
                imagePath = compressedImageFile.getPath();
                fileName = compressedImageFile.getName();
            }
            FileModel fileModel = new FileModel();
            fileModel.setFileName(fileName);
            fileModel.setFilePath(imagePath);
            fileModel.setFile(new File(imagePath));
            fileModel.setFileType("image");
            // The mode spinner picks the card, the same way onActivityResult picked the label. The
            // preview bitmap is decoded from the original file, not from the compressed copy.
            if (spinnerCommunicationMode.getSelectedItemPosition() == 1) {
                callFiles = fileModel;
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                ivCallCard.setImageBitmap(bitmap);
            } else {
                visitFiles = fileModel;
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                ivvisitCard.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes a single result into currentAddress. An empty result makes get(0) throw;
     * that exception, like an IOException from the Geocoder, is caught and printed, and
     * currentAddress stays unchanged.
     */
    private void getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        try {
            geocoder = new Geocoder(this, Locale.getDefault());
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            currentAddress = address;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mCurrentPhotoPath);
        outState.putParcelable("photo_uri", mImageCaptureUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationCallback != null) mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Decides the submit button's state. Call mode needs date, time, person, phone, reason and
     * conclusion to be non-blank, and the phone to be exactly 10 characters, counted before
     * trimming. Visit mode needs the same set, plus the place name while the Other row is visible.
     * Remarks never count. For example, a full visit form with phone "12345" stays disabled, while
     * "1234567890" with a place other than Other enables it.
     */
    private void checkValidation() {
        if (spinnerCommunicationMode.getSelectedItemPosition() == 1) {
            if (isTextFilled(tvDate) && isEditTextFilled(etCallPersonName) && isEditTextFilled(etCallPhoneNo) &&
                    isEditTextFilled(etCallReason) && isEditTextFilled(etCallConclusion) &&
                    isTextFilled(tvTime) && etCallPhoneNo.getText().toString().length() == 10) {
                if (!btnSubmit.isEnabled()) {
                    toggleAbility(btnSubmit, true);
                }
            } else {
                if (btnSubmit.isEnabled()) {
                    toggleAbility(btnSubmit, false);
                }
            }
        } else if (spinnerCommunicationMode.getSelectedItemPosition() == 2) {


            if (isTextFilled(tvVisitDate) && isEditTextFilled(etVisitPhoneNo) &&
                    isEditTextFilled(etVisitPersonName) && isEditTextFilled(etVisitConclusion) &&
                    isEditTextFilled(etVisitReason) && isTextFilled(tvVisitTime)
                    && etVisitPhoneNo.getText().toString().length() == 10) {

                if (llPlaceName.getVisibility() == View.VISIBLE) {
                    if (isEditTextFilled(etVisitPlaceName)) {
                        if (!btnSubmit.isEnabled()) {
                            toggleAbility(btnSubmit, true);
                        }
                    } else {
                        if (btnSubmit.isEnabled()) {
                            toggleAbility(btnSubmit, false);
                        }
                    }
                } else {
                    if (!btnSubmit.isEnabled()) {
                        toggleAbility(btnSubmit, true);
                    }
                }
            } else {
                if (btnSubmit.isEnabled()) {
                    toggleAbility(btnSubmit, false);
                }
            }
        } else {
            if (btnSubmit.isEnabled()) {
                toggleAbility(btnSubmit, false);
            }
        }
    }

    /**
     * Same trimmed emptiness test as isEditTextFilled, used for the date and time TextViews.
     */
    private boolean isTextFilled(TextView editText) {
        return !editText.getText().toString().trim().isEmpty();
    }

    /**
     * Acts only on the submit button, whatever view is passed. Enabled means white text at full
     * opacity; disabled means primary-colour text at half opacity, so the look always matches
     * isEnabled.
     */
    private void toggleAbility(View view, boolean enabled) {
        if (view.getId() == R.id.btn_submit) {
            if (enabled) {
                btnSubmit.setTextColor(getResources().getColor(R.color.white));
                btnSubmit.setAlpha(1.0f);
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnSubmit.setAlpha(0.5f);
                btnSubmit.setEnabled(false);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens a date picker set to today and writes the pick to the call or visit date text, based
     * on the mode spinner, then re-validates. The picked date is also kept in selectedDate for the
     * time check. When the mode is neither Call nor Visit, the pick is stored but shown nowhere.
     */
    private void getDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selectedDate = calendar.getTime();
                if (spinnerCommunicationMode.getSelectedItemPosition() == 1) {
                    tvDate.setText(DateTimeUtils.getDateFromMilliSec(calendar.getTimeInMillis()));

                } else if (spinnerCommunicationMode.getSelectedItemPosition() == 2) {
                    tvVisitDate.setText(DateTimeUtils.getDateFromMilliSec(calendar.getTimeInMillis()));
                }
                checkValidation();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(getCalendarTitle(true));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()); //Max Date to select from past
        datePickerDialog.show();
    }


    /**
     * Opens a 12-hour time picker set to the current time. The chosen hour and minute go onto
     * today's calendar and are compared with now only when selectedDate is today. For example, at
     * 14:30 with today picked, 15:00 is refused with a toast and the text stays unchanged, while
     * 14:00 is accepted. When no date has been picked, selectedDate is null and any time is
     * accepted.
     */
    private void getTimeDialog() {
        final Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                if (selectedDate != null && DateTimeUtils.isToday(selectedDate) && calendar.getTimeInMillis() > (System.currentTimeMillis())) {
                    Toast.makeText(AddNewCommunicationActivity.this, "Please select time earlier than now.", Toast.LENGTH_SHORT).show();
                } else {
                    if (spinnerCommunicationMode.getSelectedItemPosition() == 1) {
                        tvTime.setText(DateTimeUtils.getTimeFromMilliSec(calendar.getTimeInMillis()));

                    } else if (spinnerCommunicationMode.getSelectedItemPosition() == 2) {
                        tvVisitTime.setText(DateTimeUtils.getTimeFromMilliSec(calendar.getTimeInMillis()));
                    }
                    checkValidation();
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle(getCalendarTitle(false));
        timePickerDialog.show();
    }

    /**
     * Uses call wording for spinner position 1 and visit wording for every other position.
     */
    private String getCalendarTitle(boolean isDate) {
        if (isDate) {
            if (spinnerCommunicationMode.getSelectedItemPosition() == 1) {
                return "Select date of call:";
            } else {
                return "Select date of visit:";
            }
        } else {
            if (spinnerCommunicationMode.getSelectedItemPosition() == 1) {
                return "Select time of call:";
            } else {
                return "Select time of visit:";
            }
        }

    }

    /**
     * Its only action is to re-run checkValidation after each change, so the submit button follows
     * every keystroke in each field it is attached to.
     */
    private class GenericTextWatcher implements TextWatcher {
        private EditText editText;

        public GenericTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkValidation();
        }
    }

    /**
     * Decides how a submission goes ahead. Branch visits (isBranch extra set and Visit mode) are
     * checked against the branch's stored coordinates. Every other entry needs a network
     * connection and shows the progress dialog before sending. The branch path sends without that
     * network check and without the progress dialog.
     */
    private void startCreateClientCommApi() {
        if (getIntent().getBooleanExtra("isBranch", false) && spinnerCommunicationMode.getSelectedItemPosition() == 2) {
            // The "branch" extra must be present whenever isBranch is true. Its lat and lon are
            // strings.
            branchModel = getIntent().getParcelableExtra("branch");
            // The branch has a known location: the visit must be made near it
            if (spinnerCommunicationMode.getSelectedItemPosition() == 2 && !(branchModel.getLat().equals("null") && branchModel.getLon().equals("null")) && !(branchModel.getLat().equals("") && branchModel.getLon().equals("")) && !(branchModel.getLat().equals("0.0") && branchModel.getLon().equals("0.0"))) {
                // Measures the distance from the current fix to the branch, on distance()'s scale,
                // and compares it with the "region" preference parsed as a double. The preference
                // must hold a number, or parseDouble throws.
                double distance = distance(this.lat, this.lng, Double.parseDouble(branchModel.getLat()), Double.parseDouble(branchModel.getLon()));
                double minRegion = Double.parseDouble(PreferenceUtils.getString(this, "region"));
                // The limit applies only when the place is the client or vendor office (position
                // 2); Our Office and Other skip it. A distance equal to the limit is refused.
                if (spinnerPlaceOfVisit.getSelectedItemPosition() == 2) {
                    if (distance >= minRegion) {
                        DialogUtils.showAlert(AddNewCommunicationActivity.this, "You are not near to Location of this client so you can not create this communication", null);
                    } else {
                        createCommByMultiPart();
                    }
                } else {
                    createCommByMultiPart();
                }
            } else if (spinnerCommunicationMode.getSelectedItemPosition() == 2 && (branchModel.getLat().equals("null") && branchModel.getLon().equals("null") || branchModel.getLat().equals("") && branchModel.getLon().equals("") || branchModel.getLat().equals("0.0") && branchModel.getLon().equals("0.0"))) {

                // The branch coordinates are missing, blank or zero in both parts, so the user is
                // asked to confirm, and the entry is sent only on OK.
                DialogUtils.showAlertWithYesNo(AddNewCommunicationActivity.this, "Please make sure that you are near to Client location, otherwise You can't create communication entry for next time.", () -> {
                    createCommByMultiPart();
                }, null, "OK", "Cancel");
            } else {
                createCommByMultiPart();
            }
        } else if (Utils.isNetworkAvailable(AddNewCommunicationActivity.this)) {
            progressDialog.show();
            createCommByMultiPart();
        } else {
            DialogUtils.showAlert(AddNewCommunicationActivity.this, getString(R.string.network_not_available), null);
        }
    }

    /**
     * Collects the current mode's fields into multipartParams as strings and starts an
     * UploadFileTask with that mode's card path. Mode 0 reads the call layout and sends an empty
     * visitPlace. Any other mode reads the visit layout and adds latLong as "lat,lng", for example
     * "12.5,77.25". Both branches post to the same service URL and handle the reply the same way.
     */
    private void createCommByMultiPart() {

        multipartParams = new Hashtable<>();
        int userId = UserModel.getInstance(this).getId();
        // Keys use dotted names such as users.id and clientAddress.id, where the JSON form in
        // getCreateCommParams nests objects instead.
        multipartParams.put("users.id", userId + "");
        String imageFilePath = "";
        if (sCommunicationMode == 0) {
            multipartParams.put("mode", sCommunicationMode + "");
            multipartParams.put("contactPerson", etCallPersonName.getText().toString() + "");
            multipartParams.put("contactPersonNo", etCallPhoneNo.getText().toString() + "");
            multipartParams.put("reason", etCallReason.getText().toString() + "");
            multipartParams.put("createDate", tvDate.getText().toString() + "");
            multipartParams.put("createTime", tvTime.getText().toString() + "");
            multipartParams.put("conclusion", etCallConclusion.getText().toString() + "");
            multipartParams.put("remarks", etCallRemarks.getText().toString() + "");
            multipartParams.put("visitPlace", "");

        } else {
            multipartParams.put("mode", sCommunicationMode + "");
            multipartParams.put("contactPerson", etVisitPersonName.getText().toString() + "");
            multipartParams.put("contactPersonNo", etVisitPhoneNo.getText().toString() + "");
            multipartParams.put("reason", etVisitReason.getText().toString() + "");
            multipartParams.put("createDate", tvVisitDate.getText().toString() + "");
            multipartParams.put("createTime", tvVisitTime.getText().toString() + "");
            multipartParams.put("conclusion", etVisitConclusion.getText().toString() + "");
            multipartParams.put("remarks", etVisitRemarks.getText().toString() + "");

            multipartParams.put("latLong", lat + "," + lng);
            // Other sends the typed place name; any other position sends the spinner's label, for
            // example "Our Office".
            if (spinnerPlaceOfVisit.getSelectedItemPosition() == 3) {
                multipartParams.put("visitPlace", etVisitPlaceName.getText().toString() + "");
            } else {
                multipartParams.put("visitPlace", String.valueOf(spinnerPlaceOfVisit.getSelectedItem()));
            }
        }

        // Checked because Hashtable.put throws NullPointerException for a null value.
        if (vendorId != null)
            multipartParams.put("vendorId", vendorId);
        if (clientId != null)
            multipartParams.put("clientId", clientId);
        // Branch entries also carry the raw coordinates and the branch id, read again from the
        // intent.
        if (getIntent().getBooleanExtra("isBranch", false)) {
            multipartParams.put("userCurrentLatitude", lat + "");
            multipartParams.put("userCurrentLongitude", lng + "");
            BranchModel branchModel = getIntent().getParcelableExtra("branch");
            multipartParams.put("clientAddress.id", branchModel.getId());
        }
        if (sCommunicationMode == 0) {
            // An empty path is passed when no card image was attached in call mode.
            if (callFiles != null)
                imageFilePath = callFiles.getFilePath();

            new UploadFileTask(AddNewCommunicationActivity.this, Constants.getServiceUrl("client_communicatin/v2/create_communication"), imageFilePath, multipartParams, "file", "image", new UploadFileTask.FileUploadListener() {
                @Override
                public void onComplete(String response) {
                    // A null or empty reply counts as a connection failure. Otherwise, response
                    // code 200 sets the shared isNewCommunicationCreated flag and closes the
                    // screen, and any other code shows the server's description.
                    DialogUtils.hideProgressDialog(progressDialog);
                    if (Utils.getNonNullString(response).equals("")) {
                        DialogUtils.showAlert(AddNewCommunicationActivity.this, "Unable to connect to server. Please try again.", null);
                        return;
                    }

                    BaseModel model = ParsingUtils.parseBaseModel(response);
                    if (model.getResponseCode() == 200) {
                        Utils.setLastUsedTime(AddNewCommunicationActivity.this);
                        Toast.makeText(AddNewCommunicationActivity.this, "Communication Created successfully", Toast.LENGTH_SHORT).show();
                        Constants.DataChanges.isNewCommunicationCreated = true;
                        Constants.DataChanges.isNewCommunicationCreated = true;
                        finish();
                    } else {
                        DialogUtils.showAlert(AddNewCommunicationActivity.this, model.getResponseDesc(), null);
                    }
                }
            }).execute();
        } else {
            // Visit mode uploads visitFiles, or passes an empty path when there is none.
            if (visitFiles != null)
                imageFilePath = visitFiles.getFilePath();

            new UploadFileTask(AddNewCommunicationActivity.this, Constants.getServiceUrl("client_communicatin/v2/create_communication"), imageFilePath, multipartParams, "file", "image", new UploadFileTask.FileUploadListener() {
                @Override
                public void onComplete(String response) {
                    // Handles the reply the same way as the call upload does.
                    DialogUtils.hideProgressDialog(progressDialog);
                    if (Utils.getNonNullString(response).equals("")) {
                        DialogUtils.showAlert(AddNewCommunicationActivity.this, "Unable to connect to server. Please try again.", null);
                        return;
                    }

                    BaseModel model = ParsingUtils.parseBaseModel(response);
                    if (model.getResponseCode() == 200) {
                        Utils.setLastUsedTime(AddNewCommunicationActivity.this);
                        Toast.makeText(AddNewCommunicationActivity.this, "Communication Created successfully", Toast.LENGTH_SHORT).show();
                        Constants.DataChanges.isNewCommunicationCreated = true;
                        Constants.DataChanges.isNewCommunicationCreated = true;
                        finish();
                    } else {
                        DialogUtils.showAlert(AddNewCommunicationActivity.this, model.getResponseDesc(), null);
                    }
                }
            }).execute();
        }
    }


    @Override
    public void onRemoteCalComplete(String response) {
        DialogUtils.hideProgressDialog(progressDialog);
        if (Utils.getNonNullString(response).equals("")) {
            DialogUtils.showAlert(AddNewCommunicationActivity.this, "Unable to connect to server. Please try again.", null);
            return;
        }
        BaseModel model = ParsingUtils.parseBaseModel(response);
        if (model.getResponseCode() == 200) {
            Utils.setLastUsedTime(this);
            Toast.makeText(this, "Communication Created successfully", Toast.LENGTH_SHORT).show();
            Constants.DataChanges.isNewCommunicationCreated = true;
            Constants.DataChanges.isNewCommunicationCreated = true;
            finish();
        } else {
            DialogUtils.showAlert(this, model.getResponseDesc(), null);
        }
    }

    /**
     * Builds the JSON form of the same entry. Here users and clientAddress are nested objects,
     * latLong is included in both modes, and mode -1 adds neither a mode nor contact fields.
     * userCurrentLatitude and userCurrentLongitude go in as numbers rather than strings. A
     * JSONException is printed, and whatever was added before it is returned.
     */
    private String getCreateCommParams() {
        JSONObject commObject = new JSONObject();
        try {
            JSONObject loginUserJson = new JSONObject();
            int userId = UserModel.getInstance(this).getId();
            loginUserJson.put("id", userId);
            commObject.put("users", loginUserJson);
            commObject.put("latLong", lat + "," + lng);
            if (sCommunicationMode == 0) {
                commObject.put("mode", sCommunicationMode + "");
                commObject.put("contactPerson", etCallPersonName.getText().toString() + "");
                commObject.put("contactPersonNo", etCallPhoneNo.getText().toString() + "");
                commObject.put("reason", etCallReason.getText().toString() + "");
                commObject.put("createDate", tvDate.getText().toString() + "");
                commObject.put("createTime", tvTime.getText().toString() + "");
                commObject.put("conclusion", etCallConclusion.getText().toString() + "");
                commObject.put("remarks", etCallRemarks.getText().toString() + "");

                commObject.put("visitPlace", "");

            } else if (sCommunicationMode == 1) {
                commObject.put("mode", sCommunicationMode + "");
                commObject.put("contactPerson", etVisitPersonName.getText().toString() + "");
                commObject.put("contactPersonNo", etVisitPhoneNo.getText().toString() + "");
                commObject.put("reason", etVisitReason.getText().toString() + "");
                commObject.put("createDate", tvVisitDate.getText().toString() + "");
                commObject.put("createTime", tvVisitTime.getText().toString() + "");
                commObject.put("conclusion", etVisitConclusion.getText().toString() + "");
                commObject.put("remarks", etVisitRemarks.getText().toString() + "");

                if (spinnerPlaceOfVisit.getSelectedItemPosition() == 3) {
                    commObject.put("visitPlace", etVisitPlaceName.getText().toString() + "");
                } else {
                    // Puts in the selected item object itself; with the String adapter from
                    // setData, that is the label text.
                    commObject.put("visitPlace", spinnerPlaceOfVisit.getSelectedItem());
                }
            }
            if (vendorId != null)
                commObject.put("vendorId", vendorId);
            if (clientId != null)
                commObject.put("clientId", clientId);
            if (getIntent().getBooleanExtra("isBranch", false)) {
                commObject.put("userCurrentLatitude", lat);
                commObject.put("userCurrentLongitude", lng);
                JSONObject clientAddressJson = new JSONObject();
                BranchModel branchModel = getIntent().getParcelableExtra("branch");
                clientAddressJson.put("id", branchModel.getId());
                commObject.put("clientAddress", clientAddressJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commObject.toString();
    }

    // Great-circle distance, scaled for comparison with the "region" preference
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the cosine of the central angle comes from both latitudes and
        // the longitude difference, acos turns it into an angle, and the angle is converted to
        // degrees and scaled by 60 * 1.1515 * 1000. For example, two points on one meridian 0.01
        // degrees apart give an angle of 0.01, and 0.01 * 60 * 1.1515 * 1000 = 690.9.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1000;
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * From Android M, location permission is granted at runtime. Both fine and coarse must already
     * be granted to go straight to checkGpsState; otherwise both are requested under code 11, and
     * onRequestPermissionsResult continues the flow. Older versions grant permissions at install,
     * so the GPS check runs directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkGpsState();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
        } else {
            checkGpsState();
        }
    }

    /**
     * Moves on to requestLocation when either the GPS provider or the network provider is on. When
     * both are off, it offers the location settings screen under request code 1234, and the return
     * from that screen re-enters this method through onActivityResult. The other button does
     * nothing, which leaves lat and lng at 0.0.
     */
    private void checkGpsState() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsEnabled && !networkEnabled) {
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(AddNewCommunicationActivity.this);
                dialog.setMessage(this.getResources().getString(R.string.gps_network_not_enabled));
                dialog.setPositiveButton(this.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1234);
                    }
                });
                dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {

                    }
                });
                dialog.show();
            } else {
                this.requestLocation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns early only when both location permissions are missing. It asks the fused provider
     * for high-accuracy updates every 600 ms, never faster than 100 ms. Each received fix is
     * stored in lat and lng and reverse-geocoded into currentAddress.
     */
    void requestLocation() {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(600);
        locationRequest.setFastestInterval(100);

        // Takes a single fix, then stops the updates
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // getLastLocation gives the newest location in this batch of results.
                Location location = locationResult.getLastLocation();

                lat = location.getLatitude();
                lng = location.getLongitude();
                getAddress(lat, lng);
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            }
        };

        // With a null looper, callbacks are delivered on the calling thread's looper.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

    }
}
