/*
 * Shows the proof-of-delivery images for one AWB number and saves an image the user taps. setData
 * reads the "awbnumber" extra, puts it in the subtitle, gets the ViewPODViewModel and observes two
 * of its streams. The first is the JSON result, which becomes a list of POD urls for a new
 * ViewPodAdapter. The second is a dialog flag that shows or dismisses the progress dialog. The
 * adapter calls podClick, which passes the tapped image's bitmap and the AWB to the view model to
 * be saved.
 */
package com.galvatro.sales.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ViewPodAdapter;
import com.galvatro.sales.models.POD;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.viewmodels.ViewPODViewModel;

import org.json.JSONArray;

import java.util.ArrayList;

public class ViewPoDActivity extends BaseActivity implements ViewPodAdapter.PODClick {

    private Toolbar toolbar;
    private String awbNumber;
    private RecyclerView recyclerPod;
    private ViewPODViewModel viewModel;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pod);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("View POD");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerPod = findViewById(R.id.recycler_pod);
        progressDialog = DialogUtils.getProgressDialog(this);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        awbNumber = getIntent().getStringExtra("awbnumber");
        getSupportActionBar().setSubtitle(awbNumber);
        // ViewModelProviders scopes the view model to this activity, so the view model and its
        // LiveData survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(ViewPODViewModel.class);
        viewModel.getMediatorLiveData().observe(this, jsonObject -> {
            // optInt gives 0 when responseCode is absent, so a missing code is handled like any
            // other non-200 reply; optString gives an empty description in that case.
            if (jsonObject.optInt("responseCode") != 200) {
                DialogUtils.showAlert(this, jsonObject.optString("responseDescription"), null);
                return;
            }
            ArrayList<POD> pods = new ArrayList<>();
            JSONArray data = jsonObject.optJSONArray("data");
            // Each element's url becomes one POD, in the same order; a missing url becomes an
            // empty string through optString.
            for (int i = 0; i < data.length(); i++) {
                POD pod = new POD();
                pod.setUrl(data.optJSONObject(i).optString("url"));
                pods.add(pod);
            }
            // Each result sets a new adapter, which replaces any earlier list instead of merging
            // into it.
            recyclerPod.setAdapter(new ViewPodAdapter(pods, this));
        });
        viewModel.getShowDailog().observe(this, show -> {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, "POD saved", Toast.LENGTH_SHORT).show();
            }
        });
        // Called after both observers are attached, so the results that follow reach them.
        viewModel.setAwb(awbNumber);
    }

    @Override
    public void podClick(View view, POD pod) {
        // Only a BitmapDrawable has a bitmap to save; while the image shows any other drawable
        // type, the tap is ignored. The view passed in must be an ImageView or the cast throws.
        if (((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            viewModel.createDirectoryAndSaveFile(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(), awbNumber);
        }
    }
}
