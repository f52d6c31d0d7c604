/*
 * Binds Post records into RecyclerView rows that show a title, an optional excerpt and a featured
 * image, and opens the post's permalink when a row is tapped. Title, excerpt, image URL and
 * permalink all pass through stripHtml, which turns HTML markup and entities into plain text.
 * Picasso loads the image into the row's ImageView. The tap hands the permalink to whatever
 * activity handles a view intent for that URI.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavel.bscit.R;
import com.pelsavel.bscit.Viewpdf;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import helper.VariousMethods;

import java.util.List;

import models.Media;
import models.Post;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder>{

    VariousMethods vm = new VariousMethods();
    List<Post> posts;
    public Context mCtx;
    Class next = Viewpdf.class;
    String title, permalink, excerpt;

    public PostsAdapter(List<Post> posts, Context mCtx) {
        this.posts = posts;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_posts, parent, false);

        // Return a new holder instance
        return new ViewHolder(postView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        final Post post = posts.get(position);

        // Set item views based on your views and data model
        TextView shortdesc = holder.shortdesc;
        // Visibility is set in both branches because recycled rows keep the previous post's state.
        // An excerpt holding only markup still passes this check, since the raw string is tested
        // before stripping.
        if(!post.getExcerpt().isEmpty()){
            shortdesc.setVisibility(View.VISIBLE);
            shortdesc.setText(stripHtml(post.getExcerpt()));
        } else {
            shortdesc.setVisibility(View.GONE);
        }

        TextView name = holder.name;
        name.setText(stripHtml(post.getTitle()));

        ImageView featured = holder.featured;
        Media media = post.getMedia();

        // The image URL goes through stripHtml so entities such as "&amp;" become plain characters
        // before loading. NO_CACHE skips the disk cache lookup, so every bind fetches the image
        // from the network.
        Picasso.with(mCtx)
                .load(stripHtml(media.getMedium_large()))
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(featured);


        LinearLayout note_layout = holder.note_layout;
        note_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permalink is stripped first, so encoded characters such as "&amp;" in its
                // query become "&" before parsing.
                Uri uri = Uri.parse(stripHtml(post.getPermalink()));
                // ACTION_VIEW lets the system choose an app, such as a browser, to handle the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mCtx.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use
     * the one-argument form. For example, "A &amp; B<br>" comes back as "A & B" followed by a
     * newline.
     */
    public String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout note_layout;
        public TextView author;
        public TextView shortdesc;
        public ImageView featured;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            shortdesc = v.findViewById(R.id.shortdesc);
            note_layout = v.findViewById(R.id.note_layout);
            featured = v.findViewById(R.id.imageView);
        }

    }
}
