/*
 * Drives the home screen. It fetches a per-user configuration from the server, turns its tab list
 * into a two-column grid of cards, and sends taps on cards and drawer entries to other screens. A
 * successful configuration response also writes several flags and keys to preferences and may
 * prompt for an update. A share dialog sends a store link by SMS or a messaging app, and it can
 * fill the number from a picked contact through the mobileNumber LiveData. initUI must run before
 * setData, initListener or any click handler, because they use the views, the progress dialog and
 * the user model it loads.
 */
package com.galvatro.sales.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.galvatro.sales.R;
import com.galvatro.sales.activity.gps.GPSRequestActivity;
import com.galvatro.sales.adapter.DashboardAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.database.TripCreatorDatabase;
import com.galvatro.sales.expenses.ExpensesActivity;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.DashboardModel;
import com.galvatro.sales.models.TabsModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.pnloverview.PNLOverviewActivity;
import com.galvatro.sales.taskManagement.TaskManagementActivity;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.utils.SyncUtils;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The navigation drawer. The menu icon opens it, Back closes it first, and
     * performNavigationClick closes it before acting.
     */
    private DrawerLayout drawerLayout;
    private ImageView ivMenu;
    private UserModel userModel;
    /**
     * These two layouts are toggled as a pair. The retry layout is visible only after a failed
     * network check, and tapping it runs getConfiguration again.
     */
    private LinearLayout llRetry,llContent;
    /**
     * Shown while the configuration request is pending and dismissed first thing in its callback.
     */
    private ProgressDialog progressDialog;
    private RecyclerView recyclerDashboard;
    private DashboardAdapter dashboardAdapter;
    /**
     * Rebuilt from scratch on each setupRecycler call, so it holds only the cards of the
     * configuration last used.
     */
    private ArrayList<DashboardModel> dashboardModels;
    /**
     * Stays null until a response with code 200 is parsed. While it is null, setupRecycler builds
     * nothing.
     */
    ConfigurationModel configurationModel;
    /**
     * Sent as the token value in the logout body built by getJson.
     */
    private String token;
    private ImageView ivAdd;
    private String TAG="DAshboardactivity";
    /**
     * Request code for the contacts permission. requestContactsPermission and
     * onRequestPermissionsResult must use the same value, or the grant is never matched.
     */
    private static final  int REQUEST_READ_CONTACTS=989;
    /**
     * Carries a picked contact's number from onActivityResult to the share dialog's field. After
     * each share it is reset to an empty string, which the observer ignores.
     */
    private MutableLiveData<String> mobileNumber =new MutableLiveData<>();
    private TripCreatorDatabase tripCreatorDatabase;

    /**
     * Factory for the intent that opens this screen.
     */
    public static Intent getIntent(Context context)
    {
        return new Intent(context,DashboardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in initUI need this layout to be set first.
        setContentView(R.layout.activity_dasboard);
    }

    //send logout json
    private String getJson() {

        // Builds {"tokenDetail":{"userId":…,"token":…}} for the logout call. The id is read from
        // the in-memory userModel, so it is still available after logout has deleted the stored
        // USER_MODEL.
        JSONObject object = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("userId", String.valueOf(userModel.getId()));
            param.put("token",token);

            object.put("tokenDetail", param);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void handleAlarm() {
        // Calls Utils.saveAlarm only when the "isSet" flag in the "alarm" preferences is missing
        // or false. This method never writes that flag itself.
        SharedPreferences sharedPreferences = getSharedPreferences("alarm", MODE_PRIVATE);
        boolean isAlarmSet = sharedPreferences.getBoolean("isSet", false);
        if (!isAlarmSet) {
            Utils.saveAlarm(this);
        }

    }

    private void showNotifications() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent repeating_intent = new Intent(this, DashboardActivity.class);
        // Tapping the notification reopens this activity, using request code 0 and no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, repeating_intent, 0);

        String CHANNEL_ID = "watsooalarm";
        // Channels exist only from API 26. Creating a channel again with an existing id does not
        // change its importance or vibration, so edits to those need a new channel id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"example", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("example");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // The pattern alternates wait and vibrate times in milliseconds: start at once,
            // vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0,1000,500,1000});
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Below API 26 the builder's own vibrate pattern and sound apply. From API 26 the
        // channel's settings take over.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID)
                .setVibrate(new long[]{0, 100, 100, 100, 100,100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Example Reporting")
                .setContentIntent(pendingIntent)
                .setContentText("You haven't submitted your work details for yesterday.");

        Notification notification = builder.build();
        // The fixed id 1 means each call replaces the notification shown before instead of adding
        // another.
        notificationManager.notify(1, notification);


    }

    //check if there is new update available or not
    private void cheackForUpdate() {
        // An empty version string from the server skips the comparison entirely.
        String version=configurationModel.getApplicationVersion();
        if (!version.isEmpty()) {
            forceUpdate(version);
        }
    }

    // check for update
    private void forceUpdate(String serverVersion) {
        try {
            float versionServer, versionApp;
            // Both version names are compared as floats. Server "2.1" against app "2.0" gives 2.1
            // > 2.0, so the update prompt is shown, while equal or lower values do nothing. A name
            // that is not a plain decimal, such as "2.0.1", throws NumberFormatException, which is
            // caught and only printed, so no prompt appears.
            versionApp = Float.parseFloat(Utils.getVersionName(this));
            versionServer = Float.parseFloat(serverVersion);
            if (versionServer > versionApp) {
                Utils.updateAvailable(this, "", serverVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String createOdParams() {
        JSONObject parameter = new JSONObject();
        try {
            // The body holds the user id as a string, the device type and the current Firebase
            // token. If getToken returns null, JSONObject.put removes the key, and the body then
            // has no token field.
            parameter.put("id","" + UserModel.getInstance(this).getId());
            parameter.put("deviceType","Android");
            parameter.put("token", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter.toString();
    }

    /**
     * Must run before setData and the click handlers, which use the progress dialog, these views
     * and userModel without null checks.
     */
    @Override
    public void initUI()
    {
        progressDialog=DialogUtils.getProgressDialog(this);
        drawerLayout=findViewById(R.id.drawer_layout);
        ivMenu=findViewById(R.id.iv_menu);
        ivAdd=findViewById(R.id.iv_add);
        // Loaded from preferences. Its id goes into the configuration URL and the logout body.
        userModel = PreferenceUtils.getUserModel(this);
        llRetry=findViewById(R.id.layout_retry);
        llContent=findViewById(R.id.ll_content);
    }


    private void setupRecycler()
    {

        // While configurationModel is null, for example when setData calls this before any
        // response has been parsed, no list or adapter is built.
        if (configurationModel != null)
        {
            dashboardModels=new ArrayList<>();

            // Cards follow the order of the tab list, which the response handler sorts beforehand.
            // A tab id with no case here, such as 17 or 18, produces no card.
            for(TabsModel tabsModel:configurationModel.getTabsModels())
            {
                Resources res=getResources();
                switch(tabsModel.getId())
                {
                    case 1:
                        dashboardModels.add(new DashboardModel(1,R.drawable.outdoor_duty_card,
                                "Outdoor Duty",res.getString(R.string.info_outdoor_duty)));
                        break;
                    case 2:
                        dashboardModels.add(new DashboardModel(2,R.drawable.leads_card,
                                "Leads/Clients",res.getString(R.string.info_leads)));
                        break;
                    case 3:
                        dashboardModels.add(new DashboardModel(3,R.drawable.vendors_card,"Vendors",
                                res.getString(R.string.info_vendor)));
                        break;
                        case 4:
                            dashboardModels.add(new DashboardModel(4,R.drawable.communication_card,"Communications",
                                    res.getString(R.string.info_communication)));
                            break;
                        case 5:
                            dashboardModels.add(new DashboardModel(5,R.drawable.report_card,"Daily Report",
                                    res.getString(R.string.info_daily_report)));
                            break;
                    case 6:
                        dashboardModels.add(new DashboardModel(6,R.drawable.truck,"FTL Trips",
                                res.getString(R.string.str_adhoc_info)));
                        break;
                    case 7:
                        dashboardModels.add(new DashboardModel(7,R.drawable.ftl_dashboard,"FTL Dashboard",
                                res.getString(R.string.str_ftl_dashboard_info)));
                        break;

                        case 8:
                            dashboardModels.add(new DashboardModel(8,R.drawable.bid,"Bidding",
                                    res.getString(R.string.str_bidding)));
                            break;
                    case 9:
                        dashboardModels.add(new DashboardModel(9,R.drawable.track_shipment,"Track Shipment",
                                res.getString(R.string.str_info_track_shipment)));
                        break;
                    case 10:
                        dashboardModels.add(new DashboardModel(10,R.drawable.service_availability,"Service Availibility",
                                res.getString(R.string.str_info_service_availabilty)));
                        break;
                    case 11:
                        dashboardModels.add(new DashboardModel(11,R.drawable.delivery,"PickUp Order",
                                res.getString(R.string.str_info_request_pickup)));
                        break;
                    case 12:
                        dashboardModels.add(new DashboardModel(12,R.drawable.ftl_dashboard,"PTL Dashboard",
                                res.getString(R.string.str_adhoc_info)));
                        break;
                    case 13:
                        dashboardModels.add(new DashboardModel(13,R.drawable.track_shipment,"Fixed Dashboard",
                                res.getString(R.string.str_info_track_shipment)));
                        break;
                    case 14:
                        dashboardModels.add(new DashboardModel(14,R.drawable.ftl_dashboard,"Adhoc Planning",
                                res.getString(R.string.str_info_adhoc_planning)));
                        break;
                    case 15:
                        dashboardModels.add(new DashboardModel(15,R.drawable.ftl_dashboard,"Survey",
                                res.getString(R.string.str_info_survey)));
                        break;
                    case 16:
                        dashboardModels.add(new DashboardModel(16,R.drawable.pnl_icon,"P&L Overview",
                                res.getString(R.string.str_info_pnl_overview)));
                        break;
                    case 19:
                        dashboardModels.add(new DashboardModel(19,R.drawable.amazon_icon,"Amazon Ping",
                                res.getString(R.string.str_info_amazon_ping)));
                        break;
                    case 20:
                        dashboardModels.add(new DashboardModel(20,R.drawable.task_managment_icon,"Task Management",res.getString(R.string.str_info_task)));
                        break;
                    case 21:
                        dashboardModels.add(new DashboardModel(21,R.drawable.expences_icon,"Expenses",res.getString(R.string.expenses)));
                        break;
                    case 22:
                        // Unlike the other cards, this description is a literal rather than a
                        // string resource.
                        dashboardModels.add(new DashboardModel(22,R.drawable.ftl_dashboard,"PTL Docket Expense","We can upload any docket expense and can get approval from authorised person"));
                        break;

                    default:
                        break;
                }
            }

            recyclerDashboard=findViewById(R.id.recycler_dashboard);
            // Two columns. Each call sets a new layout manager and adapter, replacing any from an
            // earlier configuration.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
            recyclerDashboard.setLayoutManager(gridLayoutManager);
            // The numbers in this switch match the card ids given to DashboardModel above. When
            // adding a tab, add a case to both switches and keep them in step. Tabs 15 and 19 both
            // open WebViewActivity, with arguments 1 and 3.
            dashboardAdapter=new DashboardAdapter(this, dashboardModels,position -> {
                switch (position)
                {
                    case 1:
                        startActivity(OutdoorActivity.getIntent(this));
                        break;
                    case 2:
                        // Leads and vendors share LeadActivity and differ only by the argument 20
                        // or 30. The drawer entries pass the same values.
                        startActivity(LeadActivity.getIntent(this,20));
                        break;
                    case 3:
                        startActivity(LeadActivity.getIntent(this,30));
                        break;
                    case 4:
                        startActivity(new Intent(DashboardActivity.this,CommunicationActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(DashboardActivity.this,DailyReportActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(DashboardActivity.this,AdhocTripListActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(DashboardActivity.this, FTLDashboardActivity.class));
                        break;
                        case 8:
                            startActivity(new Intent(DashboardActivity.this, BiddingListActivity.class));
                            break;
                    case 9:
                        startActivity(new Intent(DashboardActivity.this, TrackShipmentActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(DashboardActivity.this, CheckServiceAvailabilty.class));
                        break;
                    case 11:
                        startActivity(new Intent(DashboardActivity.this,CustomersActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(DashboardActivity.this,PTLDashboardActivity.class));
                        break;
                    case 13:
                        startActivity(new Intent(DashboardActivity.this,FixedDashboardActivity.class));
                        break;
                    case 14:
                        startActivity(new Intent(DashboardActivity.this,AdhocPlanningActivity.class));
                        break;

                    case 15:
                        startActivity(WebViewActivity.newInstance(this,1));
                        break;
                    case 16:
                        startActivity(new Intent(DashboardActivity.this,PNLOverviewActivity.class));
                        break;
                    case 19:
                        startActivity(WebViewActivity.newInstance(this,3));
                        break;
                    case 20:
                        startActivity(new Intent(DashboardActivity.this, TaskManagementActivity.class));
                        break;
                    case 21:
                        startActivity(new Intent(DashboardActivity.this, ExpensesActivity.class));
                        break;

                    case 22:
                        startActivity(new Intent(DashboardActivity.this, PTLDocketExpenseActivity.class));
                        break;
                }
            });
            recyclerDashboard.setAdapter(dashboardAdapter);
        }
    }

    @Override
    public void initListener()
    {
        // Relies on initUI having found these views first.
        ivMenu.setImageResource(R.drawable.menu_btn);
        ivMenu.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        // The retry layout is clickable so that onClick can rerun getConfiguration.
        llRetry.setOnClickListener(this);

    }

    @Override
    public void setData()
    {
        ((TextView)findViewById(R.id.tv_actionbar_title)).setText("Dashboard");
        // Runs on every setData call. setupRecycler here builds the grid only if a configuration
        // is already held, and the response handler calls it again after parsing.
        handleAlarm();
        getConfiguration();

        setupRecycler();
        tripCreatorDatabase=new TripCreatorDatabase(this);

    }

    private void getConfiguration()
    {
        // With no network the content is hidden, the retry layout is shown and an alert is raised,
        // and no request is made.
        if(Utils.isNetworkAvailable(this))
        {
            llRetry.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            progressDialog.show();
            // GET request to the user-specific configuration endpoint, with the user id in the
            // path and the stored device token as a query parameter. The listener receives the raw
            // response text.
            new NetworkGetConnection(this, new NetworkGetConnection.GetJSONListener()
            {
                @Override
                public void onRemoteCallComplete(String jsonFromNet)
                {
                    Log.d(TAG, "onRemoteCallComplete: "+jsonFromNet);
                    // Dismissed before the response code is checked, so the dialog closes on both
                    // success and error.
                    progressDialog.dismiss();
                    // Any code other than 200 shows the server's responseDesc, which the else
                    // branch parses from the JSON a second time.
                    if (ParsingUtils.parseBaseModel(jsonFromNet).getResponseCode() == 200)
                    {
                        // Assigned before the empty check below, so an empty tab list still
                        // replaces the previous configuration in this field.
                        configurationModel =ParsingUtils.parseConfigModel(jsonFromNet);
                        // An empty tab list stops here. The alert is shown, but no preference is
                        // written, no update check runs and the grid is not rebuilt.
                        if(configurationModel.getTabsModels().size()==0)
                        {
                            DialogUtils.showAlert(DashboardActivity.this,"Please contact your admin",null);
                            return;
                        }
                        // Sorting must come before setupRecycler, because the card order follows
                        // the list order. The ordering itself is defined by TabsModel.
                        Collections.sort(configurationModel.getTabsModels());

                        setupRecycler();
                        cheackForUpdate();
                        // These preference keys, and the static Constants.AMAZONURL set below, are
                        // written only after a 200 response with at least one tab. Until such a
                        // response arrives, they keep their earlier values.
                        PreferenceUtils.setBoolean(DashboardActivity.this,
                                "latlngupdate",configurationModel.isLatlnUpdate());
                        PreferenceUtils.setString(DashboardActivity.this,
                                "region",configurationModel.getRegion());
                        PreferenceUtils.setBoolean(DashboardActivity.this,
                                "latlngcreate",configurationModel.isLatlnCreate());
                        PreferenceUtils.setString(DashboardActivity.this,
                                "googlekey",configurationModel.getGoogleKey());
                        PreferenceUtils.setString(DashboardActivity.this,
                                "amazonPingUrl",configurationModel.getAmazonPingUrl());
                        Log.i(String.valueOf(this),"amazon "+configurationModel.getAmazonPingUrl());
                        Constants.AMAZONURL = configurationModel.getAmazonPingUrl();
                        PreferenceUtils.setBoolean(DashboardActivity.this,
                                "ftl_create",configurationModel.isTripCreate());
                        PreferenceUtils.setBoolean(DashboardActivity.this,
                                "show_amount",configurationModel.isShowAmount());
                    }
                    else
                        {
                        DialogUtils.showAlert(DashboardActivity.this,ParsingUtils.
                                parseBaseModel(jsonFromNet).getResponseDesc(),null);
                    }
                }
            }).execute("https://tms.example/v1/user/specific/configuration/"+userModel.getId()+
                    "?deviceToken="+PreferenceUtils.getToken(this));
        }
        else
            {
                llRetry.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                DialogUtils.showAlert(this,
                        getString(R.string.network_not_available),null);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each time the screen returns to the foreground, any trip syncs still flagged as pending
        // are retried.
        updateApi();

    }

    public void performNavigationClick(View view)
    {
        // The drawer closes before any action, including for view ids with no case.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (view.getId())
        {
            case R.id.call_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(DashboardActivity.this,ChangePasswordActivity.class));
                break;
            case R.id.ll_outdoors:
                startActivity(OutdoorActivity.getIntent(this));
                break;

            case R.id.ll_leads:
                startActivity(LeadActivity.getIntent(this,20));
                break;

            case R.id.ll_vendors:
                startActivity(LeadActivity.getIntent(this,30));
                break;

            case R.id.ll_daily_report:
                startActivity(new Intent(DashboardActivity.this,DailyReportActivity.class));
                break;

            case R.id.ll_communication:
                startActivity(new Intent(DashboardActivity.this,CommunicationActivity.class));
                break;

            case R.id.ll_logout:
                // Asks for confirmation first. On "Yes" the stored user model is removed and the
                // logout request is posted, and the listener then opens the login screen.
                DialogUtils.showAlertWithCancel(this, "Yes", "Do you want to logout ?", new Runnable() {
                    @Override
                    public void run() {
                        // Removed before the request is posted. getJson still reads the id from
                        // the in-memory userModel.
                        PreferenceUtils.deleteValue(DashboardActivity.this,"USER_MODEL");
                        new NetworkPostConnection(DashboardActivity.this, new NetworkPostConnection.OnPostResponseListener() {
                            @Override
                            public void onRemoteCalComplete(String jsonFromNet) {
                                // go back to login whatever the server answered
                                Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes this activity and the
                                // rest of the back stack, so Back on the login screen cannot
                                // return to the dashboard.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        },getJson()).execute("https://tms.example/bid/v1/logout");
                            }
                        }, null);
                break;

            case R.id.ll_pod:
                startActivity(new Intent(DashboardActivity.this, UploadPodActivity.class));
                break;
            case R.id.ll_assign_pud:
                startActivity(new Intent(DashboardActivity.this,AssignDeliveryPudActivity.class));
                break;
            case R.id.ll_remainders:
                startActivity(new Intent(DashboardActivity.this, ReminderActivity.class));
                break;
                case R.id.ll_share_company_profile:
                    startActivity(new Intent(DashboardActivity.this,AddEmailActivity.class));
                    break;
            case R.id.ll_request_gps:
                startActivity(new Intent(DashboardActivity.this,GPSRequestActivity.class));
                break;
                case R.id.ll_share:
                    showShareDialog();
                    break;
        }
    }

    @Override
    public void onClick(View view)
    {
       // The keyboard is hidden before any click is handled, including clicks on views with no
       // case below.
       Utils.hideSoftKeyboard(this);
        switch (view.getId())
        {
            case R.id.iv_menu:

                // Opens the drawer from the left with animation.
                drawerLayout.openDrawer(Gravity.LEFT,true);

                break;
            case R.id.layout_retry:
                getConfiguration();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer. Only when the drawer is closed does it ask whether to
        // exit.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else
        {
            DialogUtils.showAlertWithCancel(this, "Yes, Exit", "Do you want to exit?",
                    new Runnable() {
                        @Override
                        public void run() {
                            // A qualified super is needed inside the anonymous Runnable to reach
                            // the activity's own back handling.
                            DashboardActivity.super.onBackPressed();
                        }
                    }, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag to false when the activity is destroyed, overwriting the value onStop
        // stored.
        PreferenceUtils.setBoolean(this, "isAppInBackground",false);
    }

    private void updateApi() {
        // Runs only with a network. Each pending flag is checked on its own, so either sync can
        // run without the other.
        if (Utils.isNetworkAvailable(this)) {
            if(PreferenceUtils.getBoolean(this,"is_new_trip_sync_pending"))
                SyncUtils.syncNewTripModel(this);
            if(PreferenceUtils.getBoolean(this,"is_last_trip_sync_pending"))
                SyncUtils.syncLastTripModel(this);
        }
    }

    /**
     * Same body shape as createOdParams: the user id as a string, the device type and the Firebase
     * token, which is dropped if null.
     */
    private String createPostParams() {
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("id","" + UserModel.getInstance(this).getId());
            parameter.put("deviceType","Android");
            parameter.put("token", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter.toString();
    }

    /**
     * Posts the user's id and token to the service URL from Constants. A response that
     * getNonNullString turns into an empty string is ignored, code 200 opens OutdoorActivity, any
     * other code does nothing, and parsing exceptions are caught and printed. With no network,
     * only an alert is shown.
     */
    private void getCurrentOD() {
        if (Utils.isNetworkAvailable(this)) {
            new NetworkPostConnection(this, new NetworkPostConnection.OnPostResponseListener() {
                @Override
                public void onRemoteCalComplete(String jsonFromNet) {
                    try {
                        if (Utils.getNonNullString(jsonFromNet).equals("")) {
                            return;
                        } else if (ParsingUtils.parseBaseModel(jsonFromNet).getResponseCode() == 200) {
                            startActivity(OutdoorActivity.getIntent(DashboardActivity.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, createPostParams()).execute(Constants.getServiceUrl("outwork/current_od"));
        } else {
            DialogUtils.showAlert(this, getString(R.string.network_not_available), null);
        }
    }

    /**
     * The dialog is shown before its buttons are wired. The number field is read at click time, so
     * both typed text and a contact-filled number work.
     */
    private void showShareDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_share,null);
        EditText etMobileNum = (EditText)view.findViewById(R.id.et_mobile_number);

        builder.setView(view);

        final AlertDialog dialog = builder.create();

        dialog.show();
        view.findViewById(R.id.iv_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Utils.hideSoftKeyboard(DashboardActivity.this);
               // Only blank input is rejected. The trimmed text is passed on, and mobileNumber is
               // cleared so a later dialog is not prefilled with this number.
               if(isValidMobile(etMobileNum.getText().toString())){
                   onClickWhatsApp(etMobileNum.getText().toString().trim());
                   dialog.dismiss();
                   mobileNumber.setValue("");
               }

            }

        });
        view.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(DashboardActivity.this);
                if(isValidMobile(etMobileNum.getText().toString())){

                    // The smsto: URI carries the number, and the store link goes in the sms_body
                    // extra.
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + etMobileNum.getText().toString().trim()));
                    smsIntent.putExtra("sms_body", "https://play.google.com/store/apps/details?id=com.galvatro.customer");
                    startActivity(smsIntent);

                    dialog.dismiss();
                    mobileNumber.setValue("");

                }

            }

        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(DashboardActivity.this);
                dialog.dismiss();

            }

        });
        view.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(DashboardActivity.this);
                // With the permission already granted, the contact picker opens directly under
                // request code 1. Otherwise the permission is requested, and
                // onRequestPermissionsResult opens the picker after a grant.
                if (ActivityCompat.checkSelfPermission(DashboardActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(it,1);
                }
                else {
                    requestContactsPermission();
                }



            }
        });

        // fills the number field once a contact has been picked
        mobileNumber.observe(this, new Observer<String>() {
            // LiveData hands its latest value to an observer when it is added. The empty-string
            // reset after each share therefore keeps an earlier number out of a new dialog.
            @Override
            public void onChanged(String number){
                Log.d("LiveData Observer", number +" ");
                if (etMobileNum != null && !number.isEmpty()) {

                    // The field gets the number with its country code removed.
                    etMobileNum.setText(phoeNumberWithOutCountryCode(""+number));

                }
            }
        });

    }

    /**
     * Parses with libphonenumber, using IN as the default region for numbers without a leading +,
     * and returns only the national number. For example, "+91 90000 12345" gives country code 91
     * and national number 9000012345, returned as "9000012345". If parsing throws, the digit-only
     * fallback below is used instead.
     */
    public String phoeNumberWithOutCountryCode(String phnNumber) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        String finallyNum = null;
        try {
            Phonenumber.PhoneNumber numberProto = phoneNumberUtil.parse(phnNumber, "IN");
            int code = numberProto.getCountryCode();
            long nationalNumber = numberProto.getNationalNumber();
            // The national number is held as a long, so its text form cannot keep a leading zero.
            finallyNum = nationalNumber + "";


            Log.i("code", "code " + code);
            Log.i("code", "national number " + nationalNumber);
        } catch (NumberParseException e) {
            // A parse failure is printed to standard error and leaves finallyNum null, which
            // selects the fallback.
            System.err.println("NumberParseException was thrown: " + e.toString());
        }

        if (finallyNum == null)
        {
            // keep only the digits and drop a leading trunk zero
            String number  = phnNumber.replaceAll("\\D", "");


            // Example: "(0) 12-34" reduces to "01234" and then to "1234". Only one leading zero is
            // removed, and text with no digits at all gives an empty string.
            if (number.startsWith("0")) {
                number = number.substring(1);
            }


            return number;
        }
        else
        {

            return finallyNum;
        }

    }



    /**
     * Only blank input is rejected, with a toast. Any other text counts as valid whether or not it
     * is digits: "  " returns false, while "abc" returns true.
     */
    private boolean isValidMobile(String phone) {
        if (phone.trim().isEmpty())
        {
            Toast.makeText(this,"Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Sends the store link as plain text to the messaging app's package, addressed through the jid
     * extra built from the literal 91, the given digits and the service's suffix. If the package
     * is not installed, the lookup throws and a toast is shown. Other failures, such as no
     * activity handling the intent, are only printed.
     */
    public void onClickWhatsApp(String phone) {

        PackageManager pm=getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_MAIN);
            // ACTION_SEND replaces the ACTION_MAIN passed to the constructor, so only ACTION_SEND
            // is sent.
            waIntent.setAction(Intent.ACTION_SEND);
            // throws NameNotFoundException when WhatsApp is missing
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            waIntent.setType("text/plain");

            waIntent.putExtra(android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.galvatro.customer");

            waIntent.putExtra("jid", "91" + phone +"@s.whatsapp.net");

            // Limits the intent to that one package, so no app chooser appears.
            waIntent.setPackage("com.whatsapp");


            startActivity(waIntent);


        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is handled as a contact pick. The returned URI is queried for the
        // contact's id and its has-phone flag.
        if (resultCode == RESULT_OK)
        {

            Uri contactData = data.getData();
            Cursor c =  getContentResolver().query(contactData, null, null, null, null);
            if (c.moveToFirst())
            {
                String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                String phoneNo ="" ;

                // Equivalent to hasPhone.equalsIgnoreCase("1"): the phone table is queried only
                // when the flag is "1".
                if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1")?"true":"false"))
                {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?", new String[]{id}, null);
                    // If the contact has several numbers, the loop keeps overwriting phoneNo, so
                    // the last row wins. If it has none, phoneNo stays empty, which the observer
                    // ignores.
                    while (phones.moveToNext())
                    {
                         phoneNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    }
                    phones.close();
                }
                Log.d("cursor","num-> "+phoneNo);

                // setValue runs here on the main thread, and the share dialog's observer then
                // fills the number field.
                mobileNumber.setValue(phoneNo);

            }

            // Closed after its single row has been read, including when moveToFirst found no row.
            c.close();

        }
    }

    protected void requestContactsPermission() {
        // When a rationale is due (an earlier denial) it is shown first and the request follows its
        // OK. The answer arrives in onRequestPermissionsResult under REQUEST_READ_CONTACTS.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        } else {
            DialogUtils.showAlert(this, "Contacts permission is needed to pick a number", () ->
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code opens the picker. A denial, or an empty result array
        // from a cancelled request, does nothing.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                    1);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores whether a process named after this package was at foreground importance when the
        // screen stopped. onDestroy later overwrites the value with false.
        PreferenceUtils.setBoolean(this, "isAppInBackground",isAppOnForeground(this));
        isAppOnForeground(this);
    }

    /**
     * Returns false when the process list is null. Otherwise it returns true only if a process
     * whose name equals the package name has IMPORTANCE_FOREGROUND, and false after scanning all
     * of them.
     */
    private boolean isAppOnForeground(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
