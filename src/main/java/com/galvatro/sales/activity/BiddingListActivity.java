/*
 * Shows the user's bid requirements in two tabs, Active and Past, and keeps them in step with the
 * server. Each load posts the login user id and device token and replaces requirementModels with
 * the parsed reply. setList then splits that list into activeList and pastList, and copies
 * pastList into pastListFiltered. Those three list objects are handed to the tab fragments once
 * and are only refilled in place, so each rebuild ends with a notifyList call. The swipe gesture,
 * the Past filter dialog and a cancel in the Active tab all re-enter this flow through callbacks.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TabFragmentPagerAdapter;
import com.galvatro.sales.fragment.ActiveBiddingFragement;
import com.galvatro.sales.fragment.FilterPastBids;
import com.galvatro.sales.fragment.PastBiddingFragement;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, and receives callbacks from the Active tab fragment when a
 * requirement is cancelled and from the Past filter dialog when a filter is chosen.
 */
public class BiddingListActivity extends BaseActivity
        implements View.OnClickListener, ActiveBiddingFragement.ActiveBidInterface, FilterPastBids.FilterPastBidInterface {


    /**
     * Set to the current instance in onCreate and handed out by getAppCompatActivity, so it holds
     * whichever instance was created last.
     */
    public static Object appCompatActivity;


    private final String TAG = BiddingListActivity.class.getSimpleName();
    /**
     * Loaded in setData and sent with every list request through getJson.
     */
    private String deviceToken;
    private ImageView ivMenu, ivAdd;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Full reply from the last successful load. setList reads it to rebuild both tabs, so a failed
     * load leaves the previous contents in place.
     */
    private ArrayList<RequirementModel> requirementModels = new ArrayList<>();
    /**
     * Requirements whose booked-by id is the string "null". This list object is passed to the
     * Active fragment, so it is cleared and refilled but never reassigned.
     */
    private ArrayList<RequirementModel> activeList = new ArrayList<>();
    private ArrayList<RequirementModel> pastList = new ArrayList<>();
    /**
     * What the Past tab shows: a copy of pastList narrowed by the chosen filter. The Past fragment
     * is given this exact object.
     */
    private ArrayList<RequirementModel> pastListFiltered = new ArrayList<>();
    private TextView tvActiveBadge;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Fragment active;
    private Fragment past;
    private UserModel userModel;
    /**
     * Filter last chosen in the Past dialog. It is reset to 0 (all) on each reload, because
     * setList restores the full past list, and it is passed to the dialog when the dialog opens.
     */
    private int typeSelected = 0;
    private CardView cvFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_list);

        appCompatActivity = this;

        Log.i(TAG, "BiddingListActivityCreated");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back from another screen, such as after adding a bid.
        getAllBids();
    }

    @Override
    public void initUI() {
        cvFilter = findViewById(R.id.cv_toolbar_filter);
        viewPager = findViewById(R.id.viewpager_dashboard);
        tabLayout = findViewById(R.id.bidding_tab);
        findViewById(R.id.iv_toolbar_right).setVisibility(View.VISIBLE);
        ivMenu = findViewById(R.id.iv_toolbar_back);
        ivAdd = findViewById(R.id.iv_toolbar_add);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // tvActiveBadge, active and past are created here and must exist before getAllBids runs,
        // since its reply handler writes to all three.
        setUpTabLayoutWithViewPager();
    }

    @Override
    public void initListener() {
        cvFilter.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllBids();
            }
        });
    }

    @Override
    public void setData() {
        userModel = PreferenceUtils.getUserModel(this);
        deviceToken = PreferenceUtils.getToken(this);
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(R.string.str_bidding_list);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The filter only applies to the "Past" tab
                if (tab.getPosition() == 0) {
                    cvFilter.setVisibility(View.GONE);
                } else {
                    cvFilter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // First load. It needs userModel and deviceToken, read just above, because getJson sends
        // both.
        getAllBids();
    }

    /**
     * Starts one load. The refresh indicator and the filter reset are posted to the UI thread, and
     * the POST request is sent without waiting for them. The reply handler stores the
     * requirements, updates the Active badge and rebuilds both tabs.
     */
    public void getAllBids() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                typeSelected = 0;

            }
        });
        new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
            @Override
            public void onRemoteCalComplete(String response) {
                BaseModel baseModel = ParsingUtils.parseBaseModel(response);
                // Only a 200 code replaces the stored requirements; any other code shows the
                // server's description instead.
                if (baseModel.getResponseCode() == 200) {
                    requirementModels.clear();
                    requirementModels.addAll(ParsingUtils.parseRequirementModel(response));
                    Log.d(TAG, "" + requirementModels.size());
                    // Any badge value other than "0" is shown on the Active tab, so "3" makes the
                    // badge visible with 3, while "0" hides it.
                    String badgeCount = getBadgeCount(response);
                    if (!badgeCount.equals("0")) {
                        tvActiveBadge.setText(badgeCount);
                        tvActiveBadge.setVisibility(View.VISIBLE);
                    } else {
                        tvActiveBadge.setVisibility(View.GONE);
                    }
                } else {
                    DialogUtils.showAlert(BiddingListActivity.this, baseModel.getResponseDesc(), null);
                }
                // Runs on both branches so the refresh indicator is always stopped. After a failed
                // load the tabs are rebuilt from the previous requirementModels.
                setList();
            }
        }, getJson()).execute("https://tms.example/bid/v1/get_all_requirement_details");
    }

    /**
     * Reads bidNotificationCount from the raw reply. optString gives "" when the key is missing,
     * and "" is also returned when the reply is not a JSON object.
     */
    private String getBadgeCount(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.optString("bidNotificationCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits requirementModels into the two tab lists and sorts each by RequirementModel's natural
     * order. It then resets the Past view to the unfiltered list, tells both fragments to redraw
     * and stops the refresh indicator.
     */
    private void setList() {
        activeList.clear();
        pastList.clear();
        for (RequirementModel model : requirementModels) {
            // A requirement counts as active while its booked-by id is the literal string "null";
            // any other value, such as "17", sends it to Past.
            if (model.getBookedById().equals("null")) {
                activeList.add(model);
            } else {
                pastList.add(model);
            }
        }
        Collections.sort(activeList);
        Collections.sort(pastList);
        // Refilling pastListFiltered discards any filter, which matches typeSelected = 0 set in
        // getAllBids.
        pastListFiltered.clear();
        pastListFiltered.addAll(pastList);

        Log.d("Active size", activeList.size() + "");
        Log.d("past size", pastList.size() + "");
        ((ActiveBiddingFragement) active).notifyList();
        ((PastBiddingFragement) past).notifyList();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Request body for the list call, holding loginUserId and deviceToken. A JSONException is only
     * printed, and whatever fields were already added are still sent.
     */
    private String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginUserId", userModel.getId());
            jsonObject.put("deviceToken", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Creates both fragments once around the activity's own lists and installs them in the pager
     * under "Active" and "Past". It then replaces each tab's view with the adapter's custom tab
     * view.
     */
    private void setUpTabLayoutWithViewPager() {
        active = ActiveBiddingFragement.getFragmentInstance(activeList, this);
        past = PastBiddingFragement.getFragmentInstance(pastListFiltered);
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);

        tabFragmentPagerAdapter.addFragment(active, "Active");
        tabFragmentPagerAdapter.addFragment(past, "Past");
        viewPager.setAdapter(tabFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both pages created while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        for (int i = 0; i < 2; i++) {
            tabLayout.getTabAt(i).setCustomView(tabFragmentPagerAdapter.getTabView(i));
        }
        // The badge view lives inside tab 0's custom view, so it can only be looked up after the
        // loop above has set that view.
        tvActiveBadge = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_badge_tab);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_add:
                startActivity(AddBidActivity.getIntent(this));
                break;
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            // Opens the Past filter dialog with the current choice; the result comes back through
            // onFilterSelected.
            case R.id.cv_toolbar_filter:
                FilterPastBids filterPastBids = new FilterPastBids();
                filterPastBids.setData(this, typeSelected);
                filterPastBids.show(getSupportFragmentManager(), "Select Bid Category");
                break;
        }
    }

    /**
     * Called by the Active fragment after a requirement is cancelled; reloads everything from the
     * server.
     */
    @Override
    public void onRequirementCancel() {
        getAllBids();
    }

    @Override
    public void onFilterSelected(int filter) {

        // Forwards codes 0 to 3 unchanged. Any other value is ignored and leaves the Past list as
        // it was.
        switch (filter) {
            case 0:
                filterPastList(0);
                break;
            case 1:
                filterPastList(1);
                break;
            case 2:
                filterPastList(2);
                break;
            case 3:
                filterPastList(3);
                break;


        }
    }

    // 0: all past bids, 1: selected bid placed by the current user, 3: created by the current user
    void filterPastList(int type) {
        typeSelected = type;
        // Filters always start from the full pastList, so choosing a new filter never narrows an
        // already narrowed list.
        pastListFiltered.clear();
        if (type == 3) {
            for (RequirementModel requirementModel : pastList) {
                // Ids are compared as strings: a user id of 42 becomes "42" and matches only a
                // createdById of exactly "42". Rows with no creator are skipped.
                if (requirementModel.getCreatedById() != null
                        && requirementModel.getCreatedById()
                        .equals(UserModel.getInstance(this).getId() + "")) {
                    pastListFiltered.add(requirementModel);
                }
            }
        }

        if (type == 0) {
            pastListFiltered.addAll(pastList);
        }

        if (type == 1) {
            for (RequirementModel model : pastList) {
                if (model.getSelectedBidBidderId() != null &&
                        model.getSelectedBidBidderId()
                                .equals(UserModel.getInstance(this).getId() + "")) {
                    pastListFiltered.add(model);
                }
            }
        }
        ((PastBiddingFragement) past).notifyList();
    }

    /**
     * Returns the instance stored in onCreate, or null before any instance has been created.
     */
    public static Object getAppCompatActivity() {
        return appCompatActivity;
    }
}
