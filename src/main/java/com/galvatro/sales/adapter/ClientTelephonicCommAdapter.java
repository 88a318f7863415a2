/*
 * Shows a list of telephone-contact records as rows of a RecyclerView. onCreateViewHolder inflates
 * a row, and the holder looks up its views once and wires the card and call taps. onBindViewHolder
 * copies the fields of the record at that position into the views, joins date and time into one
 * label, and shows the card icon only when a visiting card value exists. The list is kept by
 * reference, so the caller's later edits to it appear once the adapter is notified.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.VisitingCardActivity;
import com.galvatro.sales.models.CommunicationModel;
import com.galvatro.sales.utils.Utils;

import java.util.ArrayList;

public class ClientTelephonicCommAdapter extends RecyclerView.Adapter<ClientTelephonicCommAdapter.TelephonicViewHolder> {

    private Context mContext;
    private ArrayList<CommunicationModel> communicationModels;

    public  ClientTelephonicCommAdapter(Context mContext, ArrayList<CommunicationModel> communicationModels) {
        this.mContext = mContext;
        this.communicationModels=communicationModels;
    }

    @NonNull
    @Override
    public TelephonicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_comm_client_telephonic, parent, false);
        return new TelephonicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TelephonicViewHolder holder, int position) {
        CommunicationModel communicationModel=communicationModels.get(position);
        Utils.setText(holder.tvPersonName,communicationModel.getContactPerson());
        Utils.setText(holder.tvClientName,communicationModel.getClientName());
        // Both values go through Utils.getNonNullString first so the empty-string checks below can
        // run; a date D with an empty time shows just D, and if both are empty the second branch
        // sets the label to the empty date.
        String createdate=Utils.getNonNullString(communicationModel.getCreateDate());
        String createdtime=Utils.getNonNullString(communicationModel.getCreateTime());
        if (!createdate.equals("") && !createdtime.equals("")) {
            Utils.setText(holder.tvDateTime, createdate + " "+createdtime);

        }
        else if (createdtime.equals("")) {
            Utils.setText(holder.tvDateTime, createdate);
        } else if (createdate.equals("")) {
            Utils.setText(holder.tvDateTime, createdtime);

        }
        else  Utils.setText(holder.tvDateTime, "");

        Utils.setText(holder.tvPhone,communicationModel.getContactPersonNo());
        Utils.setText(holder.tvReason,communicationModel.getReason());
        // The conclusion is trimmed, so leading or trailing whitespace in the stored text is not
        // shown.
        Utils.setText(holder.tvConclusion,communicationModel.getConclusion().trim());
        Utils.setText(holder.tvRemark,communicationModel.getRemarks());
        // A visiting card counts as absent when it is empty or is the literal text "null". Both
        // branches set visibility because holders are recycled; without the else, a reused row
        // would keep the icon of an earlier row.
        if (!communicationModel.getVisitingCard().equals("null")&&!communicationModel.getVisitingCard().equals(""))
            holder.ivCard.setVisibility(View.VISIBLE);
        else
            holder.ivCard.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed to the constructor, so that list must be non-null.
        return communicationModels.size();
    }

    /**
     * Caches one row's views and sets its click handlers once per inflated row. The handlers read
     * getAdapterPosition at tap time, so they act on whatever item the row shows then.
     */
    class TelephonicViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPersonName, tvClientName,tvDateTime, tvReason, tvPhone,tvConclusion,tvRemark;
        private ImageView ivCall,ivCard;


        public TelephonicViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPersonName=itemView.findViewById(R.id.tv_person_name);
            tvClientName=itemView.findViewById(R.id.tv_client_name);
            tvDateTime=itemView.findViewById(R.id.tv_date_time);
            tvPhone=itemView.findViewById(R.id.tv_phone_no);
            tvReason=itemView.findViewById(R.id.tv_reason);
            tvConclusion=itemView.findViewById(R.id.tv_conclusion);
            tvRemark=itemView.findViewById(R.id.tv_remark);
            ivCall=itemView.findViewById(R.id.ivCall);
            ivCard=itemView.findViewById(R.id.iv_card);
            // Opens VisitingCardActivity with the tapped record's card value under the extra key
            // "visitingcard".
            ivCard.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, VisitingCardActivity.class).putExtra("visitingcard",communicationModels.get(getAdapterPosition()).getVisitingCard())));
            ivCall.setOnClickListener(view -> {
                    // The number comes from the text now shown in tvPhone, not from the model.
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is checked here.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",tvPhone.getText().toString(),null));
                    mContext.startActivity(intent);
            });
        }
    }
}
