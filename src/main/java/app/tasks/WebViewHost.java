package app.tasks;

import android.webkit.WebView;

import com.albelix.utils.BaseActivity;

/**
 * A screen built around one web view that the app answers through javascript: calls (the
 * purchase page's didUpdateProducts, TaskRunnable kind 0).
 */
public abstract class WebViewHost extends BaseActivity {
    public WebView webView;
}
