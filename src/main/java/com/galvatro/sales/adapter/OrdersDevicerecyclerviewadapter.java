/*
 * Shows vehicle rows for ad hoc planning and uses each vehicle's report status and trip timestamps
 * to decide which stage button is visible. Every button tap goes to the hosting
 * AdhocPlanningActivity through postStage with the clicked view's id and the row's model. The
 * context passed in must therefore be that activity, or the cast fails at tap time. Decline first
 * asks for a reason in a dialog and passes it as the third argument, while all other buttons pass
 * null. Binding only reads the models, so a stage change shows in a row after the list is updated
 * and the adapter notified.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.AdhocPlanningActivity;
import com.galvatro.sales.models.AdhocPlanningVehicleModel;

import java.util.ArrayList;

public class OrdersDevicerecyclerviewadapter extends RecyclerView.Adapter<OrdersDevicerecyclerviewadapter.AdhocViewHolder> {
    private Context context ;
    private ArrayList<AdhocPlanningVehicleModel> list;
    private OrdersDevicerecyclerviewadapter mAdapter;
    private String type;

    public OrdersDevicerecyclerviewadapter(Context context, ArrayList<AdhocPlanningVehicleModel> list) {
        this.context = context;
        this.list = list;
        }
public void setType(String type){
        this.type = type;
        }
@NonNull
@Override
public AdhocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.orderdevice_recycler_layout, parent, false);
        return new AdhocViewHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull AdhocViewHolder holder, int position) {

        holder.vehicle_detail.setText(list.get(position).getVehicleNumber());
        holder.Driver_detail.setText(list.get(position).getDriverName());
        holder.vendor_detail.setText(list.get(position).getVendorName());
        // Every optional control is hidden first because holders are reused. The checks below then
        // turn on at most one of the three trip buttons, or else the liner layout.
        holder.gotrip_button.setVisibility(View.GONE);
        holder.R_destination_button.setVisibility(View.GONE);
        holder.t_completed_button.setVisibility(View.GONE);
        holder.liner_layout.setVisibility(View.GONE);
        // Reset appears whenever any report status is set, including after the trip has an end
        // time.
        holder.reset_button.setVisibility(list.get(position).getVehicleReportStatus() != null ? View.VISIBLE : View.GONE);
        // With a status set and no end time, the status must equal "PRESENT" for a trip button to
        // show. Example: PRESENT with a present time and no start time shows go trip. Adding a
        // start time switches to reached destination, and adding a reached time switches to trip
        // completed. Any other status string shows no trip button and keeps the liner layout
        // hidden.
        if (list.get(position).getVehicleReportStatus() != null && list.get(position).getEndTripTime() == null) {
        if ("PRESENT".equals(list.get(position).getVehicleReportStatus()) && ( list.get(position).getPresentTime() != null) && list.get(position).getStartTripTime() == null) {
        holder.gotrip_button.setVisibility(View.VISIBLE);
        } else if ("PRESENT".equals(list.get(position).getVehicleReportStatus()) && list.get(position).getStartTripTime() != null && list.get(position).getReachedLocationTime() == null) {
        holder.R_destination_button.setVisibility(View.VISIBLE);
        } else if ("PRESENT".equals(list.get(position).getVehicleReportStatus()) && list.get(position).getStartTripTime() != null && list.get(position).getReachedLocationTime() != null && list.get(position).getEndTripTime() == null) {
        holder.t_completed_button.setVisibility(View.VISIBLE);
        }
        } else {
        holder.liner_layout.setVisibility(View.VISIBLE);
        }
        }

@Override
public int getItemCount() {
        return list.size();
        }


class AdhocViewHolder extends RecyclerView.ViewHolder {

    private TextView vehicle_detail, Driver_detail, vendor_detail;
    private Button gotrip_button, R_destination_button, t_completed_button, decline_button, reset_button;
    private LinearLayout liner_layout;

    private ImageView ivDropDown, ivProfitLoss;
    public AdhocViewHolder(View view) {
        super(view);
        vehicle_detail = view.findViewById(R.id.vehicle_detail);
        Driver_detail = view.findViewById(R.id.Driver_detail);
        vendor_detail = view.findViewById(R.id.vendor_detail);
        gotrip_button = view.findViewById(R.id.gotrip_button);
        R_destination_button = view.findViewById(R.id.R_destination_button);
        t_completed_button = view.findViewById(R.id.t_completed_button);
        liner_layout = view.findViewById(R.id.liner_layout);
        decline_button = view.findViewById(R.id.decline_button);
        reset_button = view.findViewById(R.id.reset_button);
        // One listener serves six buttons. postStage tells them apart by view id, and the row
        // model is looked up by the current adapter position at tap time.
        View.OnClickListener stage = v -> ((AdhocPlanningActivity) context).postStage(v.getId(), list.get(getAdapterPosition()), null);
        for (View button : new View[]{view.findViewById(R.id.present_button), view.findViewById(R.id.absent_button),
                gotrip_button, R_destination_button, t_completed_button, reset_button}) {
            button.setOnClickListener(stage);
        }

        // Decline uses a confirmation dialog instead of the shared listener so that a reason can
        // be collected.
        decline_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialogbox();



            }

            private void dialogbox() {

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null parent because the dialog supplies its own container
                // through setView.
                final View dialogView = inflater.inflate(R.layout.dialog_adhoc_decline_reason, null);
                final EditText reasonInput = dialogView.findViewById(R.id.et_adhon_decline_reason);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Are you sure you want to decline?")
                        .setView(dialogView)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The text is passed as typed, so an empty box sends an empty
                                // string, not null.
                                String reason = reasonInput.getText().toString();

                                hitapi(reason);

                            }

                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // Cancel posts nothing, and the dialog closes on its own.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
            }

            // Sends the decline id as the stage, the same id a direct tap would give. The row is
            // read again by current position when OK is pressed.
            private void hitapi(String reason) {
                ((AdhocPlanningActivity) context).postStage(R.id.decline_button, list.get(getAdapterPosition()), reason);
            }
        });
    }
    }
}
