/*
 * Lists a client's branches, showing each address (marked when it is the default branch) and a
 * "city(state)" line. A tap has one of two outcomes. Normally it opens the branch in
 * AddNewBranchActivity in "view" mode. When the adapter was built with isComm true, it starts
 * AddNewCommunicationActivity with the client id, the branch and the client contact details, then
 * finishes the hosting screen.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.AddNewBranchActivity;
import com.galvatro.sales.activity.AddNewCommunicationActivity;
import com.galvatro.sales.activity.BranchesActivity;
import com.galvatro.sales.models.BranchModel;

import java.util.ArrayList;

public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.ViewHolder> {
    private final ArrayList<BranchModel> branchModels;
    /**
     * Client id, passed as is to the branch screen and as the string extra client_id to the
     * communication screen.
     */
    private final String id;
    /**
     * Chooses the tap action. The two-argument constructor leaves it false, so name, context and
     * the contact fields are needed only with the longer constructor.
     */
    private boolean isComm = false;
    private String name;
    private Context context;
    private String clientContactNumber;
    private String clientContactPerson;

    public BranchesAdapter(ArrayList<BranchModel> branchModels, String id) {
        this.branchModels = branchModels;
        this.id = id;
    }

    public BranchesAdapter(ArrayList<BranchModel> branchModels, String id,boolean isComm,String name,Context context,String clientContactPerson,String clientContactNumber) {
        this.branchModels = branchModels;
        this.id = id;
        this.isComm = isComm;
        this.name = name;
        this.context = context;
        this.clientContactPerson = clientContactPerson;
        this.clientContactNumber = clientContactNumber;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_branch, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BranchModel branchModel = branchModels.get(position);
        if (branchModel.isDefault()){
            // The suffix is appended with no space, e.g. "MG Road" becomes "MG Road(Default
            // Branch)".
            holder.tvAddress.setText(branchModel.getAddress()+"(Default Branch)");
        }else {
            holder.tvAddress.setText(branchModel.getAddress());
        }
        // Renders as city followed by the state in parentheses, e.g. "Pune(Maharashtra)".
        holder.tvCityState.setText(branchModel.getCity()+"("+branchModel.getState()+")");
    }

    @Override
    public int getItemCount() {
        return branchModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress,tvCityState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.address);
            tvCityState = itemView.findViewById(R.id.tv_city_state);
            // The listener is attached once per holder and reads the branch at click time through
            // getAdapterPosition, so a recycled holder opens the branch it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isComm){
                        itemView.getContext().startActivity(AddNewBranchActivity.createIntent("view", id, branchModels.get(getAdapterPosition()), itemView.getContext()));
                    }else {
                        Intent intent = AddNewCommunicationActivity.getIntent(itemView.getContext());
                        intent.putExtra("client_id", "" + id);
                        // BranchModel goes through the Parcelable overload of putExtra, so it has
                        // to implement Parcelable.
                        intent.putExtra("branch",branchModels.get(getAdapterPosition()));
                        intent.putExtra("name",name);
                        intent.putExtra("isBranch",true);
                        intent.putExtra("contactperson",clientContactPerson);
                        intent.putExtra("contactnumber",clientContactNumber);
                        intent.putExtra("type","client");
                        // The activity is started before the host is finished, and the host must
                        // be a BranchesActivity. Otherwise the cast below throws
                        // ClassCastException.
                        itemView.getContext().startActivity(intent);
                        ((BranchesActivity)context).finish();
                    }
                }
            });
        }

    }
}
