/*
 * Lists customers with name, phone, address and client code. A row tap opens HistoryActivity for
 * the customer's client code and stores the customer's id and branch id in the static Constants
 * fields. The call icon checks the CALL_PHONE permission and either requests it or calls the
 * customer's phone directly. Because the fields are static, they keep the last tapped customer
 * until another tap overwrites them.
 */
package com.galvatro.sales.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.HistoryActivity;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.models.CustomerModel;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> {

    private ArrayList<CustomerModel> customerModels;
    private Context context;

    public CustomerAdapter(ArrayList<CustomerModel> customerModels, Context context) {
        this.customerModels = customerModels;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used only by the click
        // handlers.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerModel customerModel = customerModels.get(position);
        // Sets the text directly from the model, unlike the Utils.setText path used by the other
        // adapters.
        holder.tvPhoneNo.setText(customerModel.getPhone());
        holder.tvClient.setText(customerModel.getName());
        holder.tvAddress.setText(customerModel.getAddress());
        holder.tvCustomerCode.setText(customerModel.getClientCode());
    }

    @Override
    public int getItemCount() {
        return customerModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClient, tvPhoneNo,tvCustomerCode, tvAddress;
        private ImageView ivComm,ivCall;

        /**
         * Wires the tap handlers once per row. Each handler looks up the customer by
         * getAdapterPosition when tapped, so it follows the item the row shows at that moment.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvClient = itemView.findViewById(R.id.tv_client);
            tvPhoneNo = itemView.findViewById(R.id.tv_client_phone);
            tvCustomerCode= itemView.findViewById(R.id.tv_customer_code);
            tvAddress = itemView.findViewById(R.id.tv_client_address);
            ivCall = itemView.findViewById(R.id.iv_call);
            itemView.setOnClickListener(v -> {
                // Starts the history screen for the client code and then records clientId and
                // branchId in the static Constants fields.
                context.startActivity(HistoryActivity.getInstance(context,customerModels.get(getAdapterPosition()).getClientCode()));
                Constants.clientId =customerModels.get(getAdapterPosition()).getId();
                Constants.branchId=customerModels.get(getAdapterPosition()).getBranchId();
            });
            ivCall.setOnClickListener(v -> {
                // The cast to Activity means this adapter must be built with an Activity context,
                // or the tap throws ClassCastException. Without the permission it only asks for
                // it, with request code 21, and places no call, so the user has to tap again after
                // granting.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 21);
                }else {
                    // ACTION_CALL calls at once, which is why CALL_PHONE is required. The URI
                    // joins "tel:" with the model's phone, not the displayed text.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:".concat(customerModels.get(getAdapterPosition()).getPhone())));
                    context.startActivity(intent);
                }
            });
        }
    }
}
