/*
 * Shows a list of visit records as RecyclerView rows. It follows the same path as the telephone
 * rows, and adds the visit place to each row. onCreateViewHolder inflates the visit layout, the
 * holder caches the views and sets up the card and call taps, and onBindViewHolder fills the views
 * from the record at that position. A date and time are joined into one label, and the card icon
 * shows only when a visiting card value exists.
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

public class ClientVisitCommAdapter extends RecyclerView.Adapter<ClientVisitCommAdapter.VisitViewHolder> {
    private Context mContext;
    private ArrayList<CommunicationModel> communicationModels;

    public ClientVisitCommAdapter(Context mContext, ArrayList<CommunicationModel> communicationModels) {
        this.mContext = mContext;
        this.communicationModels = communicationModels;
    }

    /**
     * Stores only the context, so communicationModels stays null; getItemCount and
     * onBindViewHolder both read it.
     */
    public ClientVisitCommAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public VisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_comm_client_visit, parent, false);
        return new VisitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitViewHolder holder, int position) {
        CommunicationModel communicationModel = communicationModels.get(position);
        Utils.setText(holder.tvPersonName, communicationModel.getContactPerson());
        Utils.setText(holder.tvClientName, communicationModel.getClientName());
        // The values are normalized with Utils.getNonNullString so the empty checks work. When
        // both are set the label is "date time"; when one is empty only the other shows; when both
        // are empty the label is set to the empty date.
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
        Utils.setText(holder.tvPlace, communicationModel.getVisitPlace());
        Utils.setText(holder.tvReason, communicationModel.getReason());
        // Unlike the telephone row, the conclusion is shown as stored, without trimming.
        Utils.setText(holder.tvConclusion, communicationModel.getConclusion());
        Utils.setText(holder.tvRemark, communicationModel.getRemarks());
        Utils.setText(holder.tvPhone, communicationModel.getContactPersonNo());
        // The literal text "null" and the empty string both mean no card. The else is needed so a
        // recycled row does not keep the icon of an earlier row.
        if (!communicationModel.getVisitingCard().equals("null")&&!communicationModel.getVisitingCard().equals(""))
            holder.ivCard.setVisibility(View.VISIBLE);
        else
            holder.ivCard.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Reads the list set by the two-argument constructor.
        return communicationModels.size();
    }

    /**
     * Caches the row's views once and attaches the tap handlers. The handlers use
     * getAdapterPosition at tap time rather than a position captured at bind time.
     */
    class VisitViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPersonName, tvClientName, tvDateTime, tvReason, tvConclusion, tvPhone, tvPlace, tvRemark;
        private ImageView ivCall,ivCard;

        public VisitViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPersonName = itemView.findViewById(R.id.tv_person_name);
            tvClientName = itemView.findViewById(R.id.tv_client_name);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvPlace = itemView.findViewById(R.id.tv_place);
            tvReason = itemView.findViewById(R.id.tv_reason);
            tvConclusion = itemView.findViewById(R.id.tv_conclusion);
            tvPhone = itemView.findViewById(R.id.tv_phone_no);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            ivCall = itemView.findViewById(R.id.ivCall);
            ivCard=itemView.findViewById(R.id.iv_card);
                // Passes the visiting card value of the tapped record to VisitingCardActivity as
                // the "visitingcard" extra.
                ivCard.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, VisitingCardActivity.class).putExtra("visitingcard",communicationModels.get(getAdapterPosition()).getVisitingCard())));
                ivCall.setOnClickListener(view -> {

                    // Builds a tel: URI from the number now displayed, and ACTION_DIAL only
                    // prefills the dialer, so no permission check is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",tvPhone.getText().toString(),null));
                    mContext.startActivity(intent);

            });

        }
    }
}
