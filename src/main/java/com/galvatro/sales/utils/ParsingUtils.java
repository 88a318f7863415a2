/*
 * Turns JSON text returned by the server into the app's model objects, with one static method for
 * each kind of response. Most methods parse the whole body with JSONObject, take the "data" array
 * or object (sometimes nested deeper, as in data.ftl.clients), build one model per element with
 * opt* getters and return what was collected. Most failures are caught and logged, so callers
 * usually get an empty or partly filled result instead of an exception, but which exceptions are
 * caught differs from method to method. A few helpers (parseExpenseList, parseDocketList,
 * parseOrderJson) are reused by the trip and history parsers. The only state kept between calls is
 * the blocked-domain names that parseConfigModel adds to a static collection on
 * ConfigurationModel.
 */
package com.galvatro.sales.utils;

import android.content.Context;

import com.galvatro.sales.models.AdhocExpenseModel;
import com.galvatro.sales.models.AdhocTripModel;
import com.galvatro.sales.models.BaseModel;
import com.galvatro.sales.models.BidModel;
import com.galvatro.sales.models.BranchModel;
import com.galvatro.sales.models.CityModel;
import com.galvatro.sales.models.ClientModel;
import com.galvatro.sales.models.CommunicationModel;
import com.galvatro.sales.models.ConfigurationModel;
import com.galvatro.sales.models.ConsigneeModel;
import com.galvatro.sales.models.CustomerModel;
import com.galvatro.sales.models.DailyReportModel;
import com.galvatro.sales.models.DashboardReportModel;
import com.galvatro.sales.models.DocketModel;
import com.galvatro.sales.models.DriverSearchModel;
import com.galvatro.sales.models.EmpWiseModel;
import com.galvatro.sales.models.ExpenseCategoryModel;
import com.galvatro.sales.models.FixedEmpWiseModel;
import com.galvatro.sales.models.HistoryModel;
import com.galvatro.sales.models.LeadModel;
import com.galvatro.sales.models.OutdoorsModel;
import com.galvatro.sales.models.Performance;
import com.galvatro.sales.models.PincodeModel;
import com.galvatro.sales.models.PodModel;
import com.galvatro.sales.models.ProfitPerformance;
import com.galvatro.sales.models.PudModel;
import com.galvatro.sales.models.ReminderModel;
import com.galvatro.sales.models.RequirementModel;
import com.galvatro.sales.models.StateModel;
import com.galvatro.sales.models.TabsModel;
import com.galvatro.sales.models.TireModel;
import com.galvatro.sales.models.VehicleCatogaryModel;
import com.galvatro.sales.models.VehicleModel;
import com.galvatro.sales.models.VendorModel;
import com.galvatro.sales.models.VendorsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance state and every member is static, so any method can be called without
 * setup; each call builds new models from its own argument.
 */
public class ParsingUtils {

