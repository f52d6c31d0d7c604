/*
 * Binds Practical records into RecyclerView rows that show only the subject. Tapping a row passes
 * the record's location, a file name derived from the subject and the Viewpdf class to vm.OpenPdf.
 * The download button passes a download URL built from the same location, with the same file name,
 * to vm.DownloadPdf.
 */
package adapter;

import android.content.Context;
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

import models.Practical;

public class PracticalsAdapter extends RecyclerView.Adapter<PracticalsAdapter.ViewHolder> {
    ArrayList<Practical> practicals;
    public Context mCtx;
    VariousMethods vm = new VariousMethods();
    Class next = Viewpdf.class;
    /**
     * Scratch values shared by all rows and rewritten by each click before use.
     */
    String sub;
    String id, pdfUrl, file_name;

    public PracticalsAdapter(ArrayList<Practical> practicals, Context mCtx) {
        this.practicals = practicals;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View practicalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_practicals, parent, false);

        // Return a new holder instance
        return new ViewHolder(practicalView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        final Practical practical = practicals.get(position);

        // Set item views based on your views and data model

        TextView subject = holder.sub;
        // The subject text is bound unchanged; only the file name lowercases it.
        subject.setText(practical.getSubject());

        LinearLayout note_layout = holder.note_layout;
        note_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sub = practical.getSubject().toLowerCase();

                id = practical.getLocation();
                // The subject is lowercased but not hyphenated, so "Data Mining" gives "data
                // mining-practical.pdf" with its space kept.
                file_name = sub + "-practical.pdf";

                String location = practical.getLocation();

                // OpenPdf receives the raw location; only the download path wraps it in a URL.
                vm.OpenPdf(location, file_name, mCtx, next);
            }
        });

        ImageButton download = holder.download;
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers compute the same name, so a downloaded file matches the one that
                // was opened.
                sub = practical.getSubject().toLowerCase();

                id = practical.getLocation();
                // The location is appended to a fixed download address as a file id.
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + id;
                file_name = sub + "-practical.pdf";

                vm.DownloadPdf(pdfUrl, file_name, mCtx);
            }
        });

    }

    @Override
    public int getItemCount() {
        return practicals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout note_layout;
        public ImageButton download;
        public TextView author;
        public TextView sub;

        public ViewHolder(View v) {
            super(v);
            sub = v.findViewById(R.id.subject);
            note_layout = v.findViewById(R.id.note_layout);
            download = v.findViewById(R.id.download);
        }

    }
}
