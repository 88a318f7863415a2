/*
 * Scans with the Play services vision API: a BarcodeDetector hands detections to a processor, and
 * a CameraSource feeds it camera frames while previewing into a SurfaceView. The camera starts
 * once the surface exists and camera permission is held, either at once or after the permission
 * prompt, and it stops when the surface goes away. setData creates cameraSource, which
 * startCamera, surfaceDestroyed and onDestroy then use, so setData has to run before the surface
 * is created.
 */
package com.galvatro.sales.barcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.BaseActivity;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * Shows INTENT_HEADER_EXTRA as its title and returns the first barcode the camera detects as a
 * Barcode under INTENT_RESULT_EXTRA with RESULT_OK.
 */
public class BarcodeScannerActivity extends BaseActivity {

    public static final String INTENT_HEADER_EXTRA = "intent_header_extra";
    public static final String INTENT_RESULT_EXTRA = "intent_result_extra";
    /**
     * Request code matched in onRequestPermissionsResult to tell this camera request apart from
     * any other.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;

    private Toolbar toolbar;
    private SurfaceView surfaceView;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        surfaceView = findViewById(R.id.surface_view);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The preview needs both a ready surface and the permission; without the
                // permission it is requested here, and onRequestPermissionsResult starts the
                // camera if the user grants it.
                if (ActivityCompat.checkSelfPermission(BarcodeScannerActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ActivityCompat.requestPermissions(BarcodeScannerActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the frames when the preview surface is torn down, for example when the
                // activity goes into the background; the source itself is released only in
                // onDestroy.
                cameraSource.stop();
            }
        });
    }

    @Override
    public void setData() {
        getSupportActionBar().setTitle(getIntent().getStringExtra(INTENT_HEADER_EXTRA));

        // ALL_FORMATS makes the detector accept every symbology it supports, so any barcode the
        // camera sees can end the scan.
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // With CameraSource, detections arrive on a worker thread, which is why the result
                // and finish are posted to the UI thread.
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    // When one frame holds several codes, valueAt(0) takes the entry with the
                    // lowest key in the SparseArray, which is not necessarily the nearest or
                    // largest code.
                    Barcode barcode = barcodes.valueAt(0);
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        // Barcode is Parcelable, so the whole detection, including its raw value,
                        // display value and format, travels in the result.
                        intent.putExtra(INTENT_RESULT_EXTRA, barcode);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                }
            }
        });
        // The source runs the detector on each camera frame; autofocus helps with small or close
        // codes.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setAutoFocusEnabled(true)
                .build();
    }

    private void startCamera() {
        try {
            // start throws IOException when the preview cannot be attached; the error is only
            // printed, and the screen stays open with no preview.
            cameraSource.start(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the single requested permission starts the camera; a denial or a
        // cancelled prompt leaves the screen open with no preview.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera source's resources after the activity is gone.
        cameraSource.release();
    }
}
