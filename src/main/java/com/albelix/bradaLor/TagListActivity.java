/*
 * Lists BradaLor items that can be narrowed by tag filters, under a header built from an optional
 * playItem. onCreate reads articleId, bradaLorId and filterConfigId from the intent, wires the
 * filter button, list and refresh layout, and posts a runnable to start loading. loadItems first
 * fetches the filter sections, and once sections is set it sends the item query built from the
 * selected tags. updateFilterButton restyles the button by whether any tag is selected, and
 * bindPlayItemViews fills or hides each header view from playItem.
 */
package com.albelix.bradaLor;

import app.club.AppSession;

import app.clicks.ClickActionListener;
import app.clicks.ImageTarget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bh.ItemAdapter;

import com.bumptech.glide.RequestBuilder;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.module.BradaLorModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PushSettings;
import com.albelix.views.ListItemDecoration;

import hh.ApiRequestBuilder;

import java.util.ArrayList;

import kf.ApiRequestImpl;

import org.json.JSONArray;

import app.core.ApiRequest;

import app.tasks3.TaskDispatcher;

import app.events2.EventDispatcher;

import app.bradalor.ui.MultiCallback;
import app.bradalor.ui.BradaLorRunnable;

import app.bradalor.model.TagItem;

public class TagListActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public String bradaLorId = null;
    /**
     * Filter sections of TagGroupSection objects; null means they have not been loaded, and that
     * decides which request loadItems sends.
     */
    public ArrayList sections;
    public ItemAdapter adapter;
    /**
     * Optional item shown as the header; its filterKey and filterValue add one fixed filter to the
     * item query.
     */
    public TagItem playItem;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MFRobotoTextView filterButton;
    public FlashMessage flashMessage;
    public String filterConfigId;
    public String articleId;

    /**
     * Runs in two modes. While sections is null, it requests the filter sections for articleId.
     * Once they exist, it sends the item query built from the selected filters. Both modes add
     * accountId, filterConfigId, bradalorId when non-null, plus the "client_" extras.
     */
    public final void loadItems() {
        if (sections == null) {
            final String articleId = this.articleId;
            // The TaskDispatcher is the callback given to the sections request.
            final TaskDispatcher callback = new TaskDispatcher(this, 14);
            final ApiRequestBuilder builder = new ApiRequestBuilder(callback, 2);
            builder.articleId = articleId;
            // Here addParam takes the value first and the key second, the reverse of putParam in
            // the item query below.
            final String accountId = AppSession.getAccountId();
            if (accountId != null) {
                builder.addParam(accountId, "accountId");
            }
            final String filterConfigId = this.filterConfigId;
            if (filterConfigId != null) {
                builder.addParam(filterConfigId, "filterConfigId");
            }
            final String bradaLorId = this.bradaLorId;
            if (bradaLorId != null) {
                // The parameter key is "bradalorId", with a lowercase f, unlike the "bradaLorId"
                // intent extra.
                builder.addParam(bradaLorId, "bradalorId");
            }
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (key.startsWith("client_") && extras.get(key) != null) {
                        builder.addParam(extras.get(key), key);
                    }

                }
            }
            // Returns right after sending, so one call sends only one of the two requests.
            builder.send();
            return;
        }
        ApiRequest request = new ApiRequestImpl(new MultiCallback(this, 6));
        ArrayList sectionList = this.sections;
        if (sectionList != null) {
            for (Object obj : sectionList) {
                TagGroupSection section = (TagGroupSection) obj;
                // Each selected item adds its id followed by its relativeTagIds. For a section
                // "s1" where item "a" is selected with related tags "b" and "c" and item "d" is
                // not, the request gets s1 = ["a","b","c"].
                ArrayList itemsArray = new ArrayList();
                for (TagGroupListItem item : section.items) {
                    if (item.isSelected) {
                        itemsArray.add(item.id);
                        for (String tagId : item.relativeTagIds) {
                            itemsArray.add(tagId);
                        }
                    }
                }
                // A section with nothing selected adds no parameter at all, not an empty array.
                if (!itemsArray.isEmpty()) {
                    request.putParam(section.id, new JSONArray(itemsArray));
                }
            }
        }
        // The "client_" extras are put after the section filters and before the playItem filter.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putParam(key, extras.get(key));
                }
            }
        }
        final TagItem playItem = this.playItem;
        if (playItem != null) {
            final String filterKey = playItem.filterKey;
            if (filterKey != null) {
                final String filterValue = playItem.filterValue;
                // Both key and value must be non-empty. The value is sent as a one-element JSON
                // array, the same shape as the section filters, so filterKey "level" with
                // filterValue "2" gives level = ["2"].
                if (filterValue != null && filterKey.length() > 0 && this.playItem.filterValue.length() > 0) {
                    ArrayList values = new ArrayList();
                    values.add(this.playItem.filterValue);
                    request.putParam(this.playItem.filterKey, new JSONArray(values));
                }
            }
        }
        final String accountId = AppSession.getAccountId();
        if (accountId != null) {
            request.putParam("accountId", accountId);
        }
        final String configId = this.filterConfigId;
        if (configId != null) {
            request.putParam("filterConfigId", configId);
        }
        final String frontId = this.bradaLorId;
        if (frontId != null) {
            request.putParam("bradalorId", frontId);
        }
        request.send();
        return;
    }

    /**
     * Styles the filter button as active when at least one item in any section is selected: filled
     * background with white text and icons. Otherwise it is outlined in the tint color, which is
     * also the style while sections is still null.
     */
    public final void updateFilterButton() {
        boolean hasFilter = false;

        if (sections != null) {
            for (Object obj : sections) {
                for (TagGroupListItem item : ((TagGroupSection) obj).items) {
                    if (item.isSelected) {
                        hasFilter = true;
                        // The break leaves only the inner loop; the check after it stops the outer
                        // one.
                        break;
                    }
                }
                if (hasFilter) break;
            }
        }

        if (hasFilter) {
            filterButton.setTextColor(0xFFFFFFFF);
            filterButton.setBackground(getDrawable(R.drawable.filter_button_bg));
            
            Drawable[] drawables = filterButton.getCompoundDrawables();
            // Each compound drawable is tinted with SRC_IN, so its shape takes the text color;
            // null slots for unused sides are skipped.
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(
                        filterButton.getContext().getColor(R.color.white),
                        PorterDuff.Mode.SRC_IN));
                }
            }
        } else {
            filterButton.setTextColor(getResources().getColor(R.color.ios_tint));
            filterButton.setBackground(getDrawable(R.drawable.filter_button_border_bg));
            
            Drawable[] drawables = filterButton.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(
                        filterButton.getContext().getColor(R.color.ios_tint),
                        PorterDuff.Mode.SRC_IN));
                }
            }
        }

        // Padding is set again after the background change, converting 3 and 8 dp to pixels. At
        // density 2.75 that gives 8 px vertical and 22 px horizontal, since the cast truncates
        // 8.25 to 8.
        float density = getResources().getDisplayMetrics().density;
        int verticalPadding = (int)(3 * density);
        int horizontalPadding = (int)(8 * density);
        filterButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Fills the header from playItem. The image spans the screen width with a height of 0.56 of
     * that width, and the title, subtitle and description each show only when non-empty. The
     * filter button shows only when bradaLorId is set.
     */
    public final void bindPlayItemViews() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // show playItem as the header
        ImageView imageView = (ImageView) findViewById(R.id.mf_palyitem_image);
        // On a 1080 px wide screen the image height is (int)(1080 * 0.56) = 604 px.
        LinearLayout.LayoutParams calculatedHeightLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (width* 0.56));
        if (imageView != null) {
            imageView.setLayoutParams(calculatedHeightLP);
        }

        // A URL must be longer than five characters to be loaded; a shorter or missing one hides
        // the image.
        if (playItem != null && playItem.imageUrl != null && playItem.imageUrl.length() > 5) {
            imageView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(playItem.imageUrl);
            // Glide is not started for an activity that is finishing or destroyed, and in that
            // case the image stays visible but unloaded.
            if (!isFinishing() && !isDestroyed()) {
                RequestBuilder lt = com.bumptech.glide.Glide.with(this).asDrawable().load(uri);
                lt.into(new ImageTarget(imageView, 5));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView titleView = findViewById(R.id.mf_playitem_title);
        if (playItem != null && playItem.title != null && playItem.title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(playItem.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView subView = findViewById(R.id.sub_view);
        if (playItem != null && playItem.subtitle != null && playItem.subtitle.length() > 0) {
            subView.setVisibility(View.VISIBLE);
            subView.setText(playItem.subtitle);
        } else {
            subView.setVisibility(View.GONE);
        }

        TextView descriptionView = findViewById(R.id.description_view);
        if (playItem != null && playItem.description != null && playItem.description.length() > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(playItem.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        filterButton.setVisibility((this.bradaLorId != null) ? View.VISIBLE : View.GONE);
    }

    /** Empties the list before the items are loaded again. */
    public final void clearItems() {
        adapter.items = null;
        adapter.refresh();
    }

    /** The action bar, whose title ResultTask sets. */
    public androidx.appcompat.app.ActionBar getScanSession() {
        return getSupportActionBar();
    }

    /** Ends the progress a retry showed. */
    public void prepare() {
        hideProgress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_list_activity);
        PushSettings.configure(this, Boolean.TRUE);

        setupToolbar();
        getSupportActionBar().setTitle("");

        // Each id is read from the intent only if nothing set it earlier; if the read throws, the
        // catch leaves the field null.
        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException npe) {
            }
        }

        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException npe) {

            }
        }

        if (filterConfigId == null) {
            try {
                filterConfigId = getIntent().getStringExtra("filterConfigId");
            } catch (NullPointerException npe) {

            }
        }

        // The module is handed to the filter button's click listener.
        BradaLorModule bradaLorModule = (BradaLorModule) getModule();
        filterButton = findViewById(R.id.filter);
        filterButton.setText(getResources().getString(R.string.filter_button_label));
        filterButton.setOnClickListener(new ClickActionListener(14,this, bradaLorModule));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ListItemDecoration());
        // Orientation 1 is vertical, and false keeps the layout from reversing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ItemAdapter(13);
        new ArrayList<>();
        adapter.context = this;
        // The adapter starts with null items, and clearItems sets them back to null.
        adapter.items = null;
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new EventDispatcher(this, 13));


        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // Posted to the refresh layout, so the runnable runs after onCreate returns.
        swipeRefreshLayout.post(new BradaLorRunnable(this, 11));
        getResources().getDisplayMetrics();

    }


}
