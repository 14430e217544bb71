package com.albelix.myfitapplib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
        try {
            descriptor = getContentResolver().openFileDescriptor(getIntent().getData(), "r");
            renderer = new PdfRenderer(descriptor);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
                        Bitmap.Config.ARGB_8888);
                // Pages have no background of their own: white, as on paper.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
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
