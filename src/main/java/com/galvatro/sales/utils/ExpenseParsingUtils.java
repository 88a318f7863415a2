/*
 * Turns JSON reply text into PTL docket expense data: one method returns the array under data, the
 * other maps one object's fields onto a PTLDocketExpenseModel. Neither method uses its Context.
 * Both catch JSONException and print it instead of throwing, so bad input shows up only as a null
 * array or an unfilled model.
 */
package com.galvatro.sales.utils;

import android.content.Context;

import com.galvatro.sales.models.PTLDocketExpenseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseParsingUtils {

    //array of PTL docket expenses (or docket expense types) under "data"
    public static JSONArray parseArrayPTLDocketExpenseList(Context context, String response) {
        // Stays null when the text is not valid JSON and also when data is missing or not an
        // array, so callers must null-check the result.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONObject(response).optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    //one PTL docket expense (or docket expense type)
    public static PTLDocketExpenseModel parsePTLDocketExpenseList(Context context, String response) {
        // Created before parsing, so invalid JSON still returns a model, just with none of its
        // setters called.
        PTLDocketExpenseModel model = new PTLDocketExpenseModel();
        try {
            JSONObject object = new JSONObject(response);
            // The opt getters never throw on a missing or mistyped key: optInt gives 0, optBoolean
            // false and optString an empty string rather than null.
            model.setId(object.optInt("id"));
            model.setExpenseName(object.optString("expenseName"));
            model.setExpenseDescription(object.optString("expenseDescription"));
            model.setAgreementChargeMasterId(object.optInt("agreementChargeMasterId"));
            model.setUserId(object.optInt("userId"));
            // optDouble gives NaN, not 0, when the key is absent, so a missing amount reaches the
            // model as NaN and turns any sum it joins into NaN.
            model.setClientAmount(object.optDouble("clientAmount"));
            model.setVendorAmount(object.optDouble("vendorAmount"));
            // The JSON key is isApprover while the setter is setApprover; renaming either side
            // alone silently leaves the flag false.
            model.setApprover(object.optBoolean("isApprover"));
            model.setDocketId(object.optString("docketId"));
            model.setName(object.optString("name"));
            model.setReferenceNumber(object.optString("referenceNumber"));
            model.setChargeValue(object.optString("chargeValue"));
            model.setRemarks(object.optString("remarks"));
            model.setDate(object.optString("date"));
            model.setDescription(object.optString("description"));
            model.setStatus(object.optString("status"));
            model.setApproverRemarks(object.optString("approverRemarks"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
