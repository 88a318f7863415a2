/*
 * Inflates a data-bound row for each POD and gives every row its POD together with the shared
 * PODClick, so the row layout loads the image and routes taps. loadImage is the binding adapter
 * that layouts reach through the podImage attribute.
 */
package com.galvatro.sales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvatro.sales.R;
import com.galvatro.sales.databinding.RowPodBinding;
import com.galvatro.sales.models.POD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One image row per POD. A tap on an image is handed to PODClick with the row's POD.
 */
public class ViewPodAdapter extends RecyclerView.Adapter<ViewPodAdapter.PodViewHolder> {

    private ArrayList<POD> pods;
    private PODClick podClick;

    public ViewPodAdapter(ArrayList<POD> pods, PODClick podClick) {
        this.pods = pods;
        this.podClick = podClick;
    }

    /**
     * Static so that data binding can call it for any ImageView that sets podImage; Picasso
     * fetches pod.getUrl() with the view's context and sets the image once it has loaded.
     */
    @BindingAdapter("podImage")
    public static void loadImage(ImageView imageView, POD pod) {
        Picasso.with(imageView.getContext()).load(pod.getUrl()).into(imageView);
    }

    @NonNull
    @Override
    public PodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowPodBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_pod, parent, false);
        return new PodViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PodViewHolder holder, int position) {
        // The POD and the listener are both set on every bind, because a reused holder still
        // carries the values from its previous row.
        holder.binding.setPod(pods.get(position));
        holder.binding.setPodClick(podClick);
        // Applies the pending bindings now, so the image request starts before the row is drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return pods.size();
    }

    class PodViewHolder extends RecyclerView.ViewHolder {

        private RowPodBinding binding;

        PodViewHolder(@NonNull RowPodBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface PODClick {
        /**
         * Receives the view that was tapped together with the POD of its row, so one
         * implementation can serve every row.
         */
        void podClick(View view, POD pod);
    }
}
