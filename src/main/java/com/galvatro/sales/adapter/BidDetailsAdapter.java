/*
 * Shows bids as cards with the bidder name and the amount followed by " INR", and reports taps
 * back through the Itemselected callback. Rows are recolored only when isCreator is true: the row
 * at the shared selected position gets a primary-colored card with white text, and every other row
 * gets the plain style. Until a selection exists, binding adopts a bound bid whose model is
 * already flagged as selected, reports it through omItemSelected and locks further selection by
 * clearing isClickable. Card taps move selected and rebind every row, the cancel icon forwards the
 * bid to onCancelBid, and the info icon opens a detail dialog.
 */
package com.galvatro.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.models.BidModel;
import com.galvatro.sales.utils.DateTimeUtils;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.PreferenceUtils;

import java.util.ArrayList;

public class BidDetailsAdapter extends RecyclerView.Adapter<BidDetailsAdapter.DetailViewHolder> {
    private Context mContext;
    private ArrayList<BidModel> bidModels;
    /**
     * Adapter position of the highlighted bid. The value -1 means nothing is chosen yet, which
     * makes onBindViewHolder look for a model already flagged as selected.
     */
    private int selected = -1;
    /**
     * Cleared once a pre-flagged bid is adopted during binding. While it is false, card taps in
     * chnage do nothing, so that preset choice cannot be changed from this list.
     */
    private boolean isClickable = true;
    private int userId = -1;
    private Itemselected itemselected;
    private String finalBidId;
    private boolean isCreator;

    public BidDetailsAdapter(Context mContext, ArrayList<BidModel> bidModels, Itemselected itemselected,boolean isCreator) {
        this.mContext = mContext;
        this.bidModels = bidModels;
        userId = PreferenceUtils.getUserModel(mContext).getId();
        this.itemselected = itemselected;
        this.isCreator = isCreator;
    }

