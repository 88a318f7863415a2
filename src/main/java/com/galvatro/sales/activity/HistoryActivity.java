/*
 * Shows a customer's pickup history as three swipeable tabs, Scheduled, In Transit and Delivered,
 * each a fragment created with the customer code from the launching intent. The toolbar search,
 * the from/to date pickers and the branch filter dialog each pass their choice to the fragments.
 * Search and dates go only to the tab at selectedPage, while a branch chosen in the dialog goes to
 * all three. The branch list comes from ClientBranchRepository, observed as live data and handed
 * to the dialog. setData must run before setObservers, since the observer uses the repository and
 * the dialog that setData creates.
 */
package com.galvatro.sales.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TabPagerAdapter;
import com.galvatro.sales.databinding.ActivityHistoryBinding;
import com.galvatro.sales.fragment.DailogFragemet;
import com.galvatro.sales.fragment.DeliveredFragment;
import com.galvatro.sales.fragment.InTransitFragment;
import com.galvatro.sales.fragment.ScheduledFragment;
import com.galvatro.sales.interfaces.AddCancelListener;
import com.galvatro.sales.interfaces.AppOnPageChangeListener;
import com.galvatro.sales.models.ClientBranchModel;
import com.galvatro.sales.repository.ClientBranchRepository;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.viewmodels.HistoryViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class HistoryActivity extends NewBaseActivity implements AddCancelListener {

    public static final String TAG = HistoryActivity.class.getName();

    /**
     * Builds the launch intent, storing the code under customer_code, the key that onCreate reads
     * back.
     */
    public static Intent getInstance(Context context, String customerCode) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("customer_code", customerCode);
        return intent;
    }

    /**
     * Index of the tab that search and date filters target: 0 is Scheduled, 1 is In Transit and 2
     * is Delivered, matching the order in which setData adds the fragments.
     */
    private int selectedPage = 0;

    /**
     * Epoch milliseconds of the last picked from and to dates, sent to fragments as decimal
     * strings; both stay 0 until a date is picked.
     */
    private long startDateMillis = 0;
    private long endDateMillis = 0;

    private ActivityHistoryBinding binding;
    private HistoryViewModel historyViewModel;
    private Timer timer;
    private ScheduledFragment scheduledFragment;
    private InTransitFragment inTransitFragment;
    private DeliveredFragment deliveredFragment;
    private ClientBranchRepository clientBranchRepository;
    private ClientBranchModel clientBranchModel;
    private DailogFragemet dailogFragemet;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history);
        customerCode = getIntent().getStringExtra("customer_code");
        Log.i(TAG, "onCreate: customerCode=" + customerCode);
        DialogUtils.createProgressDialog(this, null);
        loadActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.filter){
            // The filter dialog opens only once the repository has delivered a non-empty branch
            // list, and the filter item then also falls through to the superclass handler.
            if(clientBranchModel != null && clientBranchModel.getData() != null
                    && clientBranchModel.getData().getClientBranchList().size() != 0 ) {
                dailogFragemet.show(getSupportFragmentManager(),"Select Vehicle");
            }
            else{
                Toast.makeText(getApplicationContext(), "No client branches available", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initUI() {
        // The layout is bound to this view model and lifecycle, so changes to its observable
        // fields, such as fromDate and toDate, update the bound layout.
        historyViewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);
        binding.setViewModel(historyViewModel);
        binding.setLifecycleOwner(this);
    }

    @Override
    public void initListener() {
        binding.viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so once a swipe settles this equals the
                // index of the tab being shown.
                selectedPage = position;
            }
        });
    }

    @Override
    public void setData() {
        clientBranchRepository = ClientBranchRepository.getInstance();

        scheduledFragment = ScheduledFragment.getInstance(customerCode);
        inTransitFragment = InTransitFragment.getInstance(customerCode);
        deliveredFragment = DeliveredFragment.getInstance(customerCode);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(scheduledFragment, "Scheduled");
        adapter.addFragment(inTransitFragment, "In Transit");
        adapter.addFragment(deliveredFragment, "Delivered");
        // A limit of 3 keeps all three tab fragments alive, so none is destroyed when another tab
        // is shown.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        dailogFragemet = new DailogFragemet();
    }

    @Override
    public void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setObservers() {
        clientBranchRepository.getClientBranchModelMutableLiveData().observe(this, clientBranchModel -> {
            this.clientBranchModel = clientBranchModel;
            if(clientBranchModel != null && clientBranchModel.getData() != null) {
                // Each emission replaces the cached model that onOptionsItemSelected checks, and
                // refreshes the dialog's list with this activity as its ok/cancel listener.
                dailogFragemet.setData(clientBranchModel.getData().getClientBranchList(),this);
            }
        });
        clientBranchRepository.setCustomerCode(customerCode);
        clientBranchRepository.hitApi();

    }

    /**
     * Dispatches taps on the from-date, to-date and add buttons; the add button opens
     * RequestPickUpActivity for the same customer.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_from_date:
                showDatePicker(1);
                break;
            case R.id.ll_to_date:
                showDatePicker(2);
                break;
            case R.id.fab:
                Intent intent = new Intent(this, RequestPickUpActivity.class);
                intent.putExtra("customer_code", customerCode);
                startActivity(intent);
                break;
        }
    }

    /**
     * which is 1 for the from date and 2 for the to date, and the dialog opens on today's date.
     */
    public void showDatePicker(int which) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dp = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            // Only year, month and day are set, so the stored millis keep the time of day at which
            // the picker was opened.
            calendar.set(Calendar.YEAR, pickedYear);
            calendar.set(Calendar.MONTH, pickedMonth);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date date = calendar.getTime();
            // The displayed text uses two-digit day, month and year joined by hyphens, while the
            // fragments get the raw millis.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
            String strDate = dateFormat.format(date);

            if (which == 1) {
                startDateMillis = date.getTime();
                historyViewModel.fromDate.set(strDate);
            }
            if (which == 2) {
                endDateMillis = date.getTime();
                historyViewModel.toDate.set(strDate);
            }
            // Filtering waits until both fields hold text, then applies the range only to the
            // current tab; any exception from the fragment is printed and ignored.
            if (!(historyViewModel.toDate.get().isEmpty()) && !(historyViewModel.fromDate.get().isEmpty())) {
                try {
                    if (selectedPage == 0) {
                        scheduledFragment.setSearchDateWise("" + startDateMillis, "" + endDateMillis);
                    } else if(selectedPage == 1){
                        inTransitFragment.setSearchDateWise("" + startDateMillis, "" + endDateMillis);
                    } else if (selectedPage == 2) {
                        deliveredFragment.setSearchDateWise("" + startDateMillis, "" + endDateMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        // Once a from date exists, the to picker cannot go earlier than it.
        if (which == 2 && !(historyViewModel.fromDate.get().isEmpty())) {
            dp.getDatePicker().setMinDate(startDateMillis);
        }
        dp.show();
    }

    /**
     * Clears the displayed dates, while the millis fields keep their last values.
     */
    public void resetFromAndToDate() {
        historyViewModel.fromDate.set("");
        historyViewModel.toDate.set("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Lets the expanded search view take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Debounce: only the last query typed within 400 ms is searched
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A text search clears the date fields first, and this runs on the
                            // Timer's own thread, not the main thread.
                            resetFromAndToDate();
                            if (selectedPage == 0) {
                                scheduledFragment.setSearch(newText);
                            } else if(selectedPage == 1){
                                inTransitFragment.setSearch(newText);
                            } else if (selectedPage == 2) {
                                deliveredFragment.setSearch(newText);
                            }
                        }
                    }, 400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        return true;
    }

    @Override
    public void ok() {
        // The id of the branch currently chosen in the dialog's adapter is sent as a string to all
        // three fragments, so the branch filter applies to every tab, unlike search and dates.
        String content = String.valueOf(dailogFragemet.getAdapter().getCurrentItem().getId());
        scheduledFragment.hitServer(content);
        inTransitFragment.hitServer(content);
        deliveredFragment.hitServer(content);
        dailogFragemet.dismiss();
        Log.d(TAG, "ok: ");
    }

    @Override
    public void cancel() {
        // Cancel closes the dialog without calling hitServer.
        dailogFragemet.dismiss();
    }
}
