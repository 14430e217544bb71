/*
 * Sends one authenticated API request whose integer mode picks the URL, the extra parameters and
 * how the reply is read. Each constructor fixes the mode, and most also set url and sometimes
 * early parameters; addDefaultParams and addParam then add or rewrite parameters by mode. On
 * success, handleSuccessResponse parses the JSON into club, news, info, location, account, module
 * or deep-link objects for the listener. Otherwise it fills the shared getError() object and sends
 * it to the listener, directly or through handleErrorResponse. Several modes also write flags to
 * the AppSession preferences.
 */
package app.club;

import android.net.Uri;

import androidx.compose.runtime.q2_2;

import com.albelix.gsActivity.entity.GsIdentitySettings;
import com.albelix.info.Info;
import com.albelix.locationFinder.Location;
import com.albelix.module.LoginSettings;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.News;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.EventType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

import app.account.AccountInfo;
import app.account.IdentityProviderConfig;
import identity.AppSyncConfig;
import model.Club;
import app.network.ApiException;
import app.network.AuthenticatedRequest;
import app.network.RequestContext;
import app.status.UpdateStatus;

/**
 * AppConfigRequest: multi-purpose API request; the mode selects the endpoint,
 * the parameters and how the response is parsed.
 */
public final class AppConfigRequest extends AuthenticatedRequest {
   /**
    * Every switch in this class branches on this value, and since it is final a request keeps one
    * mode for life. Constructors without a mode argument pin it: 7 for an account path, 11 for
    * events, 12 for a path, 14 for a club id and 16 for a module id.
    */
   public final int mode;
   private void dismissError(ApiException error) {
   }
   private void notifyError(ApiException error) {
   }
   private void retryRequest(ApiException error) {
   }
   private void logFailure(ApiException error) {
   }
   private void finishRequest(ApiException error) {
   }
   
   private void parseConfig(JSONObject object) {
	   
   }
   private void parseSettings(JSONObject object) {
      
   }

   /** addParam under the name UiTaskRunnable uses. */
   public void put(String key, Object value) {
      this.addParam(key, value);
   }

   /** A number parameter, value first, as UiTaskRunnable passes it. */
   public void putInt(Object value, String name) {
      // The value's static type is Object, not String, so this call cannot bind to the
      // addParam(String, String) override below, and the mode-11 rURL masking never applies to it.
      this.addParam(name, value);
   }

   /** A number parameter, name first, as ResultTask passes the module id. */
   public void putInt(String name, int value) {
      this.addParam(name, value);
   }

   /** A number parameter, name first, as ApiResultTask passes the module id. */
   public void putValue(String name, int value) {
      this.addParam(name, value);
   }

   /**
    * Unlike the byte-marker constructor, this one sets only mode and leaves url as the superclass
    * sets it.
    */
   public AppConfigRequest(RequestContext context, int mode, char marker) {
      super(context);
      this.mode = mode;
   }