    /**
     * Same as the first constructor, but also keeps finalBidId.
     */
    public BidDetailsAdapter(Context mContext, ArrayList<BidModel> bidModels, Itemselected itemselected,String finalBidId, boolean isCreator) {
        this.mContext = mContext;
        this.bidModels = bidModels;
        userId = PreferenceUtils.getUserModel(mContext).getId();
        this.itemselected = itemselected;
        this.finalBidId = finalBidId;
        this.isCreator = isCreator;
    }


    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_bid_details, viewGroup, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder detailViewHolder, int position) {

        BidModel bidModel = bidModels.get(position);
        detailViewHolder.tvBidder.setText(bidModel.getBidByName());
        detailViewHolder.tvPrice.setText(bidModel.getBidAmount() + " INR");
        // Creators get no cancel icon, and other viewers see it on every row. Setting visibility
        // in both branches keeps recycled holders consistent.
        if (isCreator){
            detailViewHolder.ivCancel.setVisibility(View.GONE);
        }else {
            detailViewHolder.ivCancel.setVisibility(View.VISIBLE);
        }
        // Only the creator's view is recolored; for other viewers rows keep the colors from the
        // layout.
        if (isCreator) {
            if (selected == -1) {
                // no selection made yet: highlight the bid already marked as selected
                if (bidModel.isSelected()) {
                    // Adopting the preset records its position, so later binds take the selected
                    // == position branch instead of rechecking flags. The callback therefore fires
                    // during binding, not from a tap.
                    isClickable = false;
                    detailViewHolder.llMain.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    detailViewHolder.tvBidder.setTextColor(mContext.getResources().getColor(R.color.white));
                    detailViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.white));
                    detailViewHolder.tvBidBy.setTextColor(mContext.getResources().getColor(R.color.white));
                    detailViewHolder.tv_bid_amount.setTextColor(mContext.getResources().getColor(R.color.white));
                    detailViewHolder.ivInfo.setColorFilter(mContext.getResources().getColor(R.color.white));
                    selected = position;
                    itemselected.omItemSelected(bidModel);
                } else {
                    // Plain style is a white card, grey name and price, black labels and no tint
                    // on the info icon. Setting it explicitly resets holders recycled from a
                    // highlighted row.
                    detailViewHolder.llMain.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                    detailViewHolder.tvBidder.setTextColor(mContext.getResources().getColor(R.color.grey));
                    detailViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.grey));
                    detailViewHolder.tvBidBy.setTextColor(mContext.getResources().getColor(R.color.black));
                    detailViewHolder.tv_bid_amount.setTextColor(mContext.getResources().getColor(R.color.black));
                    detailViewHolder.ivInfo.setColorFilter(null);

                }
            } else if (selected == position) {
                // Redraws the highlight for the tapped or adopted position on every rebind. For
                // example, with selected = 2 only the third row is highlighted and all others fall
                // to the plain style below.
                detailViewHolder.llMain.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                detailViewHolder.tvBidder.setTextColor(mContext.getResources().getColor(R.color.white));
                detailViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.white));
                detailViewHolder.tvBidBy.setTextColor(mContext.getResources().getColor(R.color.white));
                detailViewHolder.ivInfo.setColorFilter(mContext.getResources().getColor(R.color.white));
                detailViewHolder.tv_bid_amount.setTextColor(mContext.getResources().getColor(R.color.white));
                detailViewHolder.ivInfo.setColorFilter(mContext.getResources().getColor(R.color.white));
            } else {
                detailViewHolder.llMain.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                detailViewHolder.tvBidder.setTextColor(mContext.getResources().getColor(R.color.grey));
                detailViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.grey));
                detailViewHolder.tvBidBy.setTextColor(mContext.getResources().getColor(R.color.black));
                detailViewHolder.tv_bid_amount.setTextColor(mContext.getResources().getColor(R.color.black));
                detailViewHolder.ivInfo.setColorFilter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return bidModels.size();
    }

    /**
     * Callbacks to the hosting screen. omItemSelected receives a chosen bid, either from a tap or
     * from an adopted preset, and onCancelBid receives the bid whose cancel icon was tapped.
     */
    public interface Itemselected {
        void omItemSelected(BidModel bidModel);
        void onCancelBid(BidModel model);
    }

    /**
     * One listener serves the info icon, the card and the cancel icon. It resolves the bid from
     * the holder's current adapter position at click time, so recycled holders act on the row they
     * now show.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivInfo;
        private TextView tvContact, tvVendor, tvDate, tvTime, tvType;
        private RadioButton radioButton;
        private Button btnDetails;
        private CardView llMain;
        private TextView tvPrice, tvBidBy, tv_bid_amount;
        private TextView tvBidder;
        private ImageView ivCancel;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);

            ivInfo = itemView.findViewById(R.id.info);
            llMain = itemView.findViewById(R.id.ll_top);
            tvBidder = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvBidBy = itemView.findViewById(R.id.tv_bid_by);
            tv_bid_amount = itemView.findViewById(R.id.tv_bid_amount);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
            ivInfo.setOnClickListener(this);
            llMain.setOnClickListener(this);
            ivCancel.setOnClickListener(this);

        }

        /**
         * Reports the tapped bid, moves selected to its position and rebinds all rows. A full
         * rebind is used because both the old and the new highlighted rows change.
         */
        private void chnage() {
            if (isClickable) {
                itemselected.omItemSelected(bidModels.get(getAdapterPosition()));
                selected = getAdapterPosition();
                notifyDataSetChanged();
            }

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    itemselected.onCancelBid(bidModels.get(getAdapterPosition()));
                    break;
                case R.id.ll_top:
                    chnage();
                    break;
                case R.id.info:
                    // Opens a dialog with the bid's amount, vehicle type, party name, phone and
                    // remarks, plus its creation time. The time is passed to DateTimeUtils as the
                    // string form of the millisecond value.
                    DialogUtils.showBidDetails(mContext, bidModels.get(getAdapterPosition()).getBidAmount(), bidModels.get(getAdapterPosition()).getVehicleTypeName(), bidModels.get(getAdapterPosition()).getPartyName(), bidModels.get(getAdapterPosition()).getPartyPhone(), bidModels.get(getAdapterPosition()).getRemarks(), DateTimeUtils.getDateTimeFromMilliSec(String.valueOf(bidModels.get(getAdapterPosition()).getCreatedAt())));
                    break;
            }
        }
    }
}
