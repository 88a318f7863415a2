/*
 * Checks the non-UI layers on their own: a POST of JSON credentials to the sign-in endpoint, the
 * user kept in preferences, and the local lead database. The network test waits on the
 * asynchronous callback and then parses the reply with the same parser the app uses.
 */
package com.galvatro.sales;

import android.content.Context;

import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.database.LeadsDatabase;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.network.NetworkPostConnection;
import com.galvatro.sales.utils.ParsingUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The code below the screens: the sign-in call, the saved user, the local lead store. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private BaseModel signIn(String email, String password) throws Exception {
        String body = new JSONObject().put("email", email).put("password", password).toString();
        // The reply is held in a one-element array because the callback lambda can only capture
        // effectively final locals. Null means no reply yet.
        String[] reply = new String[1];
        new NetworkPostConnection(context, result -> reply[0] = result, body)
                .execute(Constants.getServiceUrl("v1/galvatro/login"));
        Wait.until("the sign-in reply", () -> reply[0] != null);
        // Parsing the raw reply exposes the response code and description that the test checks.
        return ParsingUtils.parseBaseModel(reply[0]);
    }

    @Test
    public void signInCallReachesTheServer() throws Exception {
        assertEquals(200, signIn("asha@galvatro.example", "asha@123").getResponseCode());
        BaseModel refused = signIn("asha@galvatro.example", "wrong");
        // A wrong password is expected to come back as a parsed 401 with its message, not as a
        // thrown error.
        assertEquals(401, refused.getResponseCode());
        assertEquals("Invalid password", refused.getResponseDesc());
    }

    @Test
    public void savedUserComesBackUntilDeleted() {
        UserModel user = new UserModel();
        user.setId(101);
        user.setName("Asha Verma");
        PreferenceUtils.saveUserModel(context, user);
        assertEquals("Asha Verma", PreferenceUtils.getUserModel(context).getName());
        // UserModel.getInstance is expected to return the same saved user, with id 101, as
        // getUserModel.
        assertEquals(101, UserModel.getInstance(context).getId());
        // Deleting the "USER_MODEL" key is expected to remove the saved user, so it is the key
        // saveUserModel writes.
        PreferenceUtils.deleteValue(context, "USER_MODEL");
        assertNull(PreferenceUtils.getUserModel(context));
    }

    @Test
    public void leadStoreKeepsTheLeads() {
        LeadModel lead = new LeadModel();
        lead.setId("7");
        lead.setName("Northwind Traders");
        lead.setContactNo("9000000001");
        List<LeadModel> leads = new ArrayList<>();
        leads.add(lead);
        LeadsDatabase db = new LeadsDatabase(context);
        db.addClients(leads);
        List<LeadModel> stored = db.getAllLeads();
        // The size check of 1 relies on the store holding no leads before addClients.
        assertEquals(1, stored.size());
        assertEquals("Northwind Traders", stored.get(0).getName());
        assertEquals("9000000001", stored.get(0).getContactNo());
    }
}
