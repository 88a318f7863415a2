/*
 * Shows one shipment's tracking history: an observer on the view model's live data colours each
 * status entry, fills the list adapter, and fills a header with the first entry's consignor
 * details and the last entry's status. Two tabs switch the header between the consignor and
 * consignee of that first entry. The options menu offers a shareable PDF snapshot, built from a
 * rendering of the header stacked above an offscreen rendering of every list row, and a
 * proof-of-delivery screen that is shown only once a delivered status has been seen. Calling,
 * sharing and proof-of-delivery each check a runtime permission first. If it is missing, they
 * request it under their own request code so that onRequestPermissionsResult can resume the same
 * action.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TrackingDetailsAdapter;
import com.galvatro.sales.databinding.ActivityTrackingDetailsBinding;
import com.galvatro.sales.interfaces.AppOnTabSelectedListener;
import com.galvatro.sales.interfaces.MakeCall;
import com.galvatro.sales.models.TrackShipment;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ImageUtils;
import com.galvatro.sales.viewmodels.TrackShipmentViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class TrackingDetailsActivity extends NewBaseActivity implements MakeCall {
    public static final String TAG = TrackingDetailsActivity.class.getCanonicalName();
    private TabLayout tabLayout;
    private TrackingDetailsAdapter adapter;
    private ActivityTrackingDetailsBinding binding;
    private TrackShipmentViewModel viewModel;
    /**
     * Request codes tell onRequestPermissionsResult which action to resume after the system
     * permission dialog closes.
     */
    private static final int CALL_PERMISSION = 1;
    private static final int WRITE_EXTERNAL_PERMISSION = 2;
    private static final int VIEW_POD_PERMISSION = 3;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private File imagePath;
    private Bitmap upperBitmap;
    /**
     * Holds the most recent full-list rendering made by getRecyclerViewScreenshot; each capture
     * overwrites it.
     */
    public static Bitmap bitScroll;
    private TrackShipment trackShipment;
    private Menu menu;
    /**
     * Set by the live-data observer and read by onCreateOptionsMenu to decide whether the view_pod
     * item shows; nothing shown here sets it back to false.
     */
    boolean delivered = false;

    private NestedScrollView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tracking_details);
        loadActivity();
        adapter = new TrackingDetailsAdapter();
        binding.setTrackingAdapter(adapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("CONSIGNOR"));
        tabLayout.addTab(tabLayout.newTab().setText("CONSIGNEE"));

        tabLayout.addOnTabSelectedListener(new AppOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both tabs read entry 0 of the loaded data, so a tab picked before it has loaded
                // changes nothing.
                if (viewModel.getTrackShipmentMediatorLiveData().getValue() == null) return;
                if (tab.getPosition() == 0) {
                    binding.setName(viewModel.getTrackShipmentMediatorLiveData().getValue().getData().get(0).getConsignorName());
                    binding.setPhone(viewModel.getTrackShipmentMediatorLiveData().getValue().getData().get(0).getConignorPhNo());
                    binding.setAddress(viewModel.getTrackShipmentMediatorLiveData().getValue().getData().get(0).getConsignorAdress());
                    binding.executePendingBindings();
                }
                if (tab.getPosition() == 1) {
                    binding.setName(viewModel.getTrackShipmentMediatorLiveData().getValue().getData().get(0).getConsigneeName());
                    binding.setPhone(viewModel.getTrackShipmentMediatorLiveData().getValue().getData().get(0).getConsigneePhNo());
                    binding.setAddress(viewModel.getTrackShipmentMediatorLiveData().getValue().getData().get(0).getConsigneeAdress());
                    binding.executePendingBindings();
                }
            }
        });


    }

    @Override
    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.track_shipment);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initUI() {

        progressDialog = DialogUtils.createProgressDialog(this, "Please Wait");
    }

    @Override
    public void setData() {
        binding.setLifecycleOwner(this);

        viewModel = ViewModelProviders.of(this).get(TrackShipmentViewModel.class);

        if (getIntent().getBooleanExtra("extra_from_push", false)) {

            binding.setTitle(getIntent().getStringExtra("extra_push_order_number"));

        } else {
            binding.setTitle(getIntent().getStringExtra("awbnumber"));

        }
        binding.executePendingBindings();
        binding.setCall(this);

        // Runs on each new emission. The first entry always gets the started colour. Later entries
        // are classified by a case-insensitive substring test on their status, and the result is
        // written back into each entry before the adapter receives the list.
        viewModel.getTrackShipmentMediatorLiveData().observe(this, trackShipment -> {
            Log.d(TAG, "onChanged: ");
            for (int i = 0; i < trackShipment.getData().size(); i++) {
                if (i == 0) {
                    trackShipment.getData().get(i).setColorCode(getResources().getColor(R.color.shipmentStarted));
                } else {
                    // The "not delivered" test must come first because that text also contains
                    // "delivered". For example, "Not Delivered - door locked" lowercases to a
                    // string containing both, so this order gives it the accent colour instead of
                    // marking the shipment delivered.
                    if (trackShipment.getData().get(i).getStatus().toLowerCase().contains("not delivered"))
                        trackShipment.getData().get(i).setColorCode(getResources().getColor(R.color.colorAccent));

                    else if (trackShipment.getData().get(i).getStatus().toLowerCase().contains("delivered")) {
                        delivered = true;
                        trackShipment.getData().get(i).setColorCode(getResources().getColor(R.color.shipmentDelivered));
                    } else
                        trackShipment.getData().get(i).setColorCode(getResources().getColor(R.color.colorAccent));

                }
            }
            adapter.setdata(trackShipment.getData());
            // The header defaults to consignor details to match tab 0. It expects at least one
            // entry in the data list.
            binding.setName(trackShipment.getData().get(0).getConsignorName());
            binding.setPhone(trackShipment.getData().get(0).getConignorPhNo());
            binding.setAddress(trackShipment.getData().get(0).getConsignorAdress());
            // Status text and colour come from the last entry, which is the latest step when
            // entries are in order.
            binding.setStatus(trackShipment.getData().get(trackShipment.getData().size() - 1).getStatus());
            binding.setStatusColor(trackShipment.getData().get(trackShipment.getData().size() - 1).getColorCode());
            binding.executePendingBindings();

            // Makes the framework call onCreateOptionsMenu again so the view_pod item picks up the
            // updated delivered flag.
            invalidateOptionsMenu();
        });
    }

    @Override
    public void setObservers() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.track_shipment, menu);
        this.menu = menu;
        if (!delivered)
            menu.findItem(R.id.view_pod).setVisible(false);
        else
            menu.findItem(R.id.view_pod).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.take_screenshoot) {
            // Disabled while the capture runs. If permission has to be requested first, it stays
            // disabled until invalidateOptionsMenu in onRequestPermissionsResult rebuilds the
            // menu.
            item.setEnabled(false);
            if (isStoragePermissionAvailable(WRITE_EXTERNAL_PERMISSION)) {
                progressDialog.show();
                progressDialog.setCancelable(false);
                // The list rows are rendered first and the header second. combineImages puts the
                // header on top, and the result is written as a PDF named "Track_" plus the
                // toolbar title before being handed to the share flow.
                bitScroll = getRecyclerViewScreenshot(binding.recyler);
                upperBitmap = getBitmapFromView(binding.upperView, binding.upperView.getHeight(), binding.upperView.getWidth());
                ImageUtils.share(this, ImageUtils.savePdf(this, combineImages(upperBitmap, bitScroll), "Track_"+ binding.toolbar.getTitle().toString()));
                progressDialog.dismiss();
                item.setEnabled(true);
            }
        } else if (item.getItemId() == R.id.view_pod) {
            if (isStoragePermissionAvailable(VIEW_POD_PERMISSION)) {
                startActivity(new Intent(this, ViewPoDActivity.class).putExtra("awbnumber", getIntent().getStringExtra("awbnumber")));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void makeCall() {
        // If CALL_PHONE is missing, the request goes out and makeCall is invoked again from
        // onRequestPermissionsResult once it is granted.
        if (permissionAvailable()) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Dials whichever number the header currently shows, so the consignor or the consignee
            // depending on the selected tab.
            intent.setData(Uri.parse("tel:" + binding.getPhone()));
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the asynchronous
     * request under requestCode and returns false, so the caller must not continue and the action
     * resumes in onRequestPermissionsResult.
     */
    private boolean isStoragePermissionAvailable(int requestCode) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    private boolean permissionAvailable() {

        if (ContextCompat.checkSelfPermission(TrackingDetailsActivity.this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch resumes its action only when the first result is granted. An empty result
        // array, which is what a cancelled dialog produces, resumes nothing.
        if (requestCode == CALL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            }
        } else if (requestCode == WRITE_EXTERNAL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bitScroll = getRecyclerViewScreenshot(binding.recyler);
                upperBitmap = getBitmapFromView(binding.upperView, binding.upperView.getHeight(), binding.upperView.getWidth());
                ImageUtils.share(this, ImageUtils.savePdf(this, combineImages(upperBitmap, bitScroll), "Track_"+ binding.toolbar.getTitle().toString()));
                progressDialog.dismiss();
            }
            // Rebuilds the menu whether or not permission was granted, which brings back the share
            // item that was disabled before the request.
            invalidateOptionsMenu();
        } else if (requestCode == VIEW_POD_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, ViewPoDActivity.class).putExtra("awbnumber", getIntent().getStringExtra("awbnumber")));
            }
        }
    }

    /**
     * Image-file variant of the share flow. saveBitmap must run before share() because it sets
     * imagePath, which share() turns into a content URI.
     */
    private void takeScreenshot() {


        progressDialog.show();
        progressDialog.setCancelable(false);
        bitScroll = getRecyclerViewScreenshot(binding.recyler);
        upperBitmap = getBitmapFromView(binding.upperView, binding.upperView.getHeight(), binding.upperView.getWidth());
        saveBitmap(combineImages(upperBitmap, bitScroll));

        share();
    }

    /**
     * Stacks top above bottom and uses top's width. For example, 1080x400 over 1080x2000 gives
     * 1080x2400. Any part of bottom wider than top is cut off.
     */
    public Bitmap combineImages(@NonNull Bitmap top, @NonNull Bitmap bottom) {
        Bitmap combined = null;

        int width, height = 0;

            width = top.getWidth();
            height = top.getHeight() + bottom.getHeight();

        combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(combined);

        comboImage.drawBitmap(top, 0f, 0f, null);
        // Drawing the bottom image at y = top height places it directly under the top image with
        // no overlap.
        comboImage.drawBitmap(bottom, 0f, top.getHeight(), null);


        return combined;
    }


    /**
     * Uses the width and height passed in rather than measuring the view, so it must be called
     * after layout; a zero size makes Bitmap.createBitmap throw IllegalArgumentException. The
     * background is painted before the view so the view's content draws over it, and white fills
     * in when there is no background drawable.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {

        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return returnedBitmap;
    }

    // Method to save an bitmap to a file
    public void saveBitmap(Bitmap bitmap) {
        Date date = new Date();
        CharSequence format = DateFormat.format("yyyy-MM-dd_hh:mm:ss", date);
        String fullPath = Environment.getExternalStorageDirectory() + "/" + date + ".jpeg";

        imagePath = new File(fullPath);
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("ImageSave", "Saveimage");
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }


    /**
     * Renders every adapter item offscreen through one view holder of view type 0. That holder is
     * measured once at the RecyclerView's width with unbounded height, and the bitmap height is
     * the first item's height times the item count. For example, 5 items with a 200 px first item
     * at width 1080 give a 1080x1000 bitmap.
     */
    public static Bitmap getRecyclerViewScreenshot(@NonNull RecyclerView view) {
        int size = view.getAdapter().getItemCount();

        RecyclerView.ViewHolder holder = view.getAdapter().createViewHolder(view, 0);
        view.getAdapter().onBindViewHolder(holder, 0);
        holder.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        holder.itemView.layout(
                0,
                0,
                holder.itemView.getMeasuredWidth(),
                holder.itemView.getMeasuredHeight()
        );

        Bitmap bitmap = Bitmap.createBitmap(
                view.getMeasuredWidth(),
                holder.itemView.getMeasuredHeight() * size,
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);


        Paint paint = new Paint();
        int itemTop = 0;
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, itemTop, paint);
        holder.itemView.setDrawingCacheEnabled(false);
        holder.itemView.destroyDrawingCache();
        itemTop += holder.itemView.getMeasuredHeight();


        // Each later item is rebound into the same holder without being measured or laid out
        // again, so it is drawn at item 0's size. Its drawing cache is rebuilt and then destroyed
        // after each draw, so the next bind renders fresh content at the next 200 px step in the
        // example above.
        for (int i = 1; i < size; i++) {
            view.getAdapter().onBindViewHolder(holder, i);
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, itemTop, paint);
            itemTop += holder.itemView.getMeasuredHeight();

            holder.itemView.setDrawingCacheEnabled(false);
            holder.itemView.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * Dismisses the progress dialog shown by takeScreenshot. The saved file is exposed through the
     * app's FileProvider authority so the receiving app can read it via the URI in EXTRA_STREAM.
     */
    private void share() {
        progressDialog.dismiss();
        Uri uri = FileProvider.getUriForFile(
                this,
                "com.galvatro.sales.provider",
                imagePath);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(share);
    }
}
