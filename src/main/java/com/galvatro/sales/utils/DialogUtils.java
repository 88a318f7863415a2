package com.galvatro.sales.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.galvatro.sales.activity.AddNewLeadActivity;
import com.galvatro.sales.activity.LeadActivity;
import com.galvatro.sales.constants.Constants;

import java.util.Calendar;

public class DialogUtils {

    /**
     * The dialog made by createProgressDialog, shown and hidden by the no-argument
     * showProgressDialog and hideProgressDialog.
     */
    private static ProgressDialog progressDialog;

    /**
     * A callback for the OK button. It is a Runnable, so showAlert takes it and null alike.
     */
    public interface AlertInterface extends Runnable {
        void onDialogSuccessClick();

        @Override
        default void run() {
            onDialogSuccessClick();
        }
    }

    /**
     * A "Please wait..." dialog that cannot be cancelled. It is not shown yet.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Makes the dialog that showProgressDialog() and hideProgressDialog() work on. A null message
     * gives "Please wait...".
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        progressDialog = getProgressDialog(context);
        if (message != null) {
            progressDialog.setMessage(message);
        }
        return progressDialog;
    }

    public static void showProgressDialog() {
        showProgressDialog(progressDialog);
    }

    public static void hideProgressDialog() {
        hideProgressDialog(progressDialog);
    }

    public static void showProgressDialog(ProgressDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A message with an OK button; onOk, when given, runs after OK.
     */
    public static void showAlert(Context context, String message, Runnable onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    if (onOk != null) {
                        onOk.run();
                    }
                })
                .show();
    }

    public static void showAlertWithTitle(Context context, String title, String message, Runnable onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    if (onOk != null) {
                        onOk.run();
                    }
                })
                .show();
    }

    /**
     * A question with positiveText and "Cancel" buttons.
     */
    public static void showAlertWithCancel(Context context, String positiveText, String message, Runnable onYes, Runnable onCancel) {
        showAlertWithYesNo(context, message, onYes, onCancel, positiveText, "Cancel");
    }

    public static void showAlertWithYesNo(Context context, String message, Runnable onYes, Runnable onNo, String yesText, String noText) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yesText, (dialog, which) -> {
                    dialog.dismiss();
                    if (onYes != null) {
                        onYes.run();
                    }
                })
                .setNegativeButton(noText, (dialog, which) -> {
                    dialog.dismiss();
                    if (onNo != null) {
                        onNo.run();
                    }
                })
                .show();
    }

    /**
     * Asks whether the visit is with an existing client or a new one. For a trip (isTrip true)
     * an existing client is picked in LeadActivity and a new one is added in AddNewLeadActivity,
     * each going on to start the trip; otherwise the same choice goes on to a communication entry.
     */
    public static void showNewTripSelectionInfo(Context context, boolean isTrip) {
        CharSequence[] options = {"Existing Client", "New Client"};
        new AlertDialog.Builder(context)
                .setTitle(isTrip ? "Start trip with" : "Add communication for")
                .setItems(options, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        context.startActivity(LeadActivity.getIntent(context, isTrip
                                ? Constants.IntentCallType.SELECT_CLIENT_START_TRIP
                                : Constants.IntentCallType.SELECT_CLIENT_ADD_COMMUNICATION));
                    } else {
                        context.startActivity(AddNewLeadActivity.getIntent(context, isTrip
                                ? Constants.IntentCallType.ADD_CLIENT_START_TRIP
                                : Constants.IntentCallType.ADD_CLIENT_ADD_COMMUNICATION));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showBidDetails(Context context, String amount, String vehicleType, String partyName,
                                      String partyPhone, String remarks, String dateTime) {
        String message = "Amount: " + amount + " INR"
                + "\nVehicle Type: " + vehicleType
                + "\nParty Name: " + partyName
                + "\nParty Phone: " + partyPhone
                + "\nRemarks: " + remarks
                + "\nDate: " + dateTime;
        new AlertDialog.Builder(context)
                .setTitle("Bid Details")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** A date picker up to today that writes the picked date (dd/MM/yyyy) into the view. */
    public static void showPastDatePicker(Context context, TextView dateView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            dateView.setText(DateTimeUtils.getDateFromMilliSec(calendar.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
