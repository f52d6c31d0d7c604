/*
 * Binds Notification records into RecyclerView rows that show a message, an optional link and a
 * reformatted date. A marker image is visible only on the first row. The date string is parsed
 * with one pattern and displayed with another. Each position is reported as its own item id and
 * view type, so every row sits in a separate recycling pool.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavel.bscit.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import models.Notification;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    ArrayList<Notification> notifications;
    public Context mCtx;

    public NotificationsAdapter(ArrayList<Notification> notifications, Context mCtx) {
        this.notifications = notifications;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View notificationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recycle_new, parent, false);

        // Return a new holder instance
        return new ViewHolder(notificationView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the first (newest) item is marked as new
        if(holder.getLayoutPosition() == 0) {
            holder.new_image.setVisibility(View.VISIBLE);
        } else {
            // Hiding the marker explicitly matters because a reused holder may still show it from
            // an earlier bind.
            holder.new_image.setVisibility(View.GONE);
        }

        final Notification newspost = notifications.get(position);

        // The input is day-month-year separated by hyphens, and the output is the day, a
        // three-letter month name and the year. Locale.US keeps month names in English whatever
        // the device locale.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        DateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // The calendar starts at the current time, so if parsing fails the stack trace is printed
        // and the current date is displayed instead.
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(newspost.getNdate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Set item views based on your views and data model
        TextView link = holder.link;
        if(!newspost.getNlink().isEmpty()) {
            link.setVisibility(View.VISIBLE);
            link.setText(newspost.getNlink());
        } else {
            link.setVisibility(View.GONE);
        }

        TextView date = holder.date;
        date.setText(displayFormat.format(c.getTime()));

        TextView msg = holder.msg;
        msg.setText(newspost.getNmsg());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Ids equal positions, so an item's id changes if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because every position has a distinct view type, RecyclerView reuses a holder only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView msg;
        public TextView link;
        public ImageView link_image;
        public ImageView new_image;

        public ViewHolder(View v) {
            super(v);
            msg = v.findViewById(R.id.msg);
            link = v.findViewById(R.id.link);
            date = v.findViewById(R.id.date);
            new_image = v.findViewById(R.id.new_image);
        }

    }
}
