/*
 * Attaches a proof-of-delivery image and docket number, then uploads them. The image comes from
 * one of two places. ScannedBarcodeActivity returns a file path and scanned text, or the gallery
 * returns a picture that a Play Services barcode detector scans to fill in the docket field.
 * Either way, setImageUriToImageView compresses large files, records the path to upload, shows a
 * preview and reveals the submit button. Submit requires a non-empty docket number and posts the
 * file with UploadFileTask. A JSON responseCode of 200 closes the screen, and any other code shows
 * the server's responseDescription.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.galvatro.sales.R;
import com.galvatro.sales.models.FileModel;
import com.galvatro.sales.network.UploadFileTask;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;

import org.json.JSONObject;

public class UploadPodActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = UploadPodActivity.class.getCanonicalName();

    private static final int REQUEST_PERMISSION_CAMERA = 201;
    /**
     * Used to tell camera results from gallery results in onActivityResult.
     */
    private static final int REQUEST_LAUNCH_CAMERA = 205;
    private static final int REQUEST_LAUNCH_GALLERY = 206;
    private ImageView ivBarCode, ivUploadPod;
    private EditText etBarCode;
    private Button btnSubmit;
    /**
     * Path of the file to upload. It is replaced with the compressed copy's path when compression
     * happens and stays null until an image is chosen.
     */
    private String imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pod);
    }

    @Override
    public void initUI() {
        ivBarCode = findViewById(R.id.iv_barcode_image);
        ivUploadPod = findViewById(R.id.uplopad_pod);
        btnSubmit = findViewById(R.id.btn_upload_pod);
        etBarCode = findViewById(R.id.et_bar_code);
        TextView tv = findViewById(R.id.toolbar_title);
        tv.setText("Upload POD");

    }

    @Override
    public void initListener() {
        ivUploadPod.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_upload_pod).setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_upload_pod:
                if (etBarCode.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter Docket No", Toast.LENGTH_SHORT).show();
                } else {
                    hitApi();
                }
                break;
            case R.id.uplopad_pod:
                if (Utils.checkCameraPermission(UploadPodActivity.this) && Utils.checkStoragePermission(UploadPodActivity.this)) {
                    final CharSequence[] items = {"Take Photo", "Choose from gallery", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Add Photo!");
                    // Options are matched by their label text, so changing a label in items means
                    // changing the matching comparison too.
                    builder.setItems(items, (dialog, item) -> {
                        if (items[item].equals("Take Photo")) {
                            // Taking a photo goes through checkPermission, which launches the
                            // scanner or requests the missing permissions itself.
                            checkPermission();

                        } else if (items[item].equals("Choose from gallery")) {
                            openGallery();
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
        }
    }

    private void hitApi() {


        // Uri.encode percent-escapes the docket number so spaces or '&' cannot break the query
        // string. For example, "AB 12&3" becomes "AB%2012%263".
        new UploadFileTask(this, "https://tms.shipping.example/v1/shipping/fileUpload" + "?tripid=" + "&docketNo=" + Uri.encode(etBarCode.getText().toString()),
                imagePath, null, "file", "image", response -> {

            Log.d(TAG, "onComplete: ");
            try {
                JSONObject object = new JSONObject(response);
                // optInt yields 0 when responseCode is missing or not numeric, so such a response
                // takes the alert branch. A body that is not JSON throws, is only printed, and
                // leaves the screen open.
                if (object.optInt("responseCode") == 200) {
                    Toast.makeText(getApplicationContext(), "POD uploaded successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    DialogUtils.showAlert(this, object.optString("responseDescription"), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).execute();

    }

    private void setImageUriToImageView(String path) {
        imagePath = path;
        try {
            File file = new File(path);
            String fileName = file.getName();
            path = file.getPath();
            Log.d(TAG, "setImageUriToImageView: original size" + file.length());
            // Integer division truncates to whole kilobytes. A 102,400-byte file gives 100 and is
            // kept as is, while 103,424 bytes gives 101 and is compressed.
            if ((file.length() / 1024) > 100) {
                file = Compressor.getDefault(this)
                        .compressToFile(file);
                fileName = file.getName();
                path = file.getPath();
                imagePath = path;
                Log.d(TAG, "setImageUriToImageView: compressed size" + file.length());
            }

            FileModel fileModel = new FileModel();
            fileModel.setFileName(fileName);
            fileModel.setFilePath(path);
            fileModel.setFile(file);
            fileModel.setFileType("image");


            // Previews the possibly compressed file, which is the same one hitApi will upload.
            ivBarCode.setImageBitmap(BitmapFactory.decodeFile(path));
            btnSubmit.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_LAUNCH_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent, as a cancelled pick typically does, leaves the current
        // image and docket number unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_LAUNCH_CAMERA) {
            setImageUriToImageView(data.getStringExtra("FILE_PATH"));
            etBarCode.setEnabled(true);
            etBarCode.setText(data.getStringExtra("TEXT"));
        } else {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                grantUriPermission(getPackageName(), selectedImage, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String path = Utils.getImagePath(selectedImage, this);
                /**
                 * Creates barcode detector to detect
                 * a barcode in picture present in gallery
                 */
                BarcodeDetector detector =
                        new BarcodeDetector.Builder(this)
                                .build();
                // When the detector is not operational, the picked image is dropped entirely: it
                // is not previewed and not stored for upload.
                if (!detector.isOperational()) {
                    return;
                }

                Bitmap myBitmap = BitmapFactory.decodeFile(path);
                Frame frame = new Frame.Builder().setBitmap(myBitmap).build();
                SparseArray<Barcode> barcodes = detector.detect(frame);
                // The first detected barcode's displayValue fills the docket field. When no
                // barcode is found, the image is still attached and the field keeps whatever was
                // typed.
                if (barcodes.size() > 0) {
                    Barcode thisCode = barcodes.valueAt(0);
                    if (thisCode != null) {
                        setImageUriToImageView(path);
                        etBarCode.setEnabled(true);
                        etBarCode.setText(thisCode.displayValue);
                    } else {
                        Toast.makeText(this, "Couldn't read barcode", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    setImageUriToImageView(path);
                }
                etBarCode.setEnabled(true);
            }
        }
    }

    private void checkPermission() {
        // The scanner starts only when both camera and storage are already granted; otherwise both
        // are requested together under one code.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, ScannedBarcodeActivity.class), REQUEST_LAUNCH_CAMERA);
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    },
                    REQUEST_PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // Only the first result, the CAMERA grant, is checked before launching the
                // scanner.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        requestCode == REQUEST_PERMISSION_CAMERA) {
                    startActivityForResult(new Intent(this, ScannedBarcodeActivity.class), REQUEST_LAUNCH_CAMERA);
                }
                break;
        }
    }
}
