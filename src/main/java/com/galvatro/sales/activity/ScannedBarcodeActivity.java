/*
 * Shows a live camera preview that decodes barcodes, lets the user capture a still photo, and
 * returns the photo's file path plus the decoded text to the calling activity. onResume builds a
 * fresh BarcodeDetector and CameraSource each time and onPause releases the camera, so the camera
 * runs only while the screen is in the foreground. Detections arrive on the detector's thread and
 * are posted to the text view, where they update intentData. The capture button then writes the
 * JPEG through saveImage and sends the path and intentData back as the activity result.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.galvatro.sales.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScannedBarcodeActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    TextView txtBarcodeValue;

    /**
     * Request code sent with the combined camera and storage permission request in surfaceCreated.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    Button btnAction;
    /**
     * Text returned under the TEXT extra; it starts empty, each non-empty detection may overwrite
     * it, and nothing clears it, so it keeps the last chosen value.
     */
    String intentData = "";
    boolean isEmail = false;

    /**
     * Every email address from every email detection is appended here, frame after frame, so the
     * same address can appear many times.
     */
    private ArrayList<String> barCodes=new ArrayList<>();

    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        initViews();
    }

    private void initViews() {
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        surfaceView = findViewById(R.id.surfaceView);
        btnAction = findViewById(R.id.btnAction);

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before capture so a second tap cannot start another takePicture while
                // one is running; it is enabled again on a save failure or two seconds after the
                // picture callback.
                btnAction.setEnabled(false);
                takeShot();
            }
        });
    }
        private void takeShot() {
            // The null shutter callback means nothing runs at the shutter moment; the picture
            // callback receives the still image as JPEG bytes.
            cameraSource.takePicture(null, new CameraSource.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes) {
                    File temp = null;
                    try {
                        temp = saveImage(bytes, "jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                        btnAction.setEnabled(true);
                        Toast.makeText(ScannedBarcodeActivity.this, "Unable to save the picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("ScannedBarcodeActivity",temp.getAbsolutePath()+intentData);

                    if (temp != null) {
                        // The caller reads the saved file's absolute path from FILE_PATH and the
                        // decoded value from TEXT; RESULT_OK plus finish hands control back to it.
                        Intent intent = new Intent();
                        intent.putExtra("FILE_PATH", ""+temp.getAbsoluteFile());
                        intent.putExtra("TEXT", intentData);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    // Posted on the main looper, this re-enables the button 2000 ms after the
                    // picture is handled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnAction.setEnabled(true);
                        }
                    }, 2000);
                }
            });

        }

        private void initialiseDetectorsAndSources() {

            Toast.makeText(getApplicationContext(), "Barcode scanner started", Toast.LENGTH_SHORT).show();

            barcodeDetector = new BarcodeDetector.Builder(this)
                    .setBarcodeFormats(0)
                    .build();

            // The camera feeds every preview frame into barcodeDetector; 1920x1080 is a request,
            // and CameraSource picks the closest size the camera supports.
            cameraSource = new CameraSource.Builder(this, barcodeDetector)
                    .setRequestedPreviewSize(1920, 1080)
                    .setAutoFocusEnabled(true)
                    .build();

            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        // The camera starts only when both CAMERA and WRITE_EXTERNAL_STORAGE are
                        // granted, since the captured image is later written to public storage;
                        // otherwise both are requested together under REQUEST_CAMERA_PERMISSION.
                        if (ActivityCompat.checkSelfPermission(ScannedBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(ScannedBarcodeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            cameraSource.start(surfaceView.getHolder());
                        } else {
                            ActivityCompat.requestPermissions(ScannedBarcodeActivity.this, new
                                    String[]{Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The null check matters because onPause may already have released and cleared
                    // cameraSource before the surface goes away.
                    if (cameraSource != null)
                        cameraSource.stop();
                }
            });

            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {

                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                    // Frames with no barcode are ignored, so the last shown value stays on screen.
                    if (barcodes.size() != 0) {
                        // Detections are delivered off the main thread, so all view and field
                        // updates are posted to the UI thread through the text view.
                        txtBarcodeValue.post(new Runnable() {
                            @Override
                            public void run() {
                                // Whether this frame is handled as email is decided by the first
                                // detected item alone.
                                if (barcodes.valueAt(0).email != null) {
                                    txtBarcodeValue.removeCallbacks(null);
                                    for (int i=0;i<barcodes.size();i++) {
                                        if (barcodes.valueAt(i).email == null) continue;
                                        if (barcodes.valueAt(i).email.address.toLowerCase().contains("w") ||
                                                barcodes.valueAt(i).email.address.toLowerCase().contains("v")) {
                                            intentData = barcodes.valueAt(i).email.address;

                                        }
                                        barCodes.add(barcodes.valueAt(i).email.address);
                                    }
                                    // The first item's address is used only when intentData is
                                    // still empty, that is, when nothing matched in this frame and
                                    // no earlier frame set a value.
                                    if (intentData.equals("")) {
                                        intentData = barcodes.valueAt(0).email.address;
                                    }
                                    txtBarcodeValue.setText(intentData);
                                    isEmail = true;
                                    btnAction.setText("Take Pic");
                                } else {
                                    isEmail = false;
                                    btnAction.setText("Take Pic");
                                    // For non-email barcodes the first detected item's
                                    // displayValue becomes the value to return.
                                    intentData = barcodes.valueAt(0).displayValue;
                                    txtBarcodeValue.setText(intentData);
                                }
                            }
                        });

                    }
                }
            });
        }

        @Override
        protected void onPause () {
            super.onPause();
            // Releasing and nulling here means onResume always builds a new camera source instead
            // of reusing a released one.
            if (cameraSource != null) {
                cameraSource.release();
                cameraSource = null;
            }
        }

        @Override
        protected void onResume () {
            super.onResume();
            // Runs on every resume, so each resume creates a new detector and camera and adds
            // another surface callback.
            initialiseDetectorsAndSources();
        }

    public static java.io.File saveImage(byte[] imageToSave, String extension) throws IOException {

        // The name has seconds precision, so two saves within the same second share a file name
        // and the later write replaces the earlier content.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // Photos go to the shared public Pictures directory, which is why the storage permission
        // is checked before the camera starts.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        File image = new File(storageDir, timeStamp + "." + extension);
        FileOutputStream fos = null;
        // A failure while opening or writing propagates as IOException to the caller, and the
        // finally block still closes a stream that was opened.
        try {
            fos = new FileOutputStream(image);
            fos.write(imageToSave);
            fos.close();
        } finally {
            if (fos != null) {
                fos.close();
            }

        }
        return image;
    }
    }
