/*
 * Displays a PDF whose URI arrives in the "path" extra under the title given by "file_name", keeps
 * a page counter current, and offers a share action that sends the same URI to other apps.
 */
package com.pelsavel.bscit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class PDFviewer extends AppCompatActivity implements OnPageChangeListener {
    PDFView pdfView;
    Integer pageNumber = 0;
    String pdfFileName;
    TextView page_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);
        page_no = findViewById(R.id.page_no);
        pdfFileName = getIntent().getExtras().getString("file_name");
        setTitle(pdfFileName);

        pdfView = findViewById(R.id.pdfview);
        Uri pdfFile = Uri.parse(getIntent().getExtras().getString("path"));

        // pageNumber is still 0 here, so the document opens on its first page, and this activity
        // receives page-change events.
        pdfView.fromUri(pdfFile).defaultPage(pageNumber).onPageChange(this).load();

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Pages are zero-based, so page 0 of 12 shows as "1/12".
        page_no.setText((page + 1) + "/" + pageCount);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pdfviewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share_file) {


            // The URI is parsed again from the Intent and attached as EXTRA_STREAM with a PDF MIME
            // type, so the chooser offers apps that accept PDFs.
            Uri pdfFile = Uri.parse(getIntent().getExtras().getString("path"));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM,pdfFile);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    public static void shareApp(Context context) {
    }
}