   @Override
   public void addParam(String key, String value) {
      // Only mode 11 with the key rURL is rewritten; every other mode or key goes straight to the
      // superclass unchanged.
      switch (this.mode) {
         case 11:
            if (key.equals("rURL")) {
               // Mask the password query parameter before the URL is sent.
               try {
                  // Rebuilds the URL with its query cleared, then re-adds each distinct parameter
                  // name. For a name that repeats, getQueryParameter returns only the first value.
                  // For example, ?user=a&pw=abc becomes ?user=a&pw=XXXXXX.
                  Uri uri = Uri.parse(value);
                  Set<String> names = uri.getQueryParameterNames();
                  android.net.Uri.Builder builder = uri.buildUpon().clearQuery();
                  Iterator<String> iterator = names.iterator();

                  while (true) {
                     if (!iterator.hasNext()) {
                        // The value is replaced only when the loop finishes. If parsing or
                        // rebuilding throws, value keeps the string as passed in and is still
                        // added below.
                        value = builder.build().toString();
                        break;
                     }

                     String name = iterator.next();
                     // A pw value of any length, including an empty one, becomes the same fixed
                     // mask.
                     if (name.equals("pw")) {
                        builder.appendQueryParameter(name, "XXXXXX");
                     } else {
                        builder.appendQueryParameter(name, uri.getQueryParameter(name));
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               super.addParam(key, value);
            } else {
               super.addParam(key, value);
            }
            break;
         default:
            super.addParam(key, value);
      }
   }

   @Override
   public final void handleErrorResponse(ApiException error) {
      // Branches pass either this method's argument or the shared getError() object to the
      // listener, and the two differ when a caller passes some other ApiException. Modes 1, 2, 3,
      // 6 and 11 report nothing here. Mode 4 only marks consent as dirty. Modes 0, 7, 8, 14 to 17
      // and the default call the listener without a null check, so those requests need a listener
      // set.
      switch (this.mode) {
         case 0:
            this.listener.onErrorResponse(this, this.getError());
            return;
         case 1:
         case 2:
         case 3:
            return;
         case 4:
            AppSession session = AppSession.getInstance();
            // commit writes the flag at once. The mode-4 success branch sets the same key back to
            // false.
            session.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", true);
            session.getEditor().commit();
            return;
         case 5:
            // Only code 1008 is changed: the code stays, but the title and description become the
            // INFO_DETAIL_404 strings. Modes 10 and 13 repeat this rule.
            if (this.getError().getCode() == 1008) {
               this.getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
               this.getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
            }

            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            return;
         case 7:
            // After notifying, control falls into case 6 and returns.
            this.listener.onErrorResponse(this, error);
         case 6:
            return;
         case 8:
            this.listener.onErrorResponse(this, error);
            return;
         case 9:
            if (this.listener != null) {
               this.listener.onErrorResponse(this, error);
            }
            return;
         case 10:
            if (this.getError().getCode() == 1008) {
               this.getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
               this.getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
            }

            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            return;
         case 11:
            return;
         case 12:
            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            return;
         case 13:
            if (this.getError().getCode() == 1008) {
               this.getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
               this.getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
            }

            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            return;
         case 14:
            // Only missing parts are filled. A title or description already on the error is kept,
            // so server-supplied text takes priority over the defaults. Mode 17 and the default
            // branch use the same fallback.
            if (!error.hasError()) {
               error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
            }

            if (!error.hasDescription()) {
               error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
            }

            this.listener.onErrorResponse(this, error);
            return;
         case 15:
            this.listener.onErrorResponse(this, error);
            return;
         case 16:
            this.listener.onErrorResponse(this, error);
            return;
         case 17:
            if (!error.hasError()) {
               error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
            }

            if (!error.hasDescription()) {
               error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
            }

            this.listener.onErrorResponse(this, error);
            return;
         // Reached by mode 18 and by any mode without its own case.
         default:
            if (!error.hasError()) {
               error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
            }

            if (!error.hasDescription()) {
               error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
            }

            this.listener.onErrorResponse(this, error);
      }
   }

   @Override
   public final void handleSuccessResponse(JSONObject object) {
      // Each mode reads its own response shape. Most branches catch parse exceptions and turn a
      // missing result into error code 1004 or 1005, sent on through handleErrorResponse or
      // straight to the listener.
      switch (this.mode) {
         case 0:
            try {
               // The new AppSession is not kept here. The listener receives Boolean.TRUE, and an
               // exception during construction is reported with the current getError() contents.
               new AppSession(object);
               this.listener.onSuccessResponse(this, Boolean.TRUE);
            } catch (Exception e) {
               e.printStackTrace();
               this.listener.onErrorResponse(this, this.getError());
            }
            break;
         case 1: {
            JSONObject config = null;
            String baseUrl = null;
            String cssUrl = null;

            // The labeled block lets a missing config or baseUrl skip the cssUrl read. Both then
            // stay null and are still set on every item. If only defaultCssUrl is missing, baseUrl
            // keeps its value.
            readConfig: {
               try {
                  config = object.optJSONObject("config");
                  baseUrl = config.getString("baseUrl");
               } catch (JSONException | NullPointerException e) {
                  break readConfig;
               }

               try {
                  cssUrl = config.getString("defaultCssUrl");
               } catch (JSONException | NullPointerException e) {
               }
            }

            int count;
            try {
               // Flattens grouped data: each group adds a header Info built with true, followed by
               // one Info per item built with false that carries the URLs. For example, groups
               // with 2 and 0 items give [header, item, item, header]. A group without an items
               // array is skipped whole. A failure partway through the items keeps the header and
               // the items before it.
               JSONArray data = object.getJSONArray("data");
               count = data.length();
               // An empty or missing data array shows the no-data error. A non-empty array never
               // does, even when every group is skipped, so the listener can receive an empty
               // list.
               if (count <= 0) {
                  this.showNoDataError();
                  break;
               } else {
                  ArrayList list = new ArrayList();

                  for(int i = 0; i < count; ++i) {
                     try {
                        JSONObject group = data.getJSONObject(i);
                        JSONArray items = group.getJSONArray("items");
                        int itemCount = items.length();
                        Info header = new Info(group, true);
                        list.add(header);
                        if (itemCount > 0) {
                           for(int j = 0; j < itemCount; ++j) {
                              Info info = new Info(items.getJSONObject(j), false);
                              info.setDefaultCssUrl(cssUrl);
                              info.setInfoBaseUrl(baseUrl);
                              list.add(info);
                           }
                        }
                     } catch (Exception e) {
                     }
                  }

                  if (this.listener != null) {
                     this.listener.onSuccessResponse(this, list);
                     break;
                  }
               }
               break;
            } catch (Exception e) {
               this.showNoDataError();
               break;
            }
         }
         case 2: {
            JSONObject config = null;
            String baseUrl = null;
            String cssUrl = null;

            // One try reads both URLs. A missing defaultCssUrl leaves cssUrl null but keeps
            // baseUrl, while a missing baseUrl leaves both null.
            try {
               config = object.optJSONObject("config");
               baseUrl = config.getString("baseUrl");
               cssUrl = config.getString("defaultCssUrl");
            } catch (JSONException | NullPointerException e) {
            }

            ArrayList list = new ArrayList();

            try {
               JSONArray data = object.getJSONArray("data");
               int count = data.length();
               if (count > 0) {
                  for(int i = 0; i < count; ++i) {
                     try {
                        News news = new News(data.getJSONObject(i));
                        news.setDefaultCssUrl(cssUrl);
                        news.setNewsBaseUrl(baseUrl);
                        list.add(news);
                     } catch (Exception e) {
                     }
                  }
               }
            } catch (Exception e) {
            }

            // Unlike mode 1, the result is judged by the parsed list. A missing data array, an
            // empty one, or one whose entries all fail each give code 1005 with the no-news
            // strings.
            if (list.size() != 0) {
               this.listener.onSuccessResponse(this, list);
            } else {
               this.getError().setCode(1005);
               this.getError().setError(App.getContext().getResources().getString(R.string.No_News_found_));
               this.getError().setDescription(App.getContext().getResources().getString(R.string.no_news_found_description));
               if (this.listener != null) {
                  this.listener.onErrorResponse(this, this.getError());
               }
            }
            break;
         }
         case 3:
            // Mode 3 ignores the response body.
            return;
         case 4: {
            try {
               // The data value is read and discarded. Whether it is present or not, the
               // consent-dirty flag is cleared and committed.
               object.getString("data");
            } catch (JSONException e) {
            }

            AppSession session = AppSession.getInstance();
            session.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false);
            session.getEditor().commit();
            break;
         }
         case 5: {
            // LoginSettings is built from the whole response, not from a data member. With no
            // listener, the request turns itself into error 1004 and calls handleErrorResponse.
            // Its mode-5 branch again finds no listener, and since the code is not 1008 it leaves
            // the text as set here.
            LoginSettings settings = new LoginSettings(object);
            if (this.listener != null) {
               this.listener.onSuccessResponse(this, settings);
               break;
            } else {
               ApiException error = this.getError();
               error.setCode(1004);
               error.setError(App.instance.getString(R.string.club_search_default_error_message_title));
               error.setDescription(App.instance.getString(R.string.default_unknown_error_message));
               this.handleErrorResponse(error);
               break;
            }
         }
         case 6:
            try {
               // Locations that fail to parse are dropped. A missing or empty array shows the
               // location no-data error. A non-empty array whose entries all fail still reaches
               // the listener as an empty list.
               JSONArray data = object.getJSONArray("data");
               int count = data.length();
               if (count > 0) {
                  ArrayList list = new ArrayList();

                  for(int i = 0; i < count; ++i) {
                     try {
                        Location location = new Location(data.getJSONObject(i));
                        list.add(location);
                     } catch (Exception e) {
                     }
                  }

                  if (this.listener != null) {
                     this.listener.onSuccessResponse(this, list);
                  }
                  UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
               } else {
                  this.showLocationNoDataError();
               }
            } catch (Exception e) {
               this.showLocationNoDataError();
            }
            break;
         case 7: {
            AccountInfo account = null;

            try {
               // getJSONObject throws instead of returning null when data is absent or not an
               // object, so that case lands in the catch with account still null. A null account
               // becomes error 1004 with the default strings, and handleErrorResponse's mode-7
               // branch passes it to the listener.
               JSONObject data = object.getJSONObject("data");
               if (data != null) {
                  account = new AccountInfo(data);
               }
            } catch (JSONException e) {
            }

            if (account != null) {
               if (this.listener != null) {
                  this.listener.onSuccessResponse(this, account);
               }
            } else {
               ApiException error = this.getError();
               error.setCode(1004);
               error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
               error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
               this.handleErrorResponse(error);
            }
            break;
         }
         case 8: {
            IdentityProviderConfig providerConfig = null;

            try {
               JSONObject data = object.getJSONObject("data");
               // Reading defaultIdentityProvider throws when it is absent or null. Such a response
               // never builds IdentityProviderConfig and ends as error 1004.
               data.getString("defaultIdentityProvider");
               providerConfig = new IdentityProviderConfig(data);
            } catch (JSONException e) {
            }

            if (providerConfig != null) {
               if (this.listener != null) {
                  this.listener.onSuccessResponse(this, providerConfig);
               }
            } else {
               ApiException error = this.getError();
               error.setCode(1004);
               error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
               error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
               this.handleErrorResponse(error);
            }
            break;
         }
         case 9: {
            GsIdentitySettings settings = null;

            try {
               JSONObject data = object.getJSONObject("data");
               // settings is created before the id is read. A missing or non-integer
               // identityProviderId therefore still succeeds, with the field left as
               // GsIdentitySettings sets it. Only a missing data object produces the 1005 no-data
               // error.
               settings = new GsIdentitySettings();

               try {
                  settings.identityProviderId = data.getInt("identityProviderId");
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            } catch (Exception e) {
               this.getError().setCode(1005);
               this.getError().setError(App.instance.getResources().getString(R.string.default_error_title_no_data));
               this.getError().setDescription(App.instance.getResources().getString(R.string.default_error_description_no_data));
            }

            if (settings != null) {
               this.listener.onSuccessResponse(this, settings);
            } else {
               this.handleErrorResponse(this.getError());
            }
            break;
         }
         case 10:
            try {
               // The response body is not read; success alone sets both sync flags. apply writes
               // them asynchronously, and the listener receives null as the result.
               android.content.SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
               editor.putBoolean("SyncGSUserIdStatus", true);
               editor.apply();
               android.content.SharedPreferences.Editor secondEditor = AppSession.getInstance().getEditor();
               secondEditor.putBoolean("SyncESUserIdStatus", true);
               secondEditor.apply();
               this.listener.onSuccessResponse(this, null);
            } catch (Exception e) {
               this.getError().setCode(1005);
               this.getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
               this.getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
            }
            break;
         case 11:
            // Event logging in mode 11 expects no reply: success and error both return without
            // notifying anyone.
            return;
         case 12: {
            DeepLinkInfo deepLink = null;

            try {
               // getString throws when url is absent, so a deep link is built only when the
               // response carries url. Otherwise the create_deep_link_failed strings go through
               // handleErrorResponse, whose mode-12 branch notifies a non-null listener.
               if (object.getString("url") != null) {
                  deepLink = new DeepLinkInfo(object);
               }
            } catch (Exception e) {
            }

            if (deepLink != null) {
               this.listener.onSuccessResponse(this, deepLink);
            } else {
               this.getError().setError(App.instance.getResources().getString(R.string.create_deep_link_failed_title));
               this.getError().setDescription(App.instance.getResources().getString(R.string.create_deep_link_failed_message));
               this.handleErrorResponse(this.getError());
            }
            break;
         }
         case 13:
            try {
               android.content.SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
               // Same as mode 10, but only SyncGSUserIdStatus is set.
               editor.putBoolean("SyncGSUserIdStatus", true);
               editor.apply();
               this.listener.onSuccessResponse(this, null);
            } catch (Exception e) {
               this.getError().setCode(1005);
               this.getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
               this.getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
            }
            break;
         case 14: {
            Club club = null;

            try {
               Club parsed = Club.fromJson(object.getJSONObject("data"));
               club = parsed;

               try {
                  // When the club is the session's current club, it is replaced by
                  // withLastSelected applied to the current time in whole seconds (for example,
                  // 12,345 ms gives 12). It is then stored through ClubService.addClub and the
                  // cached club is cleared.
                  if (AppSession.getInstance().getClubId() == parsed.id) {
                     parsed = parsed.withLastSelected(System.currentTimeMillis() / 1000L);
                     club = parsed;
                  }

                  ClubService.addClub(parsed);
                  AppSession.getInstance().cachedClub = null;
               } catch (JSONException e) {
                  // If storing throws a JSONException, club keeps the latest parsed value, so the
                  // listener still receives it and the cache is left as it was.
                  club = parsed;
               }
            } catch (JSONException e) {
            }

            // Success needs a listener, a club and a non-null name. Otherwise error 1004 goes to
            // handleErrorResponse, whose mode-14 branch fills any missing title or description
            // with the defaults.
            if (this.listener != null && club != null && club.getName() != null) {
               this.listener.onSuccessResponse(this, club);
            } else {
               ApiException error = this.getError();
               error.setCode(1004);
               this.handleErrorResponse(error);
            }
            break;
         }
         case 15: {
            DeepLinkInfo deepLink = null;

            try {
               // Unlike mode 12, the object is always built, and it is kept only when getAppUrl is
               // non-null. Construction failures are swallowed and end as error 1004.
               DeepLinkInfo info = new DeepLinkInfo(object);
               if (info.getAppUrl() != null) {
                  deepLink = info;
               }
            } catch (Exception e) {
               e.getMessage();
            }

            if (deepLink != null) {
               this.listener.onSuccessResponse(this, deepLink);
            } else {
               ApiException error = this.getError();
               error.setCode(1004);
               this.handleErrorResponse(error);
            }
            break;
         }
         case 16: {
            Module module = null;

            try {
               Module parsed = Module.getModule(object.getJSONObject("data"));
               // module is assigned before setModulePartOfApp. A response with data but no
               // config.modulePartOfApp still succeeds, with that flag left as Module sets it.
               // Only a data object that fails to parse gives error 1004.
               module = parsed;
               parsed.setModulePartOfApp(object.getJSONObject("config").getBoolean("modulePartOfApp"));
            } catch (JSONException e) {
            }

            if (module != null) {
               this.listener.onSuccessResponse(this, module);
            } else {
               ApiException error = this.getError();
               error.setCode(1004);
               this.handleErrorResponse(error);
            }
            break;
         }
         case 17: {
            ArrayList clubs = new ArrayList();

            try {
               // A JSONException from any single entry discards the whole list and reports error
               // 1004, so the listener gets either every club or none. An empty array gives an
               // empty list.
               JSONArray data = object.getJSONArray("data");
               int count = data.length();
               int i = 0;

               while(true) {
                  if (i >= count) {
                     if (this.listener != null) {
                        this.listener.onSuccessResponse(this, clubs);
                     }
                     break;
                  }

                  clubs.add(Club.fromJson(data.getJSONObject(i)));
                  ++i;
               }
            } catch (JSONException e) {
               ApiException error = this.getError();
               error.setCode(1004);
               this.handleErrorResponse(error);
            }
            break;
         }
         default: {
            ArrayList clubs = new ArrayList();

            try {
               // Same as mode 17, except the clubs are read from the klubJSONDTOList array instead
               // of data.
               JSONArray data = object.getJSONArray("klubJSONDTOList");
               int count = data.length();
               int i = 0;

               while(true) {
                  if (i >= count) {
                     if (this.listener != null) {
                        this.listener.onSuccessResponse(this, clubs);
                     }
                     break;
                  }

                  clubs.add(Club.fromJson(data.getJSONObject(i)));
                  ++i;
               }
            } catch (JSONException e) {
               ApiException error = this.getError();
               error.setCode(1004);
               this.handleErrorResponse(error);
            }
         }
      }
   }

   @Override
   public void onRequestFailure(IOException exception, Response response) {
      // In modes 1, 2, 6 and 9, the listener is notified with getError() after the superclass has
      // handled the failure. Every other mode leaves the failure to the superclass alone.
      switch (this.mode) {
         case 1:
            super.onRequestFailure(exception, response);
            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            break;
         case 2:
            super.onRequestFailure(exception, response);
            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            break;
         case 6:
            UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
            super.onRequestFailure(exception, response);
            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            break;
         case 9:
            super.onRequestFailure(exception, response);
            if (this.listener != null) {
               this.listener.onErrorResponse(this, this.getError());
            }
            break;
         default:
            super.onRequestFailure(exception, response);
      }
   }

   @Override
   public void addDefaultParams() {
      // Mode-specific parameters are added on top of the superclass defaults, and every branch
      // calls super first.
      switch (this.mode) {
         case 3:
            super.addDefaultParams();
            new AppSyncConfig(App.instance);
            // The static deviceId is read after an AppSyncConfig is constructed with the
            // application. The club id is sent as a long.
            this.addParam("deviceId", AppSyncConfig.deviceId.toString());
            this.addParam("app", AppSession.getAppId());
            this.addNumberParam((long)AppSession.getInstance().getClubId(), "clubId");
            break;
         case 6:
            UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
            super.addDefaultParams();
            break;
         case 7:
            super.addDefaultParams();
            this.addParam("appid", AppSession.getAppId());
            this.addBooleanParam("internal", true);
            break;
         case 8:
            super.addDefaultParams();
            this.addParam("appid", AppSession.getAppId());
            break;
         case 17:
            super.addDefaultParams();
            // Mode 17 drops any payload set by the superclass defaults or earlier before it adds
            // appid.
            this.payload = null;
            this.addParam("appid", AppSession.getAppId());
            break;
         case 18:
            super.addDefaultParams();
            this.addParam("appid", AppSession.getAppId());
            break;
         default:
            super.addDefaultParams();
      }
   }

   /**
    * Used by mode 1 for empty or unreadable data. It overwrites getError() with code 1005 and the
    * generic no-data strings, so later reads see this error, and it notifies a non-null listener.
    */
   public void showNoDataError() {
      this.getError().setCode(1005);
      this.getError().setError(App.getContext().getResources().getString(R.string.default_error_title_no_data));
      this.getError().setDescription(App.getContext().getResources().getString(R.string.default_error_description_no_data));
      if (this.listener != null) {
         this.listener.onErrorResponse(this, this.getError());
      }

   }

   /**
    * Used by mode 6: the same code 1005 pattern, with the location-finder strings instead.
    */
   public void showLocationNoDataError() {
      this.getError().setCode(1005);
      this.getError().setError(App.instance.getResources().getString(R.string.location_finder_error_title_no_data));
      this.getError().setDescription(App.instance.getResources().getString(R.string.location_finder_error_description_no_data));
      if (this.listener != null) {
         this.listener.onErrorResponse(this, this.getError());
      }

   }

   /**
    * The mode is fixed at 7, so success parses data into AccountInfo, and addDefaultParams adds
    * appid and internal=true.
    */
   public AppConfigRequest(RequestContext context, String accountPath) {
      super(context);
      this.mode = 7;
      this.url = q2_2.l(Preferences.getApiBaseUrl(App.instance), "/proxy/AccountPub/account/", accountPath);
   }

   /**
    * Modes 9, 10, 13 and 15 get their own endpoints; any other mode gets the appConfig endpoint
    * and apiCode MFA1001. Modes 10 and 13 read the session club id at construction, not when the
    * request is sent. Only mode 13 uses getBaseUrl rather than getApiBaseUrl and sets
    * requestMethod to 1.
    */
   public AppConfigRequest(RequestContext context, int mode, byte marker) {
      super(context);
      this.mode = mode;
      switch(mode) {
      case 9:
         this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/gsSettings/config");
         break;
      case 10:
         this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/endUserIdentity/create");
         this.addNumberParam((long)AppSession.getInstance().getClubId(), "club");
         break;
      case 13:
         this.url = q2_2.D(Preferences.getBaseUrl(App.instance), "/AppLogin/log");
         this.requestMethod = 1;
         this.addNumberParam((long)AppSession.getInstance().getClubId(), "club");
         break;
      case 15:
         this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/deepLink/info/");
         break;
      default:
         this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/mob/appConfig/");
         this.apiCode = "MFA1001";
      }

   }

   /**
    * Mode 11 is assigned before the addParam calls, so these use the String override with mode 11
    * already set, although only an rURL key would be masked. evtType is the enum constant's name.
    * There is no RequestContext, and mode 11 ignores both success and error.
    */
   public AppConfigRequest(EventType eventType) {
      super((RequestContext)null);
      this.mode = 11;
      this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/events/gslog.php");
      this.addParam("evtType", eventType.name());
      this.addParam("appid", AppSession.getAppId());
   }

   /**
    * Uses getBaseUrl rather than getApiBaseUrl. In mode 12, success requires a url member in the
    * response.
    */
   public AppConfigRequest(String path, RequestContext context) {
      super(context);
      this.mode = 12;
      this.url = q2_2.D(Preferences.getBaseUrl(App.instance), path);
   }

   /**
    * String concatenation turns a null moduleId into the text null in the path.
    */
   public AppConfigRequest(RequestContext context, Long moduleId) {
      super(context);
      this.mode = 16;
      new ArrayList();
      this.url = Preferences.getApiBaseUrl(App.instance) + "/proxy/module/config/" + moduleId;
   }

   /**
    * An int argument selects this mode-14 constructor, while a Long selects the mode-16 module
    * one. clubId is appended in decimal, so 42 ends the path with /proxy/club/info/42.
    */
   public AppConfigRequest(RequestContext context, int clubId) {
      super(context);
      this.mode = 14;
      new ArrayList();
      this.apiCode = "MFA1011";
      this.url = Preferences.getApiBaseUrl(App.instance) + "/proxy/club/info/" + clubId;
   }

   /**
    * No RequestContext is given. Mode 4 builds the subscription request; every other mode gets
    * only the logAppEventV2 endpoint.
    */
   public AppConfigRequest(int mode) {
      super((RequestContext)null);
      this.mode = mode;
      switch(mode) {
      case 4:
         this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/AppInstallation/addSubscription");
         this.requestMethod = 1;
         this.addParam("appid", AppSession.getAppId());
         new AppSyncConfig(App.instance);
         // If no installation id is stored, the literal temp is sent.
         this.addParam("appInstallationId", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp"));
         this.addParam("uid", AppSyncConfig.deviceId.toString());
         // Consent defaults to false when the preference is absent, so subscribed is false until
         // consent is stored.
         if (AppSession.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", false)) {
            this.addBooleanParam("subscribed", true);
         } else {
            this.addBooleanParam("subscribed", false);
         }
         break;
      default:
         this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/logEvent/logAppEventV2");
      }

   }
}
