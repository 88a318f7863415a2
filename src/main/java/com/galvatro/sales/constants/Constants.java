package com.galvatro.sales.constants;

/**
 * Server addresses, preference and extra keys, and the app-wide flags that screens use to tell
 * each other about changes.
 */
public class Constants {

    private static final String SERVICE_BASE_URL = "https://tms.example/";
    private static final String IMAGE_BASE_URL = "https://tms.example/";

    /**
     * Keys of the remembered credentials in the "LOGIN_PREF" store. Only the user name is kept;
     * a password stored there by an earlier version is removed at the next sign-in.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";

    public static final String USER_ID = "user_id";

    /**
     * Intent extra keys of BidDetailsActivity.
     */
    public static final String REQUIREMENT = "requirement";
    public static final String SEEN_STATUS = "seen_status";

    /**
     * Title handed to BidDetailsActivity for a booked requirement, compared there by reference.
     */
    public static final String DELETE = "Delete";

    /**
     * Amazon ping page from the user configuration.
     */
    public static String AMAZONURL = "";

    /**
     * Raised after a pickup request is created, so the scheduled list reloads once.
     */
    public static boolean isPickUpCreated = false;

    /**
     * Raised after a vehicle is saved.
     */
    public static boolean isNewVehicleAdded = false;

    /**
     * Customer and branch picked in the customer list, used by the consignor form.
     */
    public static String clientId = "";
    public static String branchId = "";

    /**
     * Communication form mode: 1 opens it in Call mode, any other value in Visit mode.
     */
    public static int SelectedPage = 0;

    public static String getServiceUrl(String path) {
        return SERVICE_BASE_URL + path;
    }

    public static String getImageBaseUrl() {
        return IMAGE_BASE_URL;
    }

    public static class DataChanges {
        public static boolean isNewTripStarted = false;
        public static boolean isNewCommunicationCreated = false;
    }

    /**
     * Modes of LeadActivity (21, 22, 67) and AddNewLeadActivity (11, 12), handed to their
     * getIntent factories.
     */
    public interface IntentCallType {
        int ADD_CLIENT_START_TRIP = 11;
        int ADD_CLIENT_ADD_COMMUNICATION = 12;
        int SELECT_CLIENT_START_TRIP = 21;
        int SELECT_CLIENT_ADD_COMMUNICATION = 22;
        int SELECT_CLIENT = 67;
    }

    /**
     * Order history lists; the type is the history path segment the server takes.
     */
    public enum HistoryType {
        SCHEDULED("scheduled"),
        INTRANSIT("intransit"),
        DELIVERED("delivered");

        private final String type;

        HistoryType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
