package app.clicks;

/** The page and offset a schedule list request asks for; it travels as the request's tag. */
public final class PageQuery {
    public final int pageId;
    public final int offset;

    public PageQuery(int pageId, int offset) {
        this.pageId = pageId;
        this.offset = offset;
    }
}
