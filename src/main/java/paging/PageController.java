package paging;

import androidx.viewpager.widget.ViewPager;

/** Moves a ViewPager between its pages; utils.TaskRunnable's default kind goes back to the first. */
public final class PageController {
    public final ViewPager pager;

    public PageController(ViewPager pager) {
        this.pager = pager;
    }

    public void setPage(int page) {
        pager.setCurrentItem(page);
    }
}
