/*
 * Binds a list of Blackbook records into RecyclerView rows, each showing a name and an optional
 * short description. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it
 * from the record at that position. It also attaches two click handlers. Tapping the row passes
 * the record's location, a derived file name and the Viewpdf class to vm.OpenPdf. The download
 * button builds a download URL from the same location and passes it with the same file name to
 * vm.DownloadPdf.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavel.bscit.R;
import com.pelsavel.bscit.Viewpdf;

import helper.VariousMethods;

import java.util.ArrayList;

import models.Blackbook;

public class BlackbooksAdapter extends RecyclerView.Adapter<BlackbooksAdapter.ViewHolder> {
    ArrayList<Blackbook> blackbooks;
    public Context mCtx;
    VariousMethods vm = new VariousMethods();
    Class next = Viewpdf.class;
    /**
     * Scratch values shared by the click handlers of every row; each handler assigns them before
     * reading, so nothing carries over between clicks.
     */
    String title_hyphen;
    String id, pdfUrl, file_name;

    public BlackbooksAdapter(ArrayList<Blackbook> blackbooks, Context mCtx) {
        this.blackbooks = blackbooks;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View blackbookView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_blackbooks, parent, false);

        // Return a new holder instance
        return new ViewHolder(blackbookView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        final Blackbook blackbook = blackbooks.get(position);

        // Set item views based on your views and data model
        TextView shortdesc = holder.shortdesc;
        // Both branches set visibility because row views are recycled; without the VISIBLE branch,
        // a row reused after an empty description would stay hidden.
        if(!blackbook.getShortdesc().isEmpty()){
            shortdesc.setVisibility(View.VISIBLE);
            shortdesc.setText(blackbook.getShortdesc());
        } else {
            shortdesc.setVisibility(View.GONE);
        }

        TextView name = holder.name;
        name.setText(blackbook.getName());

        LinearLayout note_layout = holder.note_layout;
        note_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each run of non-alphanumeric characters collapses to one hyphen, and the result
                // is lowercased: "Data Structures & Algo" becomes "data-structures-algo", giving
                // "data-structures-algo.pdf".
                title_hyphen = blackbook.getName().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();

                Log.e("Location", blackbook.getLocation());
                file_name = title_hyphen + ".pdf";
                String location = blackbook.getLocation();

                // OpenPdf receives the raw location, unlike the download button, which sends a
                // built URL.
                vm.OpenPdf(location, file_name, mCtx, next);
            }
        });

        ImageButton download = holder.download;
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_hyphen = blackbook.getName().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();

                id = blackbook.getLocation();
                // The location is treated as a file id and appended to a fixed download address.
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + id;
                file_name = title_hyphen + ".pdf";

                vm.DownloadPdf(pdfUrl, file_name, mCtx);
            }
        });

    }

    @Override
    public int getItemCount() {
        return blackbooks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout note_layout;
        public ImageButton download;
        public TextView author;
        public TextView shortdesc;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            shortdesc = v.findViewById(R.id.shortdesc);
            note_layout = v.findViewById(R.id.note_layout);
            download = v.findViewById(R.id.download);
        }

    }
}
