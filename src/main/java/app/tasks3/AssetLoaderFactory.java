package app.tasks3;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

/** Makes the fetcher that reads one asset path. */
public interface AssetLoaderFactory {
    DataFetcher newAssetFetcher(AssetManager assetManager, String path);
}
