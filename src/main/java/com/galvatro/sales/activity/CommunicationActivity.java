/*
 * Hosts client and vendor communication lists as two pages of a ViewPager, kept in step with a
 * bottom navigation bar and the toolbar title. Each page fragment holds its own inner pager of
 * visit and telephonic lists. A toolbar search bar forwards each keystroke to whichever inner list
 * is currently visible, which is looked up again on every change. A shared flag in
 * Constants.DataChanges makes onResume refresh both pages once after a new communication has been
 * created.
 */
package com.galvatro.sales.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.galvatro.sales.R;
import com.galvatro.sales.adapter.TabFragmentPagerAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.fragment.CommunicationClientFragment;
import com.galvatro.sales.fragment.CommunicationVendorFragment;
import com.galvatro.sales.fragment.SearchableBaseFragement;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.Utils;

public class CommunicationActivity extends BaseActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    public static final String TAG = CommunicationActivity.class.getName();

    private ViewPager viewPager;
    private Fragment clientFragment;
    private Fragment vendorFragment;
    private TextView tvToolbarTitle;
    private BottomNavigationView bottomNavigationView;
    /**
     * Static, so the page index written by replaceFragment is shared by every instance of this
     * activity.
     */
    private static int sCurrentFragPos = 0;
    private TabLayout tabLayout;
    private ImageView ivMenu, ivAdd, ivSearch;
    private View searchBar;
    private EditText etSearchInput;
    /**
     * The list that receives search text; it is reassigned on each keystroke by setSearchFragment.
     */
    private SearchableBaseFragement searchableBaseFragement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicate);
    }

    @Override
    public void initUI() {
        etSearchInput = findViewById(R.id.et_search_input);
        viewPager = findViewById(R.id.viewpager_client_communicate);
        ivMenu = findViewById(R.id.ivMenuIcon);
        ivAdd = findViewById(R.id.ivAdd);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        findViewById(2131296776).setVisibility(View.VISIBLE);
        findViewById(2131296779).setVisibility(View.VISIBLE);
        searchBar = findViewById(R.id.rl_search);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
    }

    @Override
    public void initListener() {
        ivMenu.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        findViewById(R.id.ivCross).setOnClickListener(this);
        // The target fragment is resolved before each search, so switching tabs mid-search sends
        // the next keystroke to the newly visible list.
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSearchFragment();
                searchableBaseFragement.saerchList(charSequence.toString());
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Opens the soft keyboard whenever the field gains focus, for example after
        // toggleSearchBarVisibility calls requestFocus.
        etSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etSearchInput.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etSearchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

    }

    /**
     * Picks the search target from both pager levels: outer page 0 means client and any other page
     * means vendor, while inner page 1 means telephonic and any other page means visit. For
     * example, outer 1 and inner 0 select the vendor visit fragment. This relies on
     * setUpTabLayoutWithViewPager having assigned both page fragments.
     */
    private void setSearchFragment() {
        searchableBaseFragement = null;
        if (viewPager.getCurrentItem() == 0) {
            if (((CommunicationClientFragment) clientFragment).getViewPager().getCurrentItem() == 1) {
                searchableBaseFragement = ((CommunicationClientFragment) clientFragment).getTelephonicFragment();
                Log.d(TAG, "client Telephonic");
            } else {
                searchableBaseFragement = ((CommunicationClientFragment) clientFragment).getVisitFragment();
                Log.d(TAG, "client visit");
            }
        } else {
            if (((CommunicationVendorFragment) vendorFragment).getViewPager().getCurrentItem() == 1) {
                searchableBaseFragement = ((CommunicationVendorFragment) vendorFragment).getTelephonicFragment();
                Log.d(TAG, "vendor Telephonic");
            } else {
                searchableBaseFragement = ((CommunicationVendorFragment) vendorFragment).getVisitFragment();
                Log.d(TAG, "vendor visit");
            }
        }
    }

    @Override
    public void setData() {
        // Sets the title for page 0, which is the page the pager starts on.
        tvToolbarTitle.setText("Client Communications");
        setUpBottomBarView();
        setUpTabLayoutWithViewPager();
    }

    private void setUpBottomBarView(){
        bottomNavigationView = findViewById(R.id.bottm_bar);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    /**
     * Fragments are added in this order, so pager index 0 is client and index 1 is vendor;
     * replaceFragment, onPageSelected and setSearchFragment all assume this mapping.
     */
    private void setUpTabLayoutWithViewPager() {
        vendorFragment = CommunicationVendorFragment.getFragmentInstance();
        clientFragment = CommunicationClientFragment.getFragmentInstance();
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);
        tabFragmentPagerAdapter.addFragment(clientFragment, "Client");
        tabFragmentPagerAdapter.addFragment(vendorFragment, "Vendor");
        viewPager.setAdapter(tabFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Returning true lets the bottom bar mark the tapped item as selected; any other item is left
     * unhandled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_client:
                replaceFragment(0);
                return true;
            case R.id.menu_item_vendor:
                replaceFragment(1);
                return true;
        }
        return false;
    }

    /**
     * The early return keeps the pager and the bottom bar from calling each other in a loop. When
     * onPageSelected calls setSelectedItemId, the bar calls back into onNavigationItemSelected,
     * and this check ends that second call because the pager is already on that page.
     */
    private void replaceFragment(int pos) {
        if (viewPager.getCurrentItem() == pos) {
            return;
        }
        switch (pos) {
            case 0:
                sCurrentFragPos = 0;
                viewPager.setCurrentItem(0, true);
                tvToolbarTitle.setText("Client Communications");
                break;
            // Any position other than 0 is treated as the vendor page.
            default:
                sCurrentFragPos = 1;
                viewPager.setCurrentItem(1, true);
                tvToolbarTitle.setText("Vendor Communications");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before every click, including the clicks that open the search
        // bar.
        Utils.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.ivMenuIcon:
                onBackPressed();
                break;
            case R.id.ivAdd:
                gotoCreateNewCommunication();
                break;
            case R.id.ivSearch:
                toggleSearchBarVisibility();
                break;
            case R.id.ivCross:
                resetSearch();
                toggleSearchBarVisibility();
                break;
        }
    }

    private void resetSearch() {

    }

    /**
     * Hiding the bar clears the text, which makes the text watcher run once with an empty string
     * against the currently visible list.
     */
    private void toggleSearchBarVisibility() {
        if (searchBar.getVisibility() == View.GONE) {
            searchBar.setVisibility(View.VISIBLE);
            etSearchInput.requestFocus();
        } else {
            Utils.hideSoftKeyboard(this);
            etSearchInput.clearFocus();
            etSearchInput.setText("");
            searchBar.setVisibility(View.GONE);
        }
    }

    private void gotoCreateNewCommunication() {
        DialogUtils.showNewTripSelectionInfo(this, false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Handles swipes as well as taps: page 1 selects the vendor item and any other page selects
     * the client item, with the matching title.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 1) {
            bottomNavigationView.setSelectedItemId(R.id.menu_item_vendor);
            tvToolbarTitle.setText("Vendor Communications");
        }else {
            bottomNavigationView.setSelectedItemId(R.id.menu_item_client);
            tvToolbarTitle.setText("Client Communications");

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The flag is reset before refreshing, so one creation triggers exactly one refresh. This
     * relies on both page fragments having been assigned in setData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.DataChanges.isNewCommunicationCreated) {
            Constants.DataChanges.isNewCommunicationCreated = false;
            refreshCommunicationLists();
        }
    }

    private void refreshCommunicationLists() {
        ((CommunicationClientFragment) clientFragment).refreshCommunicationLists();
        ((CommunicationVendorFragment) vendorFragment).refreshCommunicationLists();
    }

}
