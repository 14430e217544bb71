/*
 * Dialog button listener that opens a link: the given url when it is non-null, otherwise the Play
 * Store details page for the package name. Every action value takes the same path.
 */
package com.albelix.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

final public class PlayStoreLinkListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final String url;
    public final String packageName;

    public PlayStoreLinkListener(int action, String url, String packageName) {
        this.action = action;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    final public void onClick(DialogInterface dialogInterface, int j)
    {
        switch (action) {
            case 0: {
                Intent intent;
                // A null url falls back to a details page built from packageName; for example,
                // package x.y gives a details link ending in id=x.y.
                if (url != null)
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                else
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                // The intent is launched from App.instance rather than from the dialog's activity,
                // with this flag set on it first.
                intent.setFlags(268435456);
                App.instance.startActivity(intent);
            }
            break;

            default: {
                Intent intent = null;
                if (url != null)
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                else
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.setFlags(268435456);
                App.instance.startActivity(intent);
            }
            break;
        }
    }
}