    //addresses consignor list
    public static ArrayList<ConsigneeModel> parseConsignorList(String response) {
        // The list is returned even when parsing fails. An element is added only after all its
        // fields are set, so a failure partway through an element drops that element and every
        // later one, while the earlier ones are kept.
        ArrayList<ConsigneeModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("data");
            // A missing "data" array returns the empty list here, without going through the catch.
            // Elements that are null or not objects are not checked, so they end the loop through
            // the catch below.
            if (jsonArray == null) return list;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                ConsigneeModel model = new ConsigneeModel();
                // Consignor rows are filled from the from-side keys. parseConsigneeList fills the
                // same ConsigneeModel fields from the to-side keys, so both methods return the
                // same model type.
                model.setId(tempObject.optString("id"));
                model.setName(tempObject.optString("fromContactPersonName"));
                model.setPhone(tempObject.optString("fromcontactphone"));
                model.setAddress(tempObject.optString("fromAddress"));

                // City, pin code and state are separate optional nested objects. When one is
                // absent, its id and name setters are not called, rather than being called with
                // empty strings.
                JSONObject fromCityObjectJSONObject = tempObject.optJSONObject("fromCity");
                if (fromCityObjectJSONObject != null) {
                    model.setCityId(fromCityObjectJSONObject.optString("id"));
                    model.setCity(fromCityObjectJSONObject.optString("cityName"));
                }

                JSONObject fromPinCodesObjectJSONObject = tempObject.optJSONObject("fromPinCodes");
                if (fromPinCodesObjectJSONObject != null) {
                    model.setPincodeId(fromPinCodesObjectJSONObject.optString("id"));
                    model.setPincode(fromPinCodesObjectJSONObject.optString("pinCode"));
                }

                JSONObject fromStateObjectJSONObject = tempObject.optJSONObject("fromState");
                if (fromStateObjectJSONObject != null) {
                    model.setStateId(fromStateObjectJSONObject.optString("id"));
                    model.setState(fromStateObjectJSONObject.optString("stateName"));
                }

                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //addresses pincodes list
    public static ArrayList<PincodeModel> parsePincodeList(String response) {
        ArrayList<PincodeModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("data");
            // No null check on "data" here. A missing array makes length() throw
            // NullPointerException, and the catch(Exception) below turns that into an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                PincodeModel pincodeModel = new PincodeModel();
                pincodeModel.setId(tempObject.optString("id"));
                pincodeModel.setPincode(tempObject.optString("pinCode"));
                // All three flags use optBoolean, so a missing key reads as false. The key
                // spelling "withInDelieveryArea" has to match the server's field name exactly, or
                // every pin code reads as outside the delivery area.
                pincodeModel.setWithInDeliveryArea(tempObject.optBoolean("withInDelieveryArea"));
                pincodeModel.setActive(tempObject.optBoolean("isActive"));
                pincodeModel.setServiceable(tempObject.optBoolean("isserviceable"));
                list.add(pincodeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //addresses city list

    public static ArrayList<StateModel> parseCityList(String response) {
        ArrayList<StateModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                StateModel stateModel = new StateModel();
                // Cities are returned as StateModel, with the city name in the name field. The id
                // arrives as text and is converted with Integer.valueOf, so "12" becomes 12. A
                // missing id gives "", which throws NumberFormatException; the catch then returns
                // the cities read before it.
                stateModel.setId(Integer.valueOf(tempObject.optString("id")));
                stateModel.setName(tempObject.optString("cityName"));
                list.add(stateModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //addresses state list
    public static ArrayList<StateModel> parseStateList(String response) {
        ArrayList<StateModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                StateModel stateModel = new StateModel();
                // Same conversion as parseCityList: an id of "7" becomes 7, while a missing or
                // non-numeric id ends the loop through the catch, keeping the states read before
                // it.
                stateModel.setId(Integer.valueOf(tempObject.optString("id")));
                stateModel.setName(tempObject.optString("stateName"));
                list.add(stateModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }


    //addresses consignee list
    public static ArrayList<ConsigneeModel> parseConsigneeList(String response) {
        ArrayList<ConsigneeModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("data");
            // The same early return as the consignor list: a body without "data" gives an empty
            // list. Null elements still reach the catch and cut the list short.
            if (jsonArray == null) return list;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                ConsigneeModel model = new ConsigneeModel();
                model.setId(tempObject.optString("id"));
                // Consignee rows read the receiving side: "toPerson", "toContactPersonPhone" and
                // "toAddress". The nested "toCity", "toPinCodes" and "toState" objects below are
                // optional.
                model.setName(tempObject.optString("toPerson"));
                model.setPhone(tempObject.optString("toContactPersonPhone"));
                model.setAddress(tempObject.optString("toAddress"));

                JSONObject toCityObjectJSONObject = tempObject.optJSONObject("toCity");
                if (toCityObjectJSONObject != null) {
                    model.setCityId(toCityObjectJSONObject.optString("id"));
                    model.setCity(toCityObjectJSONObject.optString("cityName"));
                }

                JSONObject toPinCodesObjectJSONObject = tempObject.optJSONObject("toPinCodes");
                if (toPinCodesObjectJSONObject != null) {
                    model.setPincodeId(toPinCodesObjectJSONObject.optString("id"));
                    model.setPincode(toPinCodesObjectJSONObject.optString("pinCode"));
                }

                JSONObject toStateObjectJSONObject = tempObject.optJSONObject("toState");
                if (toStateObjectJSONObject != null) {
                    model.setStateId(toStateObjectJSONObject.optString("id"));
                    model.setState(toStateObjectJSONObject.optString("stateName"));
                }

                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //history order list
    public static ArrayList<HistoryModel> parseHistoryJson(JSONObject jsonObject) {
        // A null jsonObject throws NullPointerException here, because nothing checks it. A missing
        // "orderList" passes null on, and parseOrderJson turns that into an empty list.
        return parseOrderJson(jsonObject.optJSONArray("orderList"));
    }

    /**
     * Builds one HistoryModel per order from an array that is already parsed. The array may be
     * null, and an element may be null. Any exception other than those from the nested branch and
     * pin code lookups ends the loop and returns the orders collected so far.
     */
    public static ArrayList<HistoryModel> parseOrderJson(JSONArray jsonArray) {
        ArrayList<HistoryModel> list = new ArrayList<>();
        // This if covers the whole try block, so a null array skips parsing and the method returns
        // the empty list.
        if (jsonArray != null)
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    HistoryModel historyModel = new HistoryModel();
                    // A null or non-object element still adds an empty HistoryModel. The result
                    // therefore has the same length as the input array, and result index i matches
                    // array index i.
                    if (jsonObject == null) {
                        list.add(historyModel);
                        continue;
                    }
                    historyModel.setId(jsonObject.optLong("id"));
                    historyModel.setOrderNumber(jsonObject.optString("orderNumber"));
                    // The nested branch and pin code lookups have their own try. A failure there
                    // only leaves those names unset, and parsing continues with the rest of this
                    // order.
                    try {
                        if (jsonObject.optJSONObject("branch") != null)
                            historyModel.setBranchName(jsonObject.optJSONObject("branch").optString("branchName"));

                        if (jsonObject.optJSONObject("fromPincodeId") != null)
                            historyModel.setFromPinCode(jsonObject.optJSONObject("fromPincodeId").optString("pinCode"));
                        if (jsonObject.optJSONObject("toPincodeId") != null)
                            historyModel.setToPinCode(jsonObject.optJSONObject("toPincodeId").optString("pinCode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Times are read with optLong, so a missing or non-numeric value gives 0. The
                    // raw number is stored without any unit conversion.
                    historyModel.setPickUpDateTime(jsonObject.optLong("expectedPickupDate"));
                    historyModel.setContactPerson(jsonObject.optString("contactPersonName"));
                    historyModel.setContactPersonMobile(jsonObject.optString("contactPersonMobile"));
                    // The weight keys "toalActualWeight" and "totalValumaticWeight" are read
                    // exactly as spelled. Both values are kept as text.
                    historyModel.setApproxWeight(jsonObject.optString("toalActualWeight"));
                    historyModel.setVolumetricWeight(jsonObject.optString("totalValumaticWeight"));
                    // has() only confirms that the key exists; the value is then assumed to be an
                    // object. Any other value, such as JSON null, makes the chained call throw.
                    // The outer catch then stops parsing and returns the orders already added.
                    if (jsonObject.has("pickupAssignedTo")) {
                        historyModel.setPodName(jsonObject.optJSONObject("pickupAssignedTo").optString("name"));
                        historyModel.setPodNumber(jsonObject.optJSONObject("pickupAssignedTo").optString("contactNumber"));
                    }
                    // When "totalPackets" is absent, the packet count is not set at all.
                    // parseDocketJson sets it to an empty string in that case.
                    if (jsonObject.has("totalPackets")) {
                        historyModel.setNoOfPackets(jsonObject.optString("totalPackets"));
                    }
                    // Only "docketNumber" is kept from each entry of "dockets". For example,
                    // [{"docketNumber":"D1"},{"docketNumber":"D2"}] gives ["D1","D2"], and a
                    // missing array gives an empty list rather than null. An entry that is not an
                    // object throws and ends the outer loop.
                    JSONArray array = jsonObject.optJSONArray("dockets");
                    ArrayList<String> docketList = new ArrayList<>();
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            docketList.add(array.optJSONObject(j).optString("docketNumber"));
                        }
                    }

                    historyModel.setCreatedDate(jsonObject.optLong("createdAt"));
                    historyModel.setDocketList(docketList);
                    list.add(historyModel);
                }

            } catch (Exception e) {
                // Reached for any failure outside the nested try. The order being parsed at that
                // moment is not added, and the list holds only the orders completed before it.
                e.printStackTrace();
            }
        return list;
    }


    /**
     * Fills the same HistoryModel shape as parseOrderJson, but from docket elements. The id comes
     * from "docketId" and the order number field holds "docketNumber". The destination pin is
     * under "toPinCodes" rather than "toPincodeId", and the contact is the receiving side.
     */
    public static ArrayList<HistoryModel> parseDocketJson(JSONArray jsonArray) {
        ArrayList<HistoryModel> list = new ArrayList<>();
        if (jsonArray != null)
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    HistoryModel historyModel = new HistoryModel();
                    // The same placeholder rule as parseOrderJson: a null element adds an empty
                    // model, so result indexes match array indexes.
                    if (jsonObject == null) {
                        list.add(historyModel);
                        continue;
                    }
                    historyModel.setId(jsonObject.optLong("docketId"));
                    historyModel.setOrderNumber(jsonObject.optString("docketNumber"));
                    try {
                        if (jsonObject.optJSONObject("branch") != null)
                            historyModel.setBranchName(jsonObject.optJSONObject("branch").optString("branchName"));
                        if (jsonObject.optJSONObject("fromPincodeId") != null)
                            historyModel.setFromPinCode(jsonObject.optJSONObject("fromPincodeId").optString("pinCode"));
                        if (jsonObject.optJSONObject("toPinCodes") != null)
                            historyModel.setToPinCode(jsonObject.optJSONObject("toPinCodes").optString("pinCode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    historyModel.setPickUpDateTime(jsonObject.optLong("expectedPickupDate"));
                    historyModel.setContactPerson(jsonObject.optString("toContactPerson"));
                    historyModel.setContactPersonMobile(jsonObject.optString("toContactPersonPhone"));
                    historyModel.setApproxWeight(jsonObject.optString("toalActualWeight"));
                    historyModel.setVolumetricWeight(jsonObject.optString("totalValumaticWeight"));
                    if (jsonObject.has("pickupAssignedTo")) {
                        historyModel.setPodName(jsonObject.optJSONObject("pickupAssignedTo").optString("name"));
                        historyModel.setPodNumber(jsonObject.optJSONObject("pickupAssignedTo").optString("contactNumber"));
                    }
                    if (jsonObject.has("totalPackets")) {
                        historyModel.setNoOfPackets(jsonObject.optString("totalPackets"));
                    } else {
                        // When the key is absent, the packet count is set to an empty string, so
                        // it is never left unset for dockets.
                        historyModel.setNoOfPackets("");
                    }
                    JSONArray array = jsonObject.optJSONArray("dockets");
                    ArrayList<String> docketList = new ArrayList<>();
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            docketList.add(array.optJSONObject(j).optString("docketNumber"));
                        }
                    }
                    historyModel.setCreatedDate(jsonObject.optLong("createdAt"));
                    historyModel.setDocketList(docketList);
                    list.add(historyModel);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        return list;
    }


    //basic response parsing
    public static BaseModel parseBaseModel(String response) {
        // Returns a BaseModel even when the text is not valid JSON; in that case the setters are
        // never called. A missing "responseCode" reads as 0 and a missing description reads as "".
        BaseModel baseModel = new BaseModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.optInt("responseCode");
            String responseDescription = jsonObject.optString("responseDescription");
            baseModel.setResponseCode(responseCode);
            baseModel.setResponseDesc(responseDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseModel;
    }

    public static ArrayList<DriverSearchModel> parseDriverList(String response) {
        ArrayList<DriverSearchModel> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            // Only JSONException is caught. A body without a "data" array, or with a null element,
            // throws NullPointerException out to the caller instead of returning an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                DriverSearchModel model = new DriverSearchModel();
                model.setId(object.optString("id"));
                model.setName(object.optString("name"));
                model.setPhone(object.optString("contactNo"));
                // A missing or non-boolean "status" reads as false, so such a driver is listed
                // with status false.
                model.setStatus(object.optBoolean("status"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static ArrayList<VehicleCatogaryModel> fetchAllVehicleTypes(String response) {
        ArrayList<VehicleCatogaryModel> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // This method uses the strict getters. getJSONArray and getJSONObject throw
            // JSONException when "data" is missing or an element is not an object. The catch then
            // returns the vehicle types read so far, which may be none.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                VehicleCatogaryModel model = new VehicleCatogaryModel();
                TireModel tireModel = new TireModel();

                JSONObject object = jsonArray.getJSONObject(i);
                model.setId(object.optLong("id"));
                model.setTireTypeId(object.optString("tireTypeId"));
                // The tire details are optional, but a TireModel is always attached. When "tire"
                // is absent, the vehicle type carries an empty TireModel rather than null.
                JSONObject tire = object.optJSONObject("tire");
                if (tire != null) {
                    tireModel.setId(tire.optLong("id"));
                    tireModel.setCompany(tire.optString("company"));
                    // optDouble returns NaN, not 0, when a key is missing or not numeric. Code
                    // that compares or formats these sizes has to allow for NaN.
                    tireModel.setOverallDiameter(tire.optDouble("overallDiameter"));
                    tireModel.setRimDiameter(tire.optDouble("rimDiameter"));
                    tireModel.setSectionWidth(tire.optDouble("sectionWidth"));
                    // getBoolean is strict. A tire object without a usable "status" throws
                    // JSONException, which ends the whole loop and returns only the vehicle types
                    // before this one.
                    tireModel.setStatus(tire.getBoolean("status"));
                }
                model.setTireModel(tireModel);
                model.setName(object.optString("name"));
                // The capacity, size and mileage values have the same NaN rule as the tire sizes.
                // "serviceDuration" and "noOfTire" fall back to 0 instead.
                model.setEngineCapacity(object.optDouble("engineCapacity"));
                model.setLoadingCapacity(object.optDouble("loadingCapacity"));
                model.setVehicleLength(object.optDouble("vehicleLength"));
                model.setVehicleBreadth(object.optDouble("vehicleBreadth"));
                model.setMileage(object.optDouble("mileage"));
                model.setFuelType(object.optString("fuelType"));
                model.setServiceDuration(object.optLong("serviceDuration"));
                model.setNoOfTire(object.optInt("noOfTire"));
                // The vehicle's own "status" is also read strictly. A missing value drops this
                // vehicle type and every later one.
                model.setStatus(object.getBoolean("status"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static AdhocTripModel parseAdhocTrip(String response) {
        AdhocTripModel model = new AdhocTripModel();
        try {
            // Only JSONException is caught. If "data" is missing, json is null and the first
            // optString throws NullPointerException to the caller.
            JSONObject json = new JSONObject(response).optJSONObject("data");
            model.setTripId(json.optString("id"));
            model.setDeviceId(json.optString("deviceId"));
            model.setDeviceName(json.optString("deviceName"));
            model.setDeviceType(json.optString("deviceType"));
            model.setDeviceOwnerName(json.optString("deviceOwnerName"));
            model.setVendorId(json.optString("vendorId"));
            model.setVendorName(json.optString("vendorName"));
            model.setTripFrom(json.optString("tripFrom"));
            model.setTripTo(json.optString("tripTo"));
            model.setRequestedBy(json.optString("requestedBy"));
            // Fares and balances are kept as the text the server sent. parseAdhocTripList instead
            // reads them as integers first.
            model.setVendorTripFare(json.optString("vendorTripFare"));
            model.setVehicleOwnerTripFare(json.optString("vehicleOwnerTripFare"));
            model.setTripDate(json.optString("tripDate"));
            model.setCreatedAt(json.optString("createdAt"));
            model.setStatus(json.optString("status"));
            model.setAdvanceOwnerFare(json.optString("advanceOwnerFare"));
            model.setOwnerBalance(json.optString("ownerBalance"));
            model.setReleased(json.optString("advanced"));
            model.setRemarks(json.optString("remarks"));
            model.setTripType(json.optString("tripType"));
            // A missing "adhocExpenseDTOs" array gives an empty expense list, because
            // parseExpenseList catches the NullPointerException from the null array.
            model.setExpenseList(parseExpenseList(json.optJSONArray("adhocExpenseDTOs")));
            model.setDuplicateTrip(json.optBoolean("isDuplicateTrip"));
            model.setUserId(json.optString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    public static ArrayList<ExpenseCategoryModel> parseExpenseCategoryList(JSONArray jsonArray) {
        ArrayList<ExpenseCategoryModel> list = new ArrayList<>();
        try {
            // A null array throws at length() and is caught, giving an empty list. The constructor
            // takes id, name, type and status in that order.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ExpenseCategoryModel expenseCategoryModel = new ExpenseCategoryModel(jsonObject.optString("id"),
                        jsonObject.optString("name"),
                        jsonObject.optString("type"),
                        jsonObject.optBoolean("status")
                );
                list.add(expenseCategoryModel);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    public static ArrayList<VendorModel> parseVendorData(String response) {
        ArrayList<VendorModel> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            // getJSONArray and getJSONObject are strict: a missing "data" or a non-object element
            // throws JSONException. The catch then returns the vendors read before the failure.
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                VendorModel model = new VendorModel();
                model.setId(object.optString("id"));
                model.setName(object.optString("name"));
                model.setContactNumber(object.optString("contactNo"));
                // "noOfVehicle" is read with optInt, so a missing value becomes 0. The other
                // vendor fields stay as text.
                model.setNoOfVehicle(object.optInt("noOfVehicle"));
                model.setContactPerson(object.optString("contactPerson"));
                model.setPanCardNumber(object.optString("panCardNumber"));
                model.setGstNumber(object.optString("gstNumber"));
                model.setAddress(object.optString("address"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }


    public static ArrayList<VehicleModel> parseAllVehicles(String response) {
        ArrayList<VehicleModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The VehicleModel constructor takes nine strings by position. Their order here
                // (id, name, phone, model, categoryId, category, agreementId, ownerId, vendorName)
                // must match the constructor's parameter order. A missing key passes "" in that
                // position.
                VehicleModel model = new VehicleModel(object.optString("id"),
                        object.optString("name"),
                        object.optString("phone"),
                        object.optString("model"),
                        object.optString("categoryId"),
                        object.optString("category"),
                        object.optString("agreementId"),
                        object.optString("ownerId"),
                        object.optString("vendorName"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    public static ArrayList<ClientModel> parseAllClients(String response) {
        ArrayList<ClientModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Strict getters again: a missing "data" array gives an empty list through the
            // JSONException catch.
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ClientModel model = new ClientModel();
                model.setId(object.optString("id"));
                model.setName(object.optString("name"));
                model.setContactNo(object.optString("contactNo"));
                model.setContactPerson(object.optString("contactPerson"));
                model.setPanCardNumber(object.optString("panCardNumber"));
                model.setGstNumber(object.optString("gstNumber"));
                model.setAddress(object.optString("address"));
                model.setCreatedAt(object.optLong("createdAt"));
                // getBoolean makes "status" required. A client without it throws JSONException,
                // which stops the loop, and the result holds only the clients before it.
                model.setStatus(object.getBoolean("status"));
                model.setAmountPaid(object.optString("amountPaid"));
                model.setTripReportDTO(object.optString("amountPaid"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<AdhocTripModel> parseAdhocTripList(String response) {
        ArrayList<AdhocTripModel> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            // Only JSONException is caught. A missing "data" array or a null element throws
            // NullPointerException out of this method.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tripObject = jsonArray.optJSONObject(i);
                AdhocTripModel model = new AdhocTripModel();
                model.setTripId(tripObject.optString("id"));
                model.setDeviceId(tripObject.optString("deviceId"));
                model.setDeviceName(tripObject.optString("deviceName"));
                model.setDeviceType(tripObject.optString("deviceType"));
                model.setDeviceOwnerName(tripObject.optString("deviceOwnerName"));
                model.setDeviceOwnerPhone(tripObject.optString("deviceOwnerPhone"));
                model.setVendorId(tripObject.optString("vendorId"));
                model.setVendorName(tripObject.optString("vendorName"));
                model.setTripFrom(tripObject.optString("tripFrom"));
                model.setTripTo(tripObject.optString("tripTo"));
                model.setRequestedBy(tripObject.optString("requestedBy"));
                // The fare and balance fields go through optInt and are then turned into text. So
                // 1500.75 becomes "1500", "1200" becomes "1200", and a missing value becomes "0".
                model.setVendorTripFare(tripObject.optInt("vendorTripFare") + "");
                model.setVehicleOwnerTripFare(tripObject.optInt("vehicleOwnerTripFare") + "");
                model.setTripDate(tripObject.optString("tripDate"));
                model.setCreatedAt(tripObject.optString("createdAt"));
                model.setStatus(tripObject.optString("status"));
                model.setAdvanceOwnerFare(tripObject.optInt("advanceOwnerFare") + "");
                model.setReleased(tripObject.optString("advanced"));
                model.setOwnerBalance(tripObject.optInt("ownerBalance") + "");
                model.setTripType(tripObject.optString("tripType"));
                model.setExpenseList(parseExpenseList(tripObject.optJSONArray("adhocExpenseDTOs")));
                model.setDocketNo(tripObject.optString("docketNo"));
                model.setAwbNo(tripObject.optString("awbNo"));
                model.setVendorBrokerName(tripObject.optString("vendorBrokerName"));
                model.setVendorBrokerPhone(tripObject.optString("vendorBrokerNo"));
                model.setDriverName(tripObject.optString("driverName"));
                model.setDriverNo(tripObject.optString("driverNo"));
                model.setLastLocation(tripObject.optString("lastLocation"));
                model.setAdvanced(tripObject.optString("advanced"));
                model.setUserName(tripObject.optString("userName"));
                model.setUserId(tripObject.optString("userId"));
                // Dockets come from the "docket" array through parseDocketList, which returns an
                // empty list when the array is absent.
                model.setDocketList(parseDocketList(tripObject.optJSONArray("docket")));
                model.setTermCondition(tripObject.optString("term_condition"));
                model.setEmail(tripObject.optString("emailId"));
                model.setCardUrl(tripObject.optString("thcImageUrl"));
                // The two contact statuses are plain ints that default to 0 when missing.
                model.setVendorContactStatus(tripObject.optInt("vendorContactStatus"));
                model.setDriverContactStatus(tripObject.optInt("driverContactStatus"));
                ArrayList<PodModel> podModels = new ArrayList<>();
                // The loop condition reads "tripPODImages" again on every pass and stops at once
                // when it is absent, which gives an empty POD list. Each image contributes its
                // "url" and the "docketNo" it belongs to. An entry that is not an object throws
                // NullPointerException, which leaves this method because only JSONException is
                // caught.
                for (int k = 0; tripObject.optJSONArray("tripPODImages") != null && k < tripObject.optJSONArray("tripPODImages").length(); k++) {
                    PodModel podModel = new PodModel();
                    podModel.setUrl(tripObject.optJSONArray("tripPODImages").optJSONObject(k).optString("url"));
                    podModel.setDocket(tripObject.optJSONArray("tripPODImages").optJSONObject(k).optString("docketNo"));
                    podModels.add(podModel);
                }
                model.setRemarks(tripObject.optString("remarks"));
                model.setPods(podModels);
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Shared by both trip parsers. A null array throws NullPointerException at length(), and the
     * catch turns that into an empty list. A non-object element ends the loop with the expenses
     * read before it. Every field is kept as text, including "adhocTripDTO" and "amount".
     */
    private static ArrayList<AdhocExpenseModel> parseExpenseList(JSONArray jsonArray) {
        ArrayList<AdhocExpenseModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                AdhocExpenseModel model = new AdhocExpenseModel();
                model.setId(jsonObject.optString("id"));
                model.setAdhocTripId(jsonObject.optString("adhocTripId"));
                model.setTripId(jsonObject.optString("tripId"));
                model.setAdhocTripDTO(jsonObject.optString("adhocTripDTO"));
                model.setExpenseCategoryName(jsonObject.optString("expensesCategoryName"));
                model.setExpensesCategoryId(jsonObject.optString("expensesCategoryId"));
                model.setStatus(jsonObject.optString("status"));
                model.setAmount(jsonObject.optString("amount"));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Handles null input the same way as parseExpenseList. City names here come from the "name"
     * key of "fromCity" and "toCity", unlike the address lists, which read "cityName".
     */
    private static ArrayList<DocketModel> parseDocketList(JSONArray jsonArray) {
        ArrayList<DocketModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                DocketModel model = new DocketModel();
                model.setDocketNo(jsonObject.optString("docketNo"));
                JSONObject fromCityObjectJSONObject = jsonObject.optJSONObject("fromCity");
                if (fromCityObjectJSONObject != null) {
                    model.setFromId(fromCityObjectJSONObject.optString("id"));
                    model.setFrom(fromCityObjectJSONObject.optString("name"));
                }

                JSONObject toCityObjectJSONObject = jsonObject.optJSONObject("toCity");
                if (toCityObjectJSONObject != null) {
                    model.setToId(toCityObjectJSONObject.optString("id"));
                    model.setTo(toCityObjectJSONObject.optString("name"));
                }
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static LeadModel parseLeadModel(String response) {
        // leadModel starts as null and is created only after the body parses, so an unparsable
        // body returns null. A valid body without "data" instead throws NullPointerException,
        // which the JSONException catch does not handle.
        LeadModel leadModel = null;
        try {
            JSONObject object = new JSONObject(response).optJSONObject("data");
            leadModel = new LeadModel();
            leadModel.setId(object.optString("id"));
            leadModel.setName(object.optString("name"));
            leadModel.setContactNo(object.optString("contactNo"));
            leadModel.setContactPerson(object.optString("contactPerson"));
            leadModel.setPanCardNumber(object.optString("panCardNumber"));
            leadModel.setGstNumber(object.optString("gstNumber"));
            leadModel.setAddress(object.optString("address"));
            leadModel.setBalance(object.optString("balance"));
            leadModel.setTotalInvoiceBalance(object.optString("totalInvoicesBalance"));
            leadModel.setDueInvoiceBalance(object.optString("dueInvoicesBalance"));
            leadModel.setCreatedAt(object.optString("createdAt"));
            leadModel.setStatus(object.optString("status"));
            leadModel.setAmountPaid(object.optString("amountPaid"));
            leadModel.setTripReportDTO(object.optString("tripReportDTO"));
            leadModel.setInvoice(object.optString("invoice"));
            leadModel.setInvoices(object.optString("invoices"));
            leadModel.setType(object.optString("type"));
            leadModel.setNoOfVehicle(object.optString("noOfVehicles"));
            leadModel.setOperationalExpenses(object.optString("operationalExpense"));
            leadModel.setNonOperationalExpenses(object.optString("nonOperationalExpense"));
            leadModel.setVendorPercentage(object.optString("vendorPercentage"));
            leadModel.setDesignation(object.optString("designation"));
            leadModel.setTypeOfIndustry(object.optString("typeOfIndustry"));
            leadModel.setCity(object.optString("city"));
            leadModel.setState(object.optString("state"));
            leadModel.setPinCode(object.optString("pinCode"));
            leadModel.setWebsite(object.optString("website"));
            leadModel.setRemark(object.optString("remark"));
            leadModel.setDeviceType(object.optString("deviceType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return leadModel;
    }

    /**
     * Catches every Exception. A missing "data" array, a null element or a branch without "state"
     * or "city" each end parsing, and the method returns the leads completed before the failing
     * one.
     */
    public static List<LeadModel> parseLeadArray(String response) {
        List<LeadModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                LeadModel leadModel = new LeadModel();
                leadModel.setId(object.optString("id"));
                leadModel.setName(object.optString("name"));
                leadModel.setContactNo(object.optString("contactNo"));
                leadModel.setContactPerson(object.optString("contactPerson"));
                leadModel.setPanCardNumber(object.optString("panCardNumber"));
                leadModel.setGstNumber(object.optString("gstNumber"));
                leadModel.setAddress(object.optString("address"));
                leadModel.setBalance(object.optString("balance"));
                leadModel.setTotalInvoiceBalance(object.optString("totalInvoicesBalance"));
                leadModel.setDueInvoiceBalance(object.optString("dueInvoicesBalance"));
                leadModel.setCreatedAt(object.optString("createdAt"));
                leadModel.setStatus(object.optString("status"));
                leadModel.setAmountPaid(object.optString("amountPaid"));
                leadModel.setTripReportDTO(object.optString("tripReportDTO"));
                leadModel.setInvoice(object.optString("invoice"));
                leadModel.setInvoices(object.optString("invoices"));
                leadModel.setType(object.optString("type"));
                leadModel.setNoOfVehicle(object.optString("noOfVehicles"));
                leadModel.setOperationalExpenses(object.optString("operationalExpense"));
                leadModel.setNonOperationalExpenses(object.optString("nonOperationalExpense"));
                leadModel.setVendorPercentage(object.optString("vendorPercentage"));
                leadModel.setDesignation(object.optString("designation"));
                leadModel.setTypeOfIndustry(object.optString("typeOfIndustry"));
                leadModel.setCity(object.optString("city"));
                leadModel.setState(object.optString("state"));
                leadModel.setPinCode(object.optString("pinCode"));
                leadModel.setWebsite(object.optString("website"));
                leadModel.setRemark(object.optString("remark"));
                leadModel.setDeviceType(object.optString("deviceType"));
                leadModel.setMailEdit(object.optBoolean("isMailEdit"));
                // The visiting card URL falls back to null, not "", when the key is missing, so
                // callers can test for its absence with a null check.
                leadModel.setVisitingCardUrl(object.optString("visitingCardUrl", null));
                // "stateId" and "cityId" are nested objects, and their "id" is copied only when
                // the object is present. The plain "state" and "city" text fields above are read
                // separately.
                if (object.optJSONObject("stateId") != null) {
                    leadModel.setStateId(object.optJSONObject("stateId").optString("id"));
                }
                if (object.optJSONObject("cityId") != null) {
                    leadModel.setCityId(object.optJSONObject("cityId").optString("id"));
                }
                JSONArray branchArray = object.optJSONArray("clientBranches");
                ArrayList<BranchModel> branchList = new ArrayList<>();
                // A missing "clientBranches" array gives the lead an empty branch list, not null.
                if (branchArray != null) {

                    for (int k = 0; k < branchArray.length(); k++) {
                        BranchModel branchModel = new BranchModel();
                        JSONObject jsonObject = branchArray.optJSONObject(k);
                        branchModel.setLat(jsonObject.optString("latitude"));
                        branchModel.setLon(jsonObject.optString("longitude"));
                        branchModel.setId(jsonObject.optString("id"));
                        branchModel.setName(jsonObject.optString("name"));
                        branchModel.setPan(jsonObject.optString("panNumber"));
                        branchModel.setGst(jsonObject.optString("gstNumber"));
                        branchModel.setAddress(jsonObject.optString("address"));
                        // Each branch must have "state" and "city" objects. If either is missing,
                        // the call on null throws, and the outer catch then ends the whole lead
                        // list, not just this branch.
                        branchModel.setState(jsonObject.optJSONObject("state").optString("name"));
                        branchModel.setStateId(jsonObject.optJSONObject("state").optString("id"));
                        branchModel.setCity(jsonObject.optJSONObject("city").optString("name"));
                        branchModel.setCityId(jsonObject.optJSONObject("city").optString("id"));
                        branchModel.setLat(jsonObject.optString("latitude"));
                        branchModel.setLon(jsonObject.optString("longitude"));

                        branchList.add(branchModel);
                    }
                }
                leadModel.setBranchModels(branchList);
                leadModel.setTermCondition(object.optString("term_condition"));
                leadModel.setEmail(object.optString("emailId"));
                leadModel.setBidEndHrs(object.optString("bidEndHrs"));
                leadModel.setBidEndTimeEditable(object.optBoolean("isBidEndTimeEditable"));

                list.add(leadModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<PudModel> parsePuds(String response) {
        ArrayList<PudModel> pudModels = new ArrayList<>();
        try {
            // PudModel is built through its constructor with the id as a long, then name and
            // contact number. A missing "data" array is caught and gives an empty list.
            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                PudModel model = new PudModel(jsonObject.optLong("id"),
                        jsonObject.optString("name"),
                        jsonObject.optString("contactNumber"));
                pudModels.add(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pudModels;
    }

    public static LeadModel parseClient(String response) {
        // Unlike parseLeadModel, this method creates the LeadModel before parsing, so it never
        // returns null. A JSONException leaves the model partly filled. The branch parsing here
        // also reads "isDefaultBranch", which parseLeadArray does not.
        LeadModel leadModel = new LeadModel();
        try {
            JSONObject object = new JSONObject(response).optJSONObject("data");
            leadModel.setId(object.optString("id"));
            leadModel.setName(object.optString("name"));
            leadModel.setContactNo(object.optString("contactNo"));
            leadModel.setContactPerson(object.optString("contactPerson"));
            leadModel.setPanCardNumber(object.optString("panCardNumber"));
            leadModel.setGstNumber(object.optString("gstNumber"));
            leadModel.setAddress(object.optString("address"));
            leadModel.setBalance(object.optString("balance"));
            leadModel.setTotalInvoiceBalance(object.optString("totalInvoicesBalance"));
            leadModel.setDueInvoiceBalance(object.optString("dueInvoicesBalance"));
            leadModel.setCreatedAt(object.optString("createdAt"));
            leadModel.setStatus(object.optString("status"));
            leadModel.setAmountPaid(object.optString("amountPaid"));
            leadModel.setTripReportDTO(object.optString("tripReportDTO"));
            leadModel.setInvoice(object.optString("invoice"));
            leadModel.setInvoices(object.optString("invoices"));
            leadModel.setType(object.optString("type"));
            leadModel.setNoOfVehicle(object.optString("noOfVehicles"));
            leadModel.setOperationalExpenses(object.optString("operationalExpense"));
            leadModel.setNonOperationalExpenses(object.optString("nonOperationalExpense"));
            leadModel.setVendorPercentage(object.optString("vendorPercentage"));
            leadModel.setDesignation(object.optString("designation"));
            leadModel.setTypeOfIndustry(object.optString("typeOfIndustry"));
            leadModel.setCity(object.optString("city"));
            leadModel.setState(object.optString("state"));
            leadModel.setPinCode(object.optString("pinCode"));
            leadModel.setWebsite(object.optString("website"));
            leadModel.setRemark(object.optString("remark"));
            leadModel.setDeviceType(object.optString("deviceType"));

            if (object.optJSONObject("stateId") != null) {
                leadModel.setStateId(object.optJSONObject("stateId").optString("id"));
            }
            if (object.optJSONObject("cityId") != null) {
                leadModel.setCityId(object.optJSONObject("cityId").optString("id"));
            }
            JSONArray branchArray = object.optJSONArray("clientBranches");
            ArrayList<BranchModel> branchList = new ArrayList<>();
            // No null check on "clientBranches". A missing array throws NullPointerException at
            // length(), and because only JSONException is caught, that exception reaches the
            // caller.
            for (int k = 0; k < branchArray.length(); k++) {
                BranchModel branchModel = new BranchModel();
                JSONObject jsonObject = branchArray.optJSONObject(k);
                branchModel.setLat(jsonObject.optString("latitude"));
                branchModel.setLon(jsonObject.optString("longitude"));
                branchModel.setId(jsonObject.optString("id"));
                branchModel.setName(jsonObject.optString("name"));
                branchModel.setPan(jsonObject.optString("panNumber"));
                branchModel.setGst(jsonObject.optString("gstNumber"));
                branchModel.setAddress(jsonObject.optString("address"));
                branchModel.setState(jsonObject.optJSONObject("state").optString("name"));
                branchModel.setStateId(jsonObject.optJSONObject("state").optString("id"));
                branchModel.setCity(jsonObject.optJSONObject("city").optString("name"));
                branchModel.setCityId(jsonObject.optJSONObject("city").optString("id"));
                branchModel.setLat(jsonObject.optString("latitude"));
                branchModel.setLon(jsonObject.optString("longitude"));
                branchModel.setDefault(jsonObject.optBoolean("isDefaultBranch"));
                branchList.add(branchModel);
            }
            leadModel.setBranchModels(branchList);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return leadModel;
    }

    public static VendorsModel parseVendorsModel(String response) {
        // The same null rule as parseLeadModel: null comes back only when the body is not valid
        // JSON. A valid body without "data" throws NullPointerException out of the method.
        VendorsModel vendorsModel = null;
        try {
            JSONObject object = new JSONObject(response).optJSONObject("data");
            vendorsModel = new VendorsModel();
            vendorsModel.setId(object.optString("id"));
            vendorsModel.setName(object.optString("name"));
            vendorsModel.setContactNo(object.optString("contactNo"));
            vendorsModel.setContactPerson(object.optString("contactPerson"));
            vendorsModel.setPanCardNumber(object.optString("panCardNumber"));
            vendorsModel.setGstNumber(object.optString("gstNumber"));
            vendorsModel.setAddress(object.optString("address"));
            vendorsModel.setBalance(object.optString("balance"));
            vendorsModel.setTotalInvoiceBalance(object.optString("totalInvoicesBalance"));
            vendorsModel.setDueInvoiceBalance(object.optString("dueInvoicesBalance"));
            vendorsModel.setCreatedAt(object.optString("createdAt"));
            vendorsModel.setStatus(object.optString("status"));
            vendorsModel.setInvoice(object.optString("invoice"));
            vendorsModel.setType(object.optString("type"));
            vendorsModel.setDeviceType(object.optString("deviceType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vendorsModel;
    }

    /**
     * The Context is used only to show the "No Data Found" alert when the server sends an empty
     * "data" array. A missing array throws inside the try and gives an empty list with no alert.
     */
    public static List<VendorsModel> parseVendorArray(Context context, String response) {
        List<VendorsModel> vendorsModelList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    VendorsModel vendorsModel = new VendorsModel();
                    vendorsModel.setId(object.optString("id"));
                    vendorsModel.setName(object.optString("name"));
                    vendorsModel.setContactNo(object.optString("contactNo"));
                    vendorsModel.setBalance(object.optString("balance"));
                    vendorsModel.setDueInvoiceBalance(object.optString("dueInvoicesBalance"));
                    vendorsModel.setTotalInvoiceBalance(object.optString("totalInvoicesBalance"));
                    vendorsModel.setContactPerson(object.optString("contactPerson"));
                    vendorsModel.setPanCardNumber(object.optString("panCardNumber"));
                    vendorsModel.setGstNumber(object.optString("gstNumber"));
                    vendorsModel.setAddress(object.optString("address"));
                    vendorsModel.setInvoice(object.optString("invoice"));
                    vendorsModel.setType(object.optString("type"));
                    vendorsModel.setDeviceType(object.optString("deviceType"));
                    vendorsModel.setCreatedAt(object.optString("createdAt"));
                    vendorsModel.setStatus(object.optString("status"));
                    vendorsModel.setVisitingCardUrl(object.optString("visitingCardUrl"));
                    vendorsModel.setRecentTripDto(object.optString("recentTripDto"));
                    vendorsModelList.add(vendorsModel);
                }
            } else {
                DialogUtils.showAlert(context, "No Data Found", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vendorsModelList;
    }



    public static ArrayList<OutdoorsModel> parseOutdoorHistory(String response) {
        ArrayList<OutdoorsModel> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.optJSONArray("data");
            // Only JSONException is caught. A missing "data" array or a null element throws
            // NullPointerException to the caller.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                OutdoorsModel model = new OutdoorsModel();
                model.setId(jsonObject.optInt("id"));
                model.setUserId(jsonObject.optInt("userId"));
                model.setContactPerson(jsonObject.optString("contactPerson"));
                model.setContactPersonDesignation(jsonObject.optString("contactPersonDesignation"));
                model.setVisitReason(jsonObject.optString("visitReason"));
                model.setStartAddress(jsonObject.optString("startAddress"));
                model.setStartLatLng(jsonObject.optString("startLatLong"));
                model.setEndAddress(jsonObject.optString("endAddress"));
                model.setEndLatLng(jsonObject.optString("endLatLong"));
                model.setDistance(jsonObject.optString("km"));
                model.setTravelMode(jsonObject.optString("travelMode"));
                model.setIsActive(jsonObject.optString("isActive"));
                model.setConclusion(jsonObject.optString("conclusion"));
                model.setCreateBy(jsonObject.optString("createBy"));
                model.setTripCreateDate(jsonObject.optString("createDate"));
                model.setOdEndDateTime(jsonObject.optString("odEndDateTime"));
                model.setVendorId(jsonObject.optInt("vendorId"));
                model.setVendorName(jsonObject.optString("vendorName"));
                model.setVendorCreationDateTime(jsonObject.optString("vendorCreationDateTime"));
                model.setVendorDesignation(jsonObject.optString("vendorDesignation"));
                model.setClientId(jsonObject.optInt("clientId"));
                model.setClientName(jsonObject.optString("clientName"));
                model.setClientCreationDateTime(jsonObject.optString("clientCreationDateTime"));
                model.setClientDesignation(jsonObject.optString("clientDesignation"));
                model.setAnonymousName(jsonObject.optString("name"));
                model.setAnonymousAddress(jsonObject.optString("address"));
                model.setContactNo(jsonObject.optString("phone"));
                model.setAnonymousRemark(jsonObject.optString("remarks"));
                model.setType(jsonObject.optInt("type"));
                // no type given: derive it from whether a client or vendor is named
                if (model.getType() == 0) {
                    // For example, with no "type" sent (optInt gives 0): clientName "A" gives 1;
                    // clientName "" with vendorName "B" gives 2; both empty gives 3. A non-zero
                    // type from the server is kept as sent.
                    if (model.getClientName() != null && !model.getClientName().isEmpty()) {
                        model.setType(1);
                    } else if (model.getVendorName() != null && !model.getVendorName().isEmpty()) {
                        model.setType(2);
                    } else {
                        model.setType(3);
                    }
                }
                list.add(model);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static OutdoorsModel parseCurrentOutdoor(String response) {
        OutdoorsModel model = new OutdoorsModel();
        try {
            JSONObject object = new JSONObject(response);

            // Reads a single visit from "data". Unlike parseOutdoorHistory, it keeps "type"
            // exactly as sent (0 if absent) and does not read "odEndDateTime". A missing "data"
            // throws NullPointerException, which is not caught.
            JSONObject jsonObject = object.optJSONObject("data");


            model.setId(jsonObject.optInt("id"));
            model.setUserId(jsonObject.optInt("userId"));
            model.setContactPerson(jsonObject.optString("contactPerson"));
            model.setVisitReason(jsonObject.optString("visitReason"));
            model.setStartAddress(jsonObject.optString("startAddress"));
            model.setStartLatLng(jsonObject.optString("startLatLong"));
            model.setEndAddress(jsonObject.optString("endAddress"));
            model.setEndLatLng(jsonObject.optString("endLatLong"));
            model.setDistance(jsonObject.optString("km"));
            model.setTravelMode(jsonObject.optString("travelMode"));
            model.setIsActive(jsonObject.optString("isActive"));
            model.setConclusion(jsonObject.optString("conclusion"));
            model.setCreateBy(jsonObject.optString("createBy"));
            model.setTripCreateDate(jsonObject.optString("createDate"));
            model.setVendorId(jsonObject.optInt("vendorId"));
            model.setVendorName(jsonObject.optString("vendorName"));
            model.setVendorCreationDateTime(jsonObject.optString("vendorCreationDateTime"));
            model.setVendorDesignation(jsonObject.optString("vendorDesignation"));
            model.setClientId(jsonObject.optInt("clientId"));
            model.setClientName(jsonObject.optString("clientName"));
            model.setClientCreationDateTime(jsonObject.optString("clientCreationDateTime"));
            model.setClientDesignation(jsonObject.optString("clientDesignation"));
            model.setContactPersonDesignation(jsonObject.optString("contactPersonDesignation"));
            model.setAnonymousName(jsonObject.optString("name"));
            model.setAnonymousAddress(jsonObject.optString("address"));
            model.setContactNo(jsonObject.optString("phone"));
            model.setAnonymousRemark(jsonObject.optString("remarks"));
            model.setType(jsonObject.optInt("type"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }


    public static ArrayList<CommunicationModel> parseCommunicationHistoryModel(String response) {
        ArrayList<CommunicationModel> list = new ArrayList<>();

        try {
            JSONArray array = new JSONObject(response).optJSONArray("data");

            // Only JSONException is caught, so a missing "data" array throws NullPointerException
            // out. Every field, including the ids and "isActive", is kept as text.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CommunicationModel model = new CommunicationModel();
                model.setId(object.optString("id"));
                model.setMode(object.optString("mode"));
                model.setContactPerson(object.optString("contactPerson"));
                model.setContactPersonNo(object.optString("contactPersonNo"));
                model.setReason(object.optString("reason"));
                model.setCreateDate(object.optString("createDate"));
                model.setCreateTime(object.optString("createTime"));
                model.setConclusion(object.optString("conclusion"));
                model.setRemarks(object.optString("remarks"));
                model.setVisitPlace(object.optString("visitPlace"));
                model.setUsersId(object.optString("usersId"));
                model.setIsActive(object.optString("isActive"));
                model.setUserName(object.optString("userName"));
                model.setLatLong(object.optString("latLong"));
                model.setClientName(object.optString("clientName"));
                model.setVendorName(object.optString("vendorName"));
                // The visiting card is stored from the "visitingCardUrl" key.
                model.setVisitingCard(object.optString("visitingCardUrl"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<StateModel> parseStates(String response) {
        ArrayList<StateModel> list = new ArrayList<>();
        try {
            // Here the id is read with optInt directly, unlike parseStateList's text conversion.
            // So a missing or non-numeric id becomes 0 instead of ending the loop.
            JSONArray data = new JSONObject(response).optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                StateModel model = new StateModel();
                model.setId(jsonObject.optInt("id"));
                model.setName(jsonObject.optString("name"));
                model.setStateCode(jsonObject.optString("stateCode"));
                list.add(model);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null, not an empty list, when the body is not valid JSON, so callers must
            // check for null. A missing "data" array throws NullPointerException, which is not
            // caught.
            return null;
        }
    }

    public static ArrayList<ReminderModel> parseReminderList(String response) {
        ArrayList<ReminderModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ReminderModel model = new ReminderModel();
                model.setId(jsonObject.optString("id"));
                model.setIsActive(jsonObject.optString("isActive"));
                model.setDescription(jsonObject.optString("remarks"));
                model.setDate(jsonObject.optString("date"));
                model.setTime(jsonObject.optString("time"));
                // The client id key is read exactly as spelled, "cliendId". Reminders whose server
                // field is named otherwise get an empty client id.
                model.setClientId(jsonObject.optString("cliendId"));
                model.setUserId(jsonObject.optString("userId"));
                model.setUserName(jsonObject.optString("userName"));
                model.setClientName(jsonObject.optString("clientName"));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<DailyReportModel> parseDailyReportList(String response) {
        ArrayList<DailyReportModel> list = new ArrayList<>();
        try {
            // Catches every Exception, so a missing "data" array gives an empty list and a bad
            // element ends the list early. All values are kept as the server's text.
            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                DailyReportModel model = new DailyReportModel();
                model.setId(jsonObject.optString("id"));
                model.setUser(jsonObject.optString("users"));
                model.setIsActive(jsonObject.optString("isActive"));
                model.setCreatedBy(jsonObject.optString("createBy"));
                model.setCreateDateTime(jsonObject.optString("createDateTime"));
                model.setEndDateTime(jsonObject.optString("endDateTime"));
                model.setRemark(jsonObject.optString("remarks"));
                model.setTime(jsonObject.optString("time"));
                model.setDate(jsonObject.optString("date"));
                model.setUserName(jsonObject.optString("userName"));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }


    public static ArrayList<CityModel> parseCities(String response) {
        ArrayList<CityModel> list = new ArrayList<>();
        try {
            // Only JSONException is caught. A missing "data" array throws NullPointerException out
            // of the method. Ids use optInt, so a missing id becomes 0.
            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CityModel model = new CityModel();
                model.setId(jsonObject.optInt("id"));
                model.setName(jsonObject.optString("name"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    public static ArrayList<CityModel> parseBidCity(String response) {
        ArrayList<CityModel> list = new ArrayList<>();
        try {
            // The cities sit one level deeper, under data.cities. A missing "data" object makes
            // optJSONArray run on null, and that NullPointerException is not caught.
            JSONArray jsonArray = new JSONObject(response).optJSONObject("data").optJSONArray("cities");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CityModel model = new CityModel();
                model.setId(jsonObject.optInt("id"));
                model.setName(jsonObject.optString("name"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    public static ArrayList<RequirementModel> parseRequirementModel(String response) {
        ArrayList<RequirementModel> list = new ArrayList<>();
        try {
            // Requirements come from data.requirementDetails. Every Exception is caught, so a
            // missing level on that path gives an empty list. Apart from the int id and the
            // boolean mail flag, all values are kept as text. The e-mail comes from "email", not
            // "emailId" as in the lead and trip parsers.
            JSONArray array = new JSONObject(response).optJSONObject("data").optJSONArray("requirementDetails");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                RequirementModel model = new RequirementModel();
                model.setId(jsonObject.optInt("id"));
                model.setRequirementId(jsonObject.optString("requirementId"));
                model.setCreatedById(jsonObject.optString("createdById"));
                model.setCreatedByName(jsonObject.optString("createdByName"));
                model.setFromCityId(jsonObject.optString("fromCityId"));
                model.setFromCityName(jsonObject.optString("fromCityName"));
                model.setToCityId(jsonObject.optString("toCityId"));
                model.setToCityName(jsonObject.optString("toCityName"));
                model.setBookedById(jsonObject.optString("bookedById"));
                model.setBookedByName(jsonObject.optString("bookedByName"));
                model.setInitialBidValue(jsonObject.optString("initialBidValue"));
                model.setFinalBidValue(jsonObject.optString("finalBidValue"));
                model.setLeastBidValue(jsonObject.optString("leastBidValue"));
                model.setIsCancelled(jsonObject.optString("isCancelled"));
                model.setIsCancelled(jsonObject.optString("isCancelled"));
                model.setRemarks(jsonObject.optString("remarks"));
                model.setVehicleTypeId(jsonObject.optString("vehicleTypeId"));
                model.setVehicleTypeName(jsonObject.optString("vehicleTypeName"));
                model.setMinGuananteeWeight(jsonObject.optString("minGuananteeWeight"));
                model.setWeight(jsonObject.optString("weight"));
                model.setForDateTime(jsonObject.optString("forDateTime"));
                model.setFinalRemarks(jsonObject.optString("finalRemarks"));
                model.setCancelRemarks(jsonObject.optString("cancelRemarks"));
                model.setCancelAt(jsonObject.optString("cancelAt"));
                model.setClientId(jsonObject.optString("clientId"));
                model.setClientName(jsonObject.optString("clientName"));
                model.setClientAmount(jsonObject.optString("clientAmount"));
                model.setRequirementTripId(jsonObject.optString("requirementTripId"));
                model.setCancelledById(jsonObject.optString("cancelledById"));
                model.setFinalBidId(jsonObject.optString("finalBidId"));
                model.setCreatedAt(jsonObject.optString("createdAt"));
                model.setFinalBidDateAndTime(jsonObject.optString("finalBidDateAndTime"));
                model.setTotalBids(jsonObject.optString("totalBids"));
                model.setStatus(jsonObject.optString("status"));
                model.setVendorBrokerName(jsonObject.optString("vendorBrokerName"));
                model.setVendorBrokerNo(jsonObject.optString("vendorBrokerNo"));
                model.setTermCondition(jsonObject.optString("term_condition"));
                model.setEmail(jsonObject.optString("email"));
                model.setVendorAmount(jsonObject.optString("vendorAmount"));
                model.setMailEdit(jsonObject.optBoolean("isMailEdit"));
                // The accepted time is read from "bidAcceptedByDateTime" and the winner from
                // "rewardedTo".
                model.setBidAcceptedDateTime(jsonObject.optString("bidAcceptedByDateTime"));
                model.setSelectedBidBidderId(jsonObject.optString("selectedBidBidderId"));
                model.setAdhocTrip(jsonObject.optString("adhocTrip"));
                model.setRewardedTO(jsonObject.optString("rewardedTo"));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    public static ArrayList<BidModel> parseDeatilsOfBids(String response, String selectedBId) {
        ArrayList<BidModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).optJSONObject("data").optJSONArray("bidDetails");
            for (int i = 0; i < jsonArray.length(); i++) {
                BidModel model = new BidModel();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                model.setId(jsonObject.optInt("id"));
                model.setBidById(jsonObject.optInt("bidById"));
                model.setBidByName(jsonObject.optString("bidByName"));
                model.setBidAmount(jsonObject.optString("bidAmount"));
                model.setVehicleTypeId(jsonObject.optString("vehicleTypeId"));
                model.setVehicleTypeName(jsonObject.optString("vehicleTypeName"));
                model.setPartyName(jsonObject.optString("partyName"));
                model.setPartyPhone(jsonObject.optString("partyPhone"));
                model.setRemarks(jsonObject.optString("remarks"));
                model.setCreatedAt(jsonObject.optLong("createdAt"));
                model.setRequirementId(jsonObject.optInt("requirementDetailsId"));
                // The selected bid is matched by comparing text: id 42 matches "42" and is marked
                // selected. A selectedBId of null or "042" matches nothing, so no bid is selected
                // and the others keep the model's default.
                if (String.valueOf(model.getId()).equals(selectedBId)) {
                    model.setSelected(true);
                }
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<ClientModel> parseClientSIngleApi(String response) {
        ArrayList<ClientModel> models = new ArrayList<>();
        try {
            // Reads data.ftl.clients. Any exception, including a missing level on that path, is
            // swallowed without logging and yields the clients read so far, possibly none. Only id
            // and name are set.
            JSONArray array = new JSONObject(response).optJSONObject("data").optJSONObject("ftl").optJSONArray("clients");
            for (int i = 0; i < array.length(); i++) {
                ClientModel model = new ClientModel();
                JSONObject jsonObject = array.optJSONObject(i);
                model.setId(jsonObject.optString("id"));
                model.setName(jsonObject.optString("name"));
                models.add(model);
            }
        } catch (Exception e) {
        }

        return models;

    }

    public static ArrayList<VehicleModel> parseVehicleInSingleApi(String response) {
        ArrayList<VehicleModel> models = new ArrayList<>();
        try {
            // Follows the same data.ftl path and silent catch, for "vehicles". The no-argument
            // constructor is used and only six fields are set. Fields not read here, such as phone
            // and categoryId, are left as VehicleModel initializes them.
            JSONArray array = new JSONObject(response).optJSONObject("data").optJSONObject("ftl").optJSONArray("vehicles");
            for (int i = 0; i < array.length(); i++) {
                VehicleModel model = new VehicleModel();
                JSONObject jsonObject = array.optJSONObject(i);
                model.setId(jsonObject.optString("id"));
                model.setName(jsonObject.optString("name"));
                model.setModel(jsonObject.optString("model"));
                model.setCategory(jsonObject.optString("category"));
                model.setOwnerName(jsonObject.optString("ownerName"));
                model.setOwnerPhone(jsonObject.optString("ownerPhone"));
                models.add(model);
            }
        } catch (Exception e) {
        }

        return models;

    }

    public static ArrayList<CityModel> parseAllCitiesInSingleApi(String response) {
        ArrayList<CityModel> models = new ArrayList<>();
        try {

            // Follows the same data.ftl path and silent catch, for "cities". The ids go through
            // optInt, so a missing id becomes 0.
            JSONArray array = new JSONObject(response).optJSONObject("data").optJSONObject("ftl").optJSONArray("cities");
            for (int i = 0; i < array.length(); i++) {
                CityModel model = new CityModel();
                JSONObject jsonObject = array.optJSONObject(i);
                model.setId(jsonObject.optInt("id"));
                model.setName(jsonObject.optString("name"));
                models.add(model);
            }

        } catch (Exception e) {
        }

        return models;

    }

    public static String[] parseVendorSuggetions(String response) {
        try {
            // Returns null on any exception, including a missing level of data.ftl.vendors.
            // Callers therefore need a null check, unlike the list parsers, which return empty
            // lists. A failure partway through the loop also returns null and discards the entries
            // already filled.
            JSONArray array = new JSONObject(response).optJSONObject("data").optJSONObject("ftl").optJSONArray("vendors");
            String[] vendors = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Each suggestion is "name(mobile)". For example, "A" and "123" give "A(123)", and
                // an entry with neither key gives "()". Because the array is sized to the JSON
                // array, a successful call has no null slots.
                vendors[i] = object.optString("vendorName") + "(" + object.optString("vendorMobile") + ")";
            }
            return vendors;
        } catch (Exception e) {
            return null;
        }
    }

    public static String[] parseDriverSuggetion(String response) {
        try {
            // Same shape and null rule as parseVendorSuggetions, for "drivers". Each suggestion is
            // "name(contactNo)", so "B" and "456" give "B(456)".
            JSONArray array = new JSONObject(response).optJSONObject("data").optJSONObject("ftl").optJSONArray("drivers");
            String[] drivers = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                drivers[i] = object.optString("name") + "(" + object.optString("contactNo") + ")";
            }
            return drivers;
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<DashboardReportModel> parseSiteDashboardData(String response) {
        ArrayList<DashboardReportModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Null elements are skipped rather than replaced, so the result can be shorter
                // than the input array. That differs from parseOrderJson's placeholders.
                if (object != null) {
                    DashboardReportModel model = new DashboardReportModel();
                    model.setSiteName(object.optString("branchName"));
                    JSONObject reportObject = object.optJSONObject("report");
                    // Without a "report" object, the model carries only the site name, because
                    // none of the amount setters are called. When the report is present, each
                    // amount missing from it becomes 0 through optLong.
                    if (reportObject != null) {
                        model.setBilling(reportObject.optLong("billing"));
                        model.setPayment(reportObject.optLong("payment"));
                        model.setTripExpense(reportObject.optLong("tripExpenses"));
                        model.setTripExpenseClient(reportObject.optLong("tripExpensesClient"));
                        model.setTripExpenseVendor(reportObject.optLong("tripExpensesVendor"));
                        model.setSiteExpense(reportObject.optLong("siteExpenses"));
                        model.setHoExpense(reportObject.optLong("hoExpenses"));
                    }
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static DashboardReportModel parseDashboardData(String response) {
        DashboardReportModel model = new DashboardReportModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.optJSONObject("data");
            // A missing "data" object returns a model on which no setter was called. Each
            // individual amount missing from "data" becomes 0.
            if (object != null) {
                model.setBilling(object.optLong("billing"));
                model.setPayment(object.optLong("payment"));
                model.setTripExpense(object.optLong("tripExpenses"));
                model.setTripExpenseClient(object.optLong("tripExpensesClient"));
                model.setTripExpenseVendor(object.optLong("tripExpensesVendor"));
                model.setSiteExpense(object.optLong("siteExpenses"));
                model.setHoExpense(object.optLong("hoExpenses"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static Performance parsePerformanceData(JSONObject object) {
        Performance performance = new Performance();
        // A null object returns a Performance with no setters called. Each billing, payment,
        // profit and loss value missing from the object becomes 0 through optLong.
        if (object != null) {
            try {
                performance.setType(object.optString("type"));
                performance.setCurrentBilling(object.optLong("currentBilling"));
                performance.setLastBilling(object.optLong("lastBilling"));
                performance.setCurrentPayment(object.optLong("currentPayment"));
                performance.setLastPayment(object.optLong("lastPayment"));
                performance.setCurrentProfit(object.optLong("currentProfit"));
                performance.setLastProfit(object.optLong("lastProfit"));
                performance.setCurrentLoss(object.optLong("currentLoss"));
                performance.setLastLoss(object.optLong("lastLoss"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return performance;
    }

    public static ProfitPerformance parseProfitPerformanceData(JSONObject object) {
        ProfitPerformance profitPerformance = new ProfitPerformance();
        try {
            ArrayList<String> xNames = new ArrayList<>();
            ArrayList<Long> yValues = new ArrayList<>();
            if (object != null) {
                profitPerformance.setType(object.optString("type"));
                JSONObject jsonObject = object.optJSONObject("values");
                if (jsonObject != null) {
                    // Pairs each key of "values" with its long value. Both lists grow together, so
                    // xNames.get(i) and yValues.get(i) always refer to the same entry. A failure
                    // on one key skips only that key.
                    for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                        try {
                            String key = it.next();
                            Long value = jsonObject.optLong(key);
                            xNames.add(key);
                            yValues.add(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // Both lists are reversed together, which keeps the pairs aligned. For example, keys
            // a, b, c with values 1, 2, 3 become xNames [c, b, a] and yValues [3, 2, 1]. When
            // object or "values" is null, the lists stay empty and are still set.
            Collections.reverse(xNames);
            Collections.reverse(yValues);

            profitPerformance.setxNames(xNames);
            profitPerformance.setyValue(yValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profitPerformance;
    }

    public static ArrayList<EmpWiseModel> parseEmpWiseReportData(String response) {
        ArrayList<EmpWiseModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EmpWiseModel model = new EmpWiseModel();
                    // A null employee element throws NullPointerException when its name is read.
                    // The catch then returns the employees parsed before it.
                    JSONObject employeeObject = jsonArray.optJSONObject(i);
                    model.setEmpName(employeeObject.optString("employeeName"));
                    JSONObject reportObject = employeeObject.optJSONObject("report");
                    // Without a "report" object, the model has only the employee name.
                    // "profitAndLossPercentage" is kept as text, while the other report values are
                    // longs that default to 0.
                    if (reportObject != null) {
                        model.setClientBillingCurrent(reportObject.optLong("totalClientBillingCurrent"));
                        model.setVendorBillingCurrent(reportObject.optLong("totalVendorBillingCurrent"));
                        model.setProfitLossCurrent(reportObject.optLong("proffitAndLossCurrent"));
                        model.setClientBillingLast(reportObject.optLong("totalClientBillingPrevious"));
                        model.setVendorBillingLast(reportObject.optLong("totalVendorBillingPrevious"));
                        model.setProfitLossLast(reportObject.optLong("proffitAndLossPrevious"));
                        model.setProfitLossPercentage(reportObject.optString("profitAndLossPercentage"));
                    }
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Flattens employees into one row per client. For example, two employees with three and zero
     * clients give three rows, all belonging to the first employee; an employee with no "clients"
     * array adds nothing.
     */
    public static ArrayList<FixedEmpWiseModel> fixedparseEmpWiseReportData(String response) {
        ArrayList<FixedEmpWiseModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject employeeObject = jsonArray.optJSONObject(i);
                    JSONArray clientArray = employeeObject.optJSONArray("clients");
                    if (clientArray != null) {
                        for (int j = 0; j < clientArray.length(); j++) {
                            FixedEmpWiseModel model = new FixedEmpWiseModel();
                            JSONObject clientObject = clientArray.optJSONObject(j);
                            // The employee's name is written to the empId field of every row for
                            // that employee, so rows are grouped by name.
                            model.setEmpId(employeeObject.optString("employeeName"));
                            model.setClientName(clientObject.optString("clientName"));
                            // The money values use optDouble, so a missing one is NaN, not 0.
                            model.setBilling(clientObject.optDouble("billing"));
                            model.setPayments(clientObject.optDouble("payments"));
                            model.setSalary(clientObject.optDouble("salary"));
                            model.setConvence(clientObject.optDouble("convence"));
                            model.setOtherExpenses(clientObject.optDouble("otherExpenses"));
                            model.setBasicDifference(clientObject.optDouble("basicDifference"));
                            list.add(model);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ConfigurationModel parseConfigModel(String response) {
        ConfigurationModel configurationModel = new ConfigurationModel();
        try {
            // Only JSONException is caught. A missing "data" object or "configuration" array
            // throws NullPointerException to the caller. The tabs are read first and the blocked
            // domains last, so a failure in the later steps leaves some fields unset on the
            // returned model.
            JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
            ArrayList<TabsModel> modelList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("configuration");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tabObject = jsonArray.optJSONObject(i);
                TabsModel model = new TabsModel();
                model.setId(tabObject.optInt("id"));
                model.setTitle(tabObject.optString("name"));
                modelList.add(model);
            }
            configurationModel.setTabsModels(modelList);
            // The version key is read as spelled, "applicatioVersion". A different server field
            // name leaves it "".
            configurationModel.setApplicationVersion(jsonObject.optString("applicatioVersion"));
            configurationModel.setLatlnUpdate(jsonObject.optBoolean("latLongUpdate"));
            configurationModel.setRegion(jsonObject.optString("region"));
            configurationModel.setLatlnCreate(jsonObject.optBoolean("latLongCreated"));
            configurationModel.setGoogleKey(jsonObject.optString("googleMapApiKey"));
            configurationModel.setAmazonPingUrl(jsonObject.optString("amazonPingUrl"));
            configurationModel.setTermsConditon(jsonObject.optString("term_condition"));
            configurationModel.setTripCreate(jsonObject.optBoolean("isCreateFTLTrip"));
            configurationModel.setShowAmount(jsonObject.optBoolean("showAmount"));
            JSONArray blocked = jsonObject.optJSONArray("blockedDomain");
            // A missing "blockedDomain" array throws NullPointerException here, after every
            // earlier field has been set.
            for (int i = 0; i < blocked.length(); i++) {
                JSONObject blockedObject = blocked.optJSONObject(i);
                // The names go into a static collection on ConfigurationModel, not into the
                // returned object. This method never clears it, so each call adds the names again
                // to whatever that collection already holds.
                ConfigurationModel.getBlockedDomains().add(blockedObject.optString("name"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configurationModel;
    }

    /**
     * Has no exception handling. A null argument, a missing "data" array or a null element throws
     * NullPointerException straight to the caller.
     */
    public static ArrayList<CustomerModel> parseCustomers(JSONObject jsonObject) {

        ArrayList<CustomerModel> customerModelsList = new ArrayList<>();
        JSONArray customerArray = jsonObject.optJSONArray("data");

        for (int index = 0; index < customerArray.length(); index++) {

            JSONObject customerJsonObject = customerArray.optJSONObject(index);

            CustomerModel customerModel = new CustomerModel();
            customerModel.setId(customerJsonObject.optString("id"));
            customerModel.setName(customerJsonObject.optString("companyName"));
            customerModel.setAddress(customerJsonObject.optString("address"));
            customerModel.setPhone(customerJsonObject.optString("phoneNo"));
            customerModel.setClientCode(customerJsonObject.optString("clientCode"));
            // The branch id is copied only when "branch" is an object. Otherwise the customer's
            // branch id setter is not called.
            if (customerJsonObject.optJSONObject("branch") != null)
                customerModel.setBranchId(customerJsonObject.optJSONObject("branch").optString("id"));

            customerModelsList.add(customerModel);
        }

        return customerModelsList;
    }
}
