package tiles;

/**
 * A widget tile whose content carries the link it opens (ClickHandler mode 14).
 */
public class WidgetBlock {
    public Content content;

    public static class Content {
        public Object link;
    }
}
