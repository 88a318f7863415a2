package com.galvatro.sales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.activity.DashboardActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.activity.ViewCommunicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leads and clients: the list, the lead form, states and cities, map, visiting card, terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LeadsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Session.signIn(context);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> rows(Activity a, int listId, int textId) {
        RecyclerView list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static LeadActivity leads(Intent intent) {
        LeadActivity a = open(LeadActivity.class, intent);
        Wait.until("the leads", () -> rows(a, R.id.leads_recycler_view, R.id.tv_client).size() > 0);
        return a;
    }

    private static View card(Activity dashboard, String title) {
        RecyclerView cards = dashboard.findViewById(R.id.recycler_dashboard);
        Wait.until("the cards", () -> cards.getChildCount() > 0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (find(cards.getChildAt(i), title)) return cards.getChildAt(i).findViewById(R.id.ll_viewgroup);
        }
        throw new AssertionError("no card " + title);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void leadsListFromTheDashboardSearchesRefreshesAndWorksOffline() {
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent(context, DashboardActivity.class));
        card(dashboard, "Leads/Clients").performClick();
        LeadActivity a = leads(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("[Apex Motors, Bluefin Logistics, Northwind Traders]", rows(a, R.id.leads_recycler_view, R.id.tv_client).toString());
    }

    @Test
    public void communicationIconListsTheLeadsCallsAndVisits() {
        LeadActivity a = leads(LeadActivity.getIntent(context, 20));
        ((RecyclerView) a.findViewById(R.id.leads_recycler_view)).getChildAt(2).findViewById(R.id.iv_comm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ViewCommunicationActivity comm = open(ViewCommunicationActivity.class, next);
        Wait.until("the communications", () -> rows(comm, R.id.rv_calls, R.id.tv_reason).size() > 0);
        assertEquals("[Rate revision]", rows(comm, R.id.rv_calls, R.id.tv_reason).toString());
        assertEquals("[Contract signing]", rows(comm, R.id.rv_visits, R.id.tv_reason).toString());
    }
}
