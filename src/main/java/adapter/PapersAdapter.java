/*
 * Binds Paper records into RecyclerView rows that show an optional name and a "Semester" label.
 * Tapping a row passes the paper's location, a derived file name and the Viewpdf class to
 * vm.OpenPdf. The download button passes a download URL built from the same location, with the
 * same file name, to vm.DownloadPdf. Both handlers build the name by identical steps.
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

import models.Paper;

public class PapersAdapter extends RecyclerView.Adapter<PapersAdapter.ViewHolder> {
    ArrayList<Paper> papers;
    public Context mCtx;
    VariousMethods vm = new VariousMethods();
    Class next = Viewpdf.class;
    /**
     * Scratch values rewritten by whichever row's handler runs, always before they are read.
     */
    String name_hyphen, author_hyphen, sem, year;
    String id, pdfUrl, file_name;

    public PapersAdapter(ArrayList<Paper> papers, Context mCtx) {
        this.papers = papers;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View paperView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_papers, parent, false);

        // Return a new holder instance
        return new ViewHolder(paperView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        final Paper paper = papers.get(position);

        // Set item views based on your views and data model
        TextView name = holder.name;
        if(!paper.getName().isEmpty()) {
            name.setVisibility(View.VISIBLE);
            name.setText(paper.getName());
        } else {
            name.setVisibility(View.GONE);
        }

        TextView semester = holder.sem;
        // The semester value appears after a fixed prefix, so "5" displays as "Semester 5".
        semester.setText("Semester " + paper.getSem());

        LinearLayout note_layout = holder.note_layout;
        note_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each run of non-alphanumeric characters in the name becomes a single hyphen and
                // the result is lowercased; semester and year are only lowercased.
                name_hyphen = paper.getName().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();

                sem = paper.getSem().toLowerCase();
                year = paper.getYear().toLowerCase();

                id = paper.getLocation();
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + id;
                // For semester "5", name "Adv. Java" and a year text Y, this gives
                // "semester-5-adv-java-y.pdf", where y is Y lowercased. An empty name leaves a
                // double hyphen, as in "semester-5--y.pdf".
                file_name = "semester-" + sem + "-" + name_hyphen + "-" + year + ".pdf";

                String location = paper.getLocation();

                // OpenPdf receives the raw location, while the download button sends the built
                // URL.
                vm.OpenPdf(location, file_name, mCtx, next);
            }
        });

        ImageButton download = holder.download;
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_hyphen = paper.getName().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();

                sem = paper.getSem().toLowerCase();
                id = paper.getLocation();
                year = paper.getYear().toLowerCase();
                // The location is appended to a fixed download address as a file id.
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + id;
                file_name = "semester-" + sem + "-" + name_hyphen + "-" + year + ".pdf";


                vm.DownloadPdf(pdfUrl, file_name, mCtx);
            }
        });

    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout note_layout;
        public ImageButton download;
        public TextView author;
        public TextView sem;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            sem = v.findViewById(R.id.sem);
            note_layout = v.findViewById(R.id.note_layout);
            download = v.findViewById(R.id.download);
        }

    }
}
