/*
 * Routes link taps inside a detail-page WebView: links that UrlUtils reports as app links go to
 * the hosting detail activity, and every other link goes through handleUrl, which sends tel,
 * mailto and .pdf links to outside apps and opens anything else in ActivityWebView. The pageType
 * passed at construction fixes which activity class host is cast to, so the two must match.
 */
package com.albelix.eventTypeList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albelix.info.InfoDetailActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.news.NewsDetailActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.UrlUtils;

import app.host.ParcelHelper;

public final class DetailUrlWebViewClient extends WebViewClient {

    public final int pageType;
    public final BaseActivity host;

    public DetailUrlWebViewClient(BaseActivity host, int pageType) {
        super();
        this.pageType = pageType;
        this.host = host;
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 0 means EventTypeDetailActivity, 1 InfoDetailActivity, 2 NewsDetailActivity and any
        // other value RewardDetailActivity; a host of a different class throws ClassCastException
        // on the first app link.
        switch (pageType) {
            case 0:
                if (UrlUtils.isAppLink(url)) {
                    ((EventTypeDetailActivity)this.host).handleAppLink(url);
                }
                else {
                    return handleUrl(view, url);
                }

                // Returning true tells the WebView not to load the app link itself.
                return true;
            case 1:
                if (UrlUtils.isAppLink(url)) {
                    ((InfoDetailActivity)this.host).handleAppLink(url);
                }
                else {
                    return handleUrl(view, url);
                }

                return true;
            case 2:
                if (UrlUtils.isAppLink(url)) {
                    ((NewsDetailActivity)this.host).handleAppLink(url);
                }
                else {
                    return handleUrl(view, url);
                }

                return true;
            default:
                if (UrlUtils.isAppLink(url)) {
                    ((RewardDetailActivity)this.host).handleAppLink(url);
                }
                else {
                    return handleUrl(view, url);
                }

                return true;
        }
    }

    public final boolean handleUrl(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // ACTION_DIAL only fills the number into a dialer; no call is placed without the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // The activity is started through App.instance rather than the WebView's context, so
            // it is given its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // NOP
            }
            // If no app takes the intent, the exception is dropped and true is still returned, so
            // the tap does nothing visible.
            return true;
        } else if (url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));

            if (mt.getTo() != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, mt.getTo().split(","));
            }
            intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
            intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
            if (mt.getCc() != null) {
                intent.putExtra(Intent.EXTRA_CC, mt.getCc().split(","));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // NOP
            }
            return true;
        } else if (url.endsWith(".pdf")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            // The chooser lets the user pick a PDF viewer each time.
            Intent j = Intent.createChooser(intent, "Open File");
            j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(j);
            } catch (ActivityNotFoundException e) {
                // NOP
            }
            return true;
        } else {
            // open in the in-app web view activity
            Intent intent = new Intent(view.getContext(), ActivityWebView.class);
            WebModule wm = new WebModule();
            wm.setWebViewUrl(url);
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, wm));
            view.getContext().startActivity(intent);
            return true;
        }
    }
}
