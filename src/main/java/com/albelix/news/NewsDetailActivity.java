package com.albelix.news;

import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;

import app.network.ApiException;
import app.network.BaseRequest;

import com.albelix.eventTypeList.DetailUrlWebViewClient;
import com.albelix.info.CallbackDispatcher;
import com.albelix.mfClass.MfActionRunnable;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.UrlUtils;

/**
 * One article of the club's news: the News item passed under "News" (its id, the news base url
 * and the style sheet) is loaded through NewsArticleRequest and shown in a web view in the
 * news_detal page template. Links in it are routed by DetailUrlWebViewClient, app links back to
 * handleAppLink. A failed load shows in the flash message.
 */
public class NewsDetailActivity extends BaseActivity {
    public News news;
    public String articleId;
    public NewsArticle article;
    public WebView webView;
    /** Hears the article request (type 7): results come back to onNewsFetched / onActionFailed. */
    public final CallbackDispatcher callback = new CallbackDispatcher(this, 7);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);
        setupToolbar();
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new DetailUrlWebViewClient(this, 2));
        news = (News) getIntent().getSerializableExtra("News");
        if (news != null) {
            articleId = news.getId();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(news.getTitle());
            }
            loadArticle();
        }
    }

    public void loadArticle() {
        showProgress();
        new NewsArticleRequest(news.newsBaseUrl + articleId, callback).execute();
    }

    /** The article arrived (on the UI thread): MfActionRunnable 14 binds it and logs the view. */
    public void onNewsFetched(NewsArticle article, BaseRequest request) {
        new MfActionRunnable(callback, request, request, 14, true).run();
    }

    /** The load failed (on the UI thread): MfActionRunnable 15 shows the error and logs it. */
    public void onActionFailed(ApiException error, BaseRequest request) {
        new MfActionRunnable(callback, error, request, 15, true).run();
    }

    /** Shows article in the page template, with the club's style sheet. */
    public void bindArticle() {
        if (getSupportActionBar() != null && article.title != null) {
            getSupportActionBar().setTitle(article.title);
        }
        String page = detailPage(this, news.defaultCssUrl, article.body);
        if (page != null) {
            webView.loadDataWithBaseURL(news.newsBaseUrl, page, "text/html", "UTF-8", null);
        }
    }

    /**
     * The detail page template (R.raw.news_detal) with the style sheet and body filled in; null when
     * the template cannot be read. The news, info and event-type details share it.
     */
    public static String detailPage(android.content.Context context, String css, String body) {
        String template;
        try {
            template = UrlUtils.readStream(context.getResources().openRawResource(R.raw.news_detal));
        } catch (IOException e) {
            return null;
        }
        // String.replace throws on a null replacement, so a missing value becomes "".
        return template.replace("[CSS_FILE]", css != null ? css : "").replace("[BODY]", body != null ? body : "");
    }

    /** Records that the member read the article, with the request that loaded it. */
    public void logArticleView(BaseRequest request) {
        EventBuilder event = createEvent();
        event.setAttribute(articleId, "sourceId");
        event.addProperty("newsArticleId", articleId);
        event.addProperty("newsArticleName", article != null ? article.title : null);
        if (request != null) {
            event.addRequestInfo(request.url, "url");
            event.addRequestInfo(request.duration, "duration");
        }
        event.build();
        event.send();
    }

    /** An app link clicked in the article. */
    public void handleAppLink(String url) {
        openAppLink(url);
    }
}
