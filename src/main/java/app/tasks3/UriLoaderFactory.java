package app.tasks3;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/** Makes the fetcher that reads one local Uri. */
public interface UriLoaderFactory {
    DataFetcher newUriFetcher(Uri uri);
}
