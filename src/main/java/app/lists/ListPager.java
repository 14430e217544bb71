package app.lists;

/** A list's paging state; the refresh paths set flag before the list loads again. */
public final class ListPager {
    public boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
