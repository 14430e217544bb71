package tiles;

/**
 * A tile that opens a link (ClickHandler mode 13).
 */
public class LinkTile {
    public String url;
}
