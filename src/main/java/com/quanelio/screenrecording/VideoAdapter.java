/*
 * Shows recordings as RecyclerView rows. onCreateViewHolder inflates row_video, and
 * onBindViewHolder copies one VideoModel's thumbnail, title and duration text into a holder's
 * views. Each holder passes taps on to the listener set through setOnItemClickListener. The
 * adapter keeps the list it was given, not a copy, so getItemCount and binding read that list's
 * current contents.
 */
package com.quanelio.screenrecording;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelio.screenrecording.bean.VideoModel;

import java.util.ArrayList;

/**
 * One row per recording: thumbnail, title and duration. A tap hands the row's position on.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Receives the adapter position of the tapped row and the row's view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    Context context;
    ArrayList<VideoModel> videoArrayList;
    OnItemClickListener onItemClickListener;

    public VideoAdapter(Context context, ArrayList<VideoModel> videoArrayList) {
        this.context = context;
        this.videoArrayList = videoArrayList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoModel videoModel = videoArrayList.get(position);
        holder.imgThumb.setImageBitmap(videoModel.getBitmapThumb());
        holder.txtTitle.setText(videoModel.getVideoTitle());
        holder.txtDuration.setText(videoModel.getVideoDuration());
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgThumb;
        TextView txtTitle, txtDuration;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtDuration = itemView.findViewById(R.id.txt_duration);
            // The holder is its row's click listener, so every tap on the row goes through onClick
            // below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the adapter, which is the
            // index into videoArrayList; it is -1 (NO_POSITION) while a change to the list is
            // still pending.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
