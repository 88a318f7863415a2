package com.galvatro.sales.fragment;

import androidx.fragment.app.Fragment;

/**
 * Vendor page of CommunicationActivity: the client page's visit and call lists over the user's
 * vendor communications.
 */
public class CommunicationVendorFragment extends CommunicationClientFragment {

    public static Fragment getFragmentInstance() {
        return new CommunicationVendorFragment();
    }

    @Override
    protected String getType() {
        return "vendor";
    }
}
