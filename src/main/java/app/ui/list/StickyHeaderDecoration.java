/*
 * Draws section headers over a RecyclerView and reserves room for them. getItemOffsets adds the
 * header's size plus its margins to the top or left of any item that starts a new header. onDraw
 * paints the header for each visible child that starts one or that HeaderPositionHelper marks as
 * sticky, translated to bounds that helper computes. Header views come from HeaderViewCache, which
 * shares one ProductInfo with the position helper and DecorationHelper.
 */
package app.ui.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;

import headercache.HeaderViewCache;

import headerlayout.HeaderPositionHelper;

import layout.ProductInfo;

import recycler.BaseItemDecoration;
import recycler.RecyclerState;

import stickyheaders.StickyHeaderAdapter;

public final class StickyHeaderDecoration extends BaseItemDecoration {
    public final StickyHeaderAdapter owner;
    public final HeaderViewCache headerAdapter;
    public final ProductInfo helper;
    public final DecorationHelper helperState;
    public final HeaderPositionHelper headerPainter;
    /**
     * Header bounds kept per adapter position, so onDraw allocates one Rect per position and
     * refills it on later frames.
     */
    public final SparseArray rectCache = new SparseArray();

    public StickyHeaderDecoration(StickyHeaderAdapter owner) {
        // One ProductInfo is shared by the renderer, the header cache and the position helper, so
        // all three read the same layout info.
        ProductInfo layoutInfo = new ProductInfo(22);
        AppHelper dimensions = new AppHelper(20);
        DecorationHelper renderer = new DecorationHelper(layoutInfo, 0);
        HeaderViewCache headerCache = new HeaderViewCache(owner, layoutInfo);
        HeaderPositionHelper positionHelper = new HeaderPositionHelper(owner, headerCache, layoutInfo, dimensions);
        new Rect();
        this.owner = owner;
        headerAdapter = headerCache;
        helper = layoutInfo;
        helperState = renderer;
        headerPainter = positionHelper;
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView rv, RecyclerState state) {
        // The base offsets are set first, and a header then overwrites only top or left.
        super.getItemOffsets(outRect, view, rv, state);
        int position = RecyclerView.J(view);
        // A position of -1 gets no extra offset.
        if (position == -1) {
        } else {

            boolean rtl = ProductInfo.isReverseLayout(rv);
            if (this.headerPainter.hasNewHeader(position, rtl)) {
                View header = this.headerAdapter.getHeaderView(rv, position);
                Rect margins = new Rect();
                AppHelper.readMargins(header, margins);
                // When getOrientation returns 1, the header's height plus top and bottom margins
                // goes into top; otherwise its width plus left and right margins goes into left.
                if (ProductInfo.getOrientation(rv) == 1) {
                    outRect.top = header.getHeight() + margins.top + margins.bottom;
                } else {
                    outRect.left = header.getWidth() + margins.left + margins.right;
                }
            }


        }
    }


    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int recyclerItemCount = recyclerView.getChildCount();
        // Nothing is drawn when the RecyclerView has no children or the header adapter's count is
        // zero or less.
        if (recyclerItemCount <= 0 || this.owner.getCount() <= 0) {
        } else {
            int i = 0;
            while (i < recyclerItemCount) {
                View currentRecyclerView = recyclerView.getChildAt(i);
                int position = RecyclerView.J(currentRecyclerView);
                if (position == -1) {
                } else {
                    int layoutDirection = ProductInfo.getOrientation(recyclerView);
                    boolean shouldPinView = this.headerPainter.hasStickyHeader(currentRecyclerView, layoutDirection, position);
                    // A header is drawn for a child when hasStickyHeader marks it, or when the
                    // child starts a new header.
                    if (shouldPinView || this.headerPainter.hasNewHeader(position, ProductInfo.isReverseLayout(recyclerView))) {
                        View header = this.headerAdapter.getHeaderView(recyclerView, position);
                        Rect headerOffset = (Rect) this.rectCache.get(position);
                        if (headerOffset == null) {
                            headerOffset = new Rect();
                            this.rectCache.put(position, headerOffset);
                        }
                        // initHeaderBounds fills the cached rect with the draw offset, taking into
                        // account whether the header is pinned.
                        this.headerPainter.initHeaderBounds(headerOffset, recyclerView, header, currentRecyclerView, shouldPinView);
                        DecorationHelper renderer = this.helperState;
                        Rect localBounds = renderer.bounds;
                        // save and the restore below keep this clip and translate from carrying
                        // over to the next header or to other drawing.
                        canvas.save();
                        // readMargins must run before set, because set reads the margin from the
                        // same rect before overwriting it. With width 1080, side paddings of 16
                        // and a right margin of 8 under orientation 1, the clip's right edge is
                        // 1080-16-8=1056.
                        if (recyclerView.getLayoutManager().x()) {
                            AppHelper.readMargins(header, localBounds);
                            if (ProductInfo.getOrientation(recyclerView) == 1) {
                                localBounds.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getWidth() - recyclerView.getPaddingRight() - localBounds.right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
                            } else {
                                localBounds.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getWidth() - recyclerView.getPaddingRight(), recyclerView.getHeight() - recyclerView.getPaddingBottom() - localBounds.bottom);
                            }
                            canvas.clipRect(localBounds);
                        }
                        canvas.translate((float) headerOffset.left, (float) headerOffset.top);
                        header.draw(canvas);
                        canvas.restore();
                    }
                }
                i++;
            }
        }
    }
}
