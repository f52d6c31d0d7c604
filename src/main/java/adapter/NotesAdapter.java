/*
 * Binds Note records into RecyclerView rows that show an optional name, an optional author
 * prefixed with a hyphen, and the subject. Tapping a row passes the note's location, a derived
 * file name and the Viewpdf class to vm.OpenPdf. The download button passes a download URL built
 * from the location, plus the same file name, to vm.DownloadPdf. Both handlers derive the file
 * name by identical rules, so opening and downloading a note produce one name.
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

import models.Note;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {
    ArrayList<Note> notes;
    public Context mCtx;
    VariousMethods vm = new VariousMethods();
    Class next = Viewpdf.class;
    /**
     * Scratch values shared by the handlers of all rows and rewritten on every click before they
     * are read.
     */
    String name_hyphen, author_hyphen, sub;
    String id, pdfUrl, file_name;

    public NotesAdapter(ArrayList<Note> notes, Context mCtx) {
        this.notes = notes;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View noteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notes, parent, false);

        // Return a new holder instance
        return new ViewHolder(noteView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        final Note note = notes.get(position);

        // Set item views based on your views and data model
        TextView name = holder.name;
        // Visibility is set in both branches because a recycled row keeps the previous item's
        // state.
        if(!note.getName().isEmpty()) {
            name.setVisibility(View.VISIBLE);
            name.setText(note.getName());
        } else {
            name.setVisibility(View.GONE);
        }

        TextView author = holder.author;
        if(!note.getAuthor().isEmpty()) {
            author.setVisibility(View.VISIBLE);
            // The author appears after a leading hyphen, so "A. B." displays as "-A. B.".
            author.setText("-" + note.getAuthor());
        } else {
            author.setVisibility(View.GONE);
        }

        TextView subject = holder.sub;
        subject.setText(note.getSubject());

        LinearLayout note_layout = holder.note_layout;
        note_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and author turn each run of non-alphanumeric characters into one hyphen and
                // are lowercased; "A. B." becomes "a-b-", and the final dot leaves a trailing
                // hyphen.
                name_hyphen = note.getName().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();
                Log.e("Name", name_hyphen);

                author_hyphen = note.getAuthor().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();
                Log.e("Name", author_hyphen);

                // The subject is only lowercased, so any spaces or symbols in it stay in the file
                // name.
                sub = note.getSubject().toLowerCase();

                id = note.getLocation();
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + id;

                // Empty parts are left out, so the name never contains a doubled hyphen. With
                // subject "DBMS", name "Unit 1" and author "A. B.", the last branch gives
                // "dbms-unit-1-a-b-.pdf". With no author the result is "dbms-unit-1.pdf", and with
                // neither name nor author it is "dbms.pdf".
                if(note.getName().isEmpty() && note.getAuthor().isEmpty()) {
                    Log.e("If 3", "I am here");
                    file_name = sub + ".pdf";
                } else if(note.getAuthor().isEmpty()) {
                    Log.e("If 1", "I am here");
                    file_name = sub + "-" + name_hyphen + ".pdf";
                } else if(note.getName().isEmpty()) {
                    Log.e("If 2", "I am here");
                    file_name = sub + "-" + author_hyphen + ".pdf";
                } else {
                    file_name = sub + "-" + name_hyphen + "-" + author_hyphen + ".pdf";
                }

                String location = note.getLocation();

                // OpenPdf receives the raw location rather than a download URL, unlike the
                // download button.
                vm.OpenPdf(location, file_name, mCtx, next);
            }
        });

        ImageButton download = holder.download;
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_hyphen = note.getName().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();
                Log.e("Name", name_hyphen);

                author_hyphen = note.getAuthor().replaceAll( "[^a-zA-Z0-9]+" , "-" ).toLowerCase();
                Log.e("Name", author_hyphen);

                sub = note.getSubject().toLowerCase();

                id = note.getLocation();
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + id;

                // These are the same file-name rules as the row click, so a downloaded note gets
                // the name used when it is opened.
                if(note.getName().isEmpty() && note.getAuthor().isEmpty()) {
                    Log.e("If 3", "I am here");
                    file_name = sub + ".pdf";
                } else if(note.getAuthor().isEmpty()) {
                    Log.e("If 1", "I am here");
                    file_name = sub + "-" + name_hyphen + ".pdf";
                } else if(note.getName().isEmpty()) {
                    Log.e("If 2", "I am here");
                    file_name = sub + "-" + author_hyphen + ".pdf";
                } else {
                    file_name = sub + "-" + name_hyphen + "-" + author_hyphen + ".pdf";
                }

                vm.DownloadPdf(pdfUrl, file_name, mCtx);
            }
        });

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout note_layout;
        public ImageButton download;
        public TextView author;
        public TextView sub;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            author = v.findViewById(R.id.author);
            sub = v.findViewById(R.id.subject);
            note_layout = v.findViewById(R.id.note_layout);
            download = v.findViewById(R.id.download);
        }

    }
}
