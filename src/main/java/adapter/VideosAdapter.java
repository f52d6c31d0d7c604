/*
 * Shows a list of Video records in a RecyclerView, one list_item_videos row each, and opens the
 * matching YouTube page when a row is tapped. onCreateViewHolder inflates a row and ViewHolder
 * looks up its views once; onBindViewHolder then fills those views from the Video at the given
 * position and attaches a new click listener, since rows are reused for other positions. The list
 * passed to the constructor is kept without copying, so changes to it show only after the adapter
 * is notified.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavel.bscit.R;
import com.pelsavel.bscit.Viewpdf;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import helper.VariousMethods;

import java.util.ArrayList;

import models.Video;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    public Context mCtx;
    ArrayList<Video> videos;
    /**
     * Set on each tap from the tapped Video's location; they hold the last value opened and are
     * shared by all rows.
     */
    String playlistid, videoid;
    Class next;
    VariousMethods vm = new VariousMethods();

    /**
     * Keeps the caller's list by reference; getItemCount and onBindViewHolder read it directly.
     */
    public VideosAdapter(ArrayList<Video> videos, Context mCtx){
        this.videos = videos;
        this.mCtx = mCtx;
        this.next = Viewpdf.class;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_videos, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Video video = videos.get(position);

        //loading video details into views
        if (!video.getSubject().isEmpty()){
            holder.subject.setVisibility(View.VISIBLE);
            holder.subject.setText(video.getSubject());
        } else {
            holder.subject.setVisibility(View.GONE);
        }
        if (!video.getShortdesc().isEmpty()){
            holder.shortdesc.setVisibility(View.VISIBLE);
            holder.shortdesc.setText(video.getShortdesc());
        } else {
            holder.shortdesc.setVisibility(View.GONE);
        }
        // NO_CACHE makes Picasso skip the HTTP disk cache and fetch the thumbnail from the network
        // on every bind.
        Picasso.with(mCtx)
                .load(video.getThumbnail())
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.thumbnail);

        // The listener captures this bind's Video, so each rebind replaces it and a tap acts on
        // the row's current item.
        holder.note_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //opening the playlist or the video on YouTube
                if (video.getShortdesc().contains("playlist")){
                    // A short description containing the case-sensitive word "playlist" marks the
                    // location as a playlist id, so location "PL123" opens the YouTube playlist
                    // page with list=PL123; any other description treats the location as a video
                    // id, so "abc" opens the watch page with v=abc.
                    playlistid = video.getLocation();
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mCtx is not an
                    // Activity context.
                    mCtx.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/playlist?list="+playlistid)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    videoid = video.getLocation();
                    mCtx.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v="+videoid)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Finds the row's views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout note_layout;
        public TextView subject, shortdesc, duration;
        public ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            subject = itemView.findViewById(R.id.subject);
            shortdesc = itemView.findViewById(R.id.shortdesc);
            duration = itemView.findViewById(R.id.duration);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            note_layout = itemView.findViewById(R.id.note_layout);
        }
    }
}
