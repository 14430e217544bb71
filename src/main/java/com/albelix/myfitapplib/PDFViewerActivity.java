package com.albelix.myfitapplib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.tasks.ClickDispatcher;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

/**
 * Shows the PDF document given as the intent's data (a content: or file: Uri), its pages one under
 * the other at the screen's width. A document that cannot be opened shows a dialog whose OK closes
 * the screen (ClickDispatcher kind 8).
 */
public class PDFViewerActivity extends BaseActivity {
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView pages = new ListView(this);
        pages.setDivider(null);
        setContentView(pages);
        try {
            descriptor = getContentResolver().openFileDescriptor(getIntent().getData(), "r");
            renderer = new PdfRenderer(descriptor);
            final int width = getResources().getDisplayMetrics().widthPixels;
            // Pages are rendered as they come into view, so only those near the screen stay in memory.
            pages.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return renderer.getPageCount();
                }

                @Override
                public Object getItem(int i) {
                    return i;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
                            Bitmap.Config.ARGB_8888);
                    // Pages have no background of their own: white, as on paper.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView image = convertView != null ? (ImageView) convertView
                            : new ImageView(PDFViewerActivity.this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    return image;
                }
            });
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.default_error_title_unknown)
                    .setMessage(R.string.default_error_description_unknown)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new ClickDispatcher(this, 8))
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
