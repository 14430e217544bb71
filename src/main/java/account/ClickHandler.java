/*
 * Handles clicks for a GymActivityHolder, with the kind given at construction choosing the action:
 * kind 0 opens the holder's content, kind 1 starts an unregister request once, and any other kind
 * starts the "unified.login" action with a HomeCallbacks of kind 3 as its callback.
 */
package account;

import android.view.View;

import app.club.AppSession;

import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.PushSettings;
import com.albelix.v2.sessions.repository.MultiHolder;

import content.LocalizedContent;

import java.util.Map;

public final class ClickHandler implements android.view.View.OnClickListener {
  public final int kind;
  public final GymActivityHolder host;

  public ClickHandler(GymActivityHolder host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        GymActivityHolder config = this.host;
        String value = config.content.value;
        // A direct content value wins; a localized value is looked up only when it is null.
        if (value != null) {
          LocalizedContent localizedContent = config.content;
          config.open(value, localizedContent.extra, localizedContent.mode);
        } else {
          String language = AppSession.getInstance().getLanguageCode();
          LocalizedContent content = this.host.content;
          if (content != null) {
            Map<String, String> map = content.localizedValues;
            // Only open when an English fallback exists
            if (map != null && map.get("en") != null) {
              Map<String, String> values = this.host.content.localizedValues;
              String localizedValue = values.get(language);
              // The session language is tried first and English is the fallback, e.g. with
              // language "de" and a map holding only "en", the English value is opened.
              if (localizedValue == null) {
                localizedValue = values.get("en");
              }
              LocalizedContent content2 = this.host.content;
              config.open(localizedValue, content2.extra, content2.mode);
            }
          }
        }
        break;
      case 1:
        Boolean bool = Boolean.FALSE;
        GymActivityHolder config2 = this.host;
        // requestInProgress blocks repeat taps: while it is true, clicks do nothing; the flag is
        // set and the state refreshed before the request starts.
        if (!config2.requestInProgress) {
          config2.requestInProgress = true;
          config2.updateState(config2.state);
          PushSettings.unregister(null, new MultiHolder(18, config2, bool, false));
        }
        break;
      default:
        ActionDispatcher.getInstance().start(this.host.f(), "unified.login", null, null, new HomeCallbacks(this.host, 3));
        break;
    }
  }
}
