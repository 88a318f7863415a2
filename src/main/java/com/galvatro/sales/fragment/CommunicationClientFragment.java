/*
 * Fetches the user's client communications, splits them by mode into calls and visits, and hands
 * each half to its own CommunicationListFragment inside an inner pager. Each list page keeps its
 * full data plus a filtered copy that its row adapter displays. Search text from the activity
 * narrows that copy. Page changes are written to the shared Constants.SelectedPage.
 * refreshCommunicationLists repeats the request once the view exists.
 */
package com.galvatro.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvatro.sales.R;
import com.galvatro.sales.adapter.ClientTelephonicCommAdapter;
import com.galvatro.sales.adapter.ClientVisitCommAdapter;
import com.galvatro.sales.adapter.TabFragmentPagerAdapter;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.CommunicationModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkGetConnection;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Client page of CommunicationActivity: an inner pager with the visit list at item 0 and the call
 * list at item 1, loaded from the user's client communications (mode "0" = call). The selected
 * inner page is kept in Constants.SelectedPage, so a new communication opens in the matching mode
 * (1 = Call).
 */
public class CommunicationClientFragment extends BaseFragment implements NetworkGetConnection.GetJSONListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CommunicationListFragment visitFragment;
    private CommunicationListFragment telephonicFragment;

    public static Fragment getFragmentInstance() {
        return new CommunicationClientFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_communication, container, false);
    }

    @Override
    public void initUI(View view) {
        viewPager = view.findViewById(R.id.viewpager_communication);
        tabLayout = view.findViewById(R.id.tab_layout_communication);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only selections the pager reports update this shared value; nothing here sets it
                // when the pager is first shown.
                Constants.SelectedPage = position;
            }
        });
    }

    @Override
    public void setData() {
        // Both child pages are created before the first request is sent. The getters below return
        // null until this runs.
        visitFragment = CommunicationListFragment.getInstance(false);
        telephonicFragment = CommunicationListFragment.getInstance(true);
        // The child fragment manager ties the inner pages to this fragment rather than to the
        // activity.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), getContext());
        adapter.addFragment(visitFragment, "Visit");
        adapter.addFragment(telephonicFragment, "Call");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        getCommunicationList();
    }

    /**
     * Supplies the last path segment of the request. With user id 42, the path ends in
     * user_communications/42/client.
     */
    protected String getType() {
        return "client";
    }

    private void getCommunicationList() {
        new NetworkGetConnection(getActivity(), this).execute(Constants.getServiceUrl("client_communicatin/v2/user_communications/"
                + UserModel.getInstance(getActivity()).getId() + "/" + getType()));
    }

    @Override
    public void onRemoteCallComplete(String result) {
        // An empty result after getNonNullString is treated as a connection failure, ahead of any
        // parsing.
        if (Utils.getNonNullString(result).equals("")) {
            DialogUtils.showAlert(getActivity(), "Unable to connect to server. Please try again.", null);
            return;
        }
        BaseModel baseModel = ParsingUtils.parseBaseModel(result);
        if (baseModel.getResponseCode() != 200) {
            DialogUtils.showAlert(getActivity(), baseModel.getResponseDesc(), null);
            return;
        }
        ArrayList<CommunicationModel> calls = new ArrayList<>();
        ArrayList<CommunicationModel> visits = new ArrayList<>();
        // Mode "0" goes to calls. Every other mode, including null, goes to visits, because the
        // literal is the receiver of equals.
        for (CommunicationModel model : ParsingUtils.parseCommunicationHistoryModel(result)) {
            ("0".equals(model.getMode()) ? calls : visits).add(model);
        }
        // On a page whose setData has not run yet, setList only stores the data, and that page
        // shows it when its own setData runs.
        telephonicFragment.setList(calls);
        visitFragment.setList(visits);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public SearchableBaseFragement getTelephonicFragment() {
        return telephonicFragment;
    }

    public SearchableBaseFragement getVisitFragment() {
        return visitFragment;
    }

    /**
     * Reloads the lists; before the page has its view, setData loads them.
     */
    public void refreshCommunicationLists() {
        if (getView() != null) {
            getCommunicationList();
        }
    }

    /**
     * One list of communications, calls or visits, shown through the matching row adapter and
     * narrowed by the activity's search on person, client name and phone.
     */
    public static class CommunicationListFragment extends SearchableBaseFragement {

        private boolean isTelephonic;
        private final ArrayList<CommunicationModel> communicationList = new ArrayList<>();
        private final ArrayList<CommunicationModel> shownList = new ArrayList<>();
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView rvCommunication;
        private TextView tvNoData;
        private String searchText = "";

        /**
         * The flag travels in the arguments Bundle, so a recreated page still knows its type;
         * initUI reads it back.
         */
        public static CommunicationListFragment getInstance(boolean isTelephonic) {
            CommunicationListFragment fragment = new CommunicationListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("telephonic", isTelephonic);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_communication_list, container, false);
        }

        @Override
        public void initUI(View view) {
            isTelephonic = getArguments().getBoolean("telephonic");
            rvCommunication = view.findViewById(R.id.rv_communication);
            tvNoData = view.findViewById(R.id.tv_no_data);
        }

        @Override
        public void initListener() {

        }

        @Override
        public void setData() {
            if (isTelephonic) {
                // Both adapters get shownList itself, so showList changes it in place and then
                // notifies.
                adapter = new ClientTelephonicCommAdapter(getActivity(), shownList);
            } else {
                adapter = new ClientVisitCommAdapter(getActivity(), shownList);
            }
            rvCommunication.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCommunication.setAdapter(adapter);
            showList();
        }

        @Override
        public void saerchList(String text) {
            // The search is trimmed and lower-cased once, so "  ABC " becomes "abc". An empty
            // string matches every row, as contains("") is true.
            searchText = text.trim().toLowerCase();
            showList();
        }

        public void setList(ArrayList<CommunicationModel> list) {
            communicationList.clear();
            communicationList.addAll(list);
            // showList needs the adapter and tvNoData, which exist only after setData, so before
            // that the data is just stored.
            if (adapter != null) {
                showList();
            }
        }

        private void showList() {
            shownList.clear();
            for (CommunicationModel model : communicationList) {
                // Person and client name are compared in lower case; the phone number is compared
                // as stored.
                if (model.getContactPerson().toLowerCase().contains(searchText)
                        || model.getClientName().toLowerCase().contains(searchText)
                        || model.getContactPersonNo().contains(searchText)) {
                    shownList.add(model);
                }
            }
            adapter.notifyDataSetChanged();
            // The no-data text shows whenever nothing is left, whether the list itself is empty or
            // the search matches no row.
            tvNoData.setVisibility(shownList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
