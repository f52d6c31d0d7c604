/*
 * Lists the entries of a YouTube playlist, given as Item records with nested snippet data, in a
 * RecyclerView and opens VideoActivity to play an entry when its row is tapped. onCreateViewHolder
 * inflates a list_item_youtubeplaylist row, ViewHolder caches its views, and onBindViewHolder
 * fills them from the Item at the position, reading title, description, medium thumbnail URL and
 * video id from the snippet. The Item list is kept by reference, so the adapter must be notified
 * after it changes.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavel.bscit.R;
import com.pelsavel.bscit.VideoActivity;
import com.pelsavel.bscit.Viewpdf;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import helper.VariousMethods;

import java.util.ArrayList;

import models.Item;

public class YouTubePlaylistAdapter extends RecyclerView.Adapter<YouTubePlaylistAdapter.ViewHolder> {

    public Context mCtx;
    ArrayList<Item> items;
    String videoid;
    Class next;
    VariousMethods vm = new VariousMethods();

    /**
     * Keeps the caller's list without copying; items.size() is the row count.
     */
    public YouTubePlaylistAdapter(ArrayList<Item> items, Context mCtx){
        this.items = items;
        this.mCtx = mCtx;
        this.next = Viewpdf.class;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent gives the row correct layout params, while attachToRoot false leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_youtubeplaylist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Item item = items.get(position);

        // Items whose title contains "Deleted video" get no text, thumbnail or click listener; the
        // else branch clears what a recycled holder kept from the video it showed before.
        if (!item.getSnippet().getTitle().contains("Deleted video")){
            //loading video details into views
            if (!item.getSnippet().getTitle().isEmpty()){
                // Setting VISIBLE again matters because a holder last used for an entry with an
                // empty title, or for a deleted one, has the title hidden.
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getSnippet().getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }
            if (!item.getSnippet().getDescription().isEmpty()){
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.getSnippet().getDescription());
            } else {
                holder.description.setVisibility(View.GONE);
            }
            // Loads the medium-size thumbnail from the snippet; NO_CACHE bypasses the disk cache
            // so each bind fetches it over the network, and the request is tied to
            // holder.thumbnail so a later load or cancel on that view replaces it.
            Picasso.with(mCtx)
                    .load(item.getSnippet().getThumbnails().getMedium().getUrl())
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.thumbnail);

            holder.note_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //starting a new activity to play the video
                    videoid = item.getSnippet().getResourceId().getVideoId();
                    Intent intent = new Intent(mCtx, VideoActivity.class);
                    // Needed so the start works when mCtx is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // VideoActivity has to read the id under this same key, "videoId".
                    intent.putExtra("videoId", videoid);
                    mCtx.startActivity(intent);
                }
            });
        } else {
            holder.title.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            // Cancelling first stops a load still running from an earlier bind from filling this
            // row's thumbnail after it is cleared.
            Picasso.with(mCtx).cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
            // With no listener, taps on a deleted entry do nothing, where a reused holder would
            // otherwise open the video it showed before.
            holder.note_layout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout note_layout;
        public TextView title, description;
        public ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            note_layout = itemView.findViewById(R.id.note_layout);
        }
    }
}
