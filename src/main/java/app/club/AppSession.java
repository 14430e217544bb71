package app.club;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.amazonaws.auth.BasicAWSCredentials;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.subjects.BehaviorSubject;
import model.Club;
import profile.MemberProfile;
import users.UserRepository;

/**
 * The app's session: settings and state kept in the "com.myfitapp.config" SharedPreferences,
 * plus the in-memory values of the running process (session id, caches, scan state, subjects).
 * Every editor accessor returns the one shared editor, so a put on one call and a commit on the
 * next write the same batch.
 */
public final class AppSession {

   private static final String PREFERENCES_NAME = "com.myfitapp.config";
   private static final String KEY_BASE_URL = "SHARED_PREFERENCE_BASE_URL";
   private static final String KEY_APP_ID = "SHARED_PREFERENCE_APP_ID";
   private static final String KEY_APP_INSTALLATION_ID = "SHARED_PREFERENCE_APP_INSTALLATION_ID";
   private static final String KEY_ACTIVE_CLUB_ID = "SHARED_PREFERENCE_ACTIVE_CLUB_ID";
   private static final String KEY_IDENTITY_TOKEN = "SHARED_PREFERENCE_IDENTITY_TOKEN";
   private static final String KEY_IDENTITY_ID = "SHARED_PREFERENCE_IDENTITY_ID";
   private static final String KEY_MEMBER_ID = "SHARED_PREFERENCE_MEMBER_ID";
   private static final String KEY_SELECTED_LOCALE = "SHARED_PREFERENCE_SELECTED_LOCALE";
   private static final String KEY_DARK_THEME = "SHARED_PREFERENCE_DARK_THEME_ENABLED";
   private static final String KEY_LAST_SYNC = "SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT";
   private static final String KEY_GUID = "SHARED_PREFERENCE_GUID";
   private static final String KEY_GUID_SET_TIME = "SHARED_PREFERENCE_GUID_SET_TIME";
   private static final String KEY_END_POINT_ARN = "SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS";
   private static final String KEY_ENDPOINT_REGISTERED = "SHARED_PREFERENCE_END_POINT_REGISTERED";
   private static final String KEY_AWS_ACCESS_KEY = "SHARED_PREFERENCE_AWS_ACCESS_KEY";
   private static final String KEY_AWS_SECRET_KEY = "SHARED_PREFERENCE_AWS_SECRET_KEY";
   private static final String KEY_CLUB_SPECIFIC_SETTINGS = "SHARED_PREFERENCE_CLUB_SPECIFIC_SETTINGS";
   private static final String KEY_AGREEMENT = "SHARED_PREFERENCE_AGREEMENT";
   private static final String KEY_CLUB_CHANGED = "SHARED_PREFERENCE_CLUB_CHANGED";
   private static final String KEY_LOGIN_FAILED = "SHARED_PREFERENCE_LOGIN_FAILED";
   // AppInstallationManager.updateAppInstallationIfNeeded reads the flag from this file under this key.
   private static final String INSTALLATION_SYNC_PREFERENCES = "com.myfitapp.config.legend";
   private static final String KEY_INSTALLATION_SYNC_PENDING = "SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION";
   private static final String KEY_ACCOUNT_LOGGED_OUT = "SHARED_PREFERENCE_ACCOUNT_LOGGED_OUT_";
   private static final String KEY_CONVERSATION_CREATED = "SHARED_PREFERENCE_CONVERSATION_CREATED_";
   private static final String KEY_APP_RATING_EVENT = "AppRatingEvent-";
   private static final String KEY_PENDING_USERS = "sl_external_user_login_pending_users";

   private static AppSession instance;

   private final SharedPreferences preferences;
   private SharedPreferences.Editor editor;

   /** Key of the cached data of the selected club; removed when the club changes. */
   public final String clubDataKey = "SHARED_PREFERENCE_CLUB_DATA";
   /** Key of the stored web session; removed on logout. */
   public final String sessionKey = "SHARED_PREFERENCE_SESSION";

   public String sessionToken;
   public String sessionId;
   public MemberProfile appUser;
   public MemberProfile cachedUser;
   public Club cachedClub;
   public Object scanMember;
   public Object linkedMemberDetails;
   public final ArrayList<Object> entries = new ArrayList<>();
   public final ScanStatus scanStatus = new ScanStatus();
   public boolean restartRequired;
   public boolean isLicenceCheckInProgress;
   public final BehaviorSubject<String> searchQuery = BehaviorSubject.create();
   public final BehaviorSubject<Boolean> loginSubject = BehaviorSubject.create();

   private AppSession(Context context) {
      this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
   }

   /**
    * Takes the app configuration (the "data" object of the appConfig answer) into the session: each
    * value is stored in the preferences under its own key, which is where the remote flags are read.
    * An answer without a data object throws.
    */
   public AppSession(JSONObject answer) throws org.json.JSONException {
      this(App.getAppContext());
      JSONObject config = answer.getJSONObject("data");
      SharedPreferences.Editor configEditor = getEditor();
      Iterator<String> keys = config.keys();
      while (keys.hasNext()) {
         String key = keys.next();
         Object value = config.opt(key);
         if (value instanceof Boolean) {
            configEditor.putBoolean(key, (Boolean) value);
         } else if (value instanceof Integer) {
            configEditor.putInt(key, (Integer) value);
         } else if (value instanceof Long) {
            configEditor.putLong(key, (Long) value);
         } else if (value == null || value == JSONObject.NULL) {
            configEditor.remove(key);
         } else {
            configEditor.putString(key, value.toString());
         }
      }
      configEditor.commit();
   }

   public static synchronized AppSession getInstance() {
      if (instance == null) {
         instance = new AppSession(App.getAppContext());
      }
      return instance;
   }

   public static AppSession get() {
      return getInstance();
   }

   public static AppSession r() {
      return getInstance();
   }

   // Preferences

   public SharedPreferences getPreferences() {
      return this.preferences;
   }

   public SharedPreferences preferences() {
      return this.preferences;
   }

   public synchronized SharedPreferences.Editor getEditor() {
      if (this.editor == null) {
         this.editor = this.preferences.edit();
      }
      return this.editor;
   }

   public SharedPreferences.Editor editor() {
      return getEditor();
   }

   public SharedPreferences.Editor getPreferencesEditor() {
      return getEditor();
   }

   public SharedPreferences.Editor preferencesEditor() {
      return getEditor();
   }

   public SharedPreferences.Editor editPreferences() {
      return getEditor();
   }

   /** The legal information page the drawer opens, as stored with the app config (null if none). */
   public static String getLegalInformationUrl() {
      return getInstance().preferences.getString("MFLegalInformationUrl", null);
   }

   /** The privacy policy page the drawer opens, as stored with the app config (null if none). */
   public static String getPrivacyPolicyUrl() {
      return getInstance().preferences.getString("MFPrivacyPolicyUrl", null);
   }

   // App and installation

   /** The stored base URL, else the api_base_url resource. */
   public String getBaseUrl() {
      String baseUrl = this.preferences.getString(KEY_BASE_URL, null);
      if (baseUrl == null || baseUrl.isEmpty()) {
         baseUrl = App.getAppContext().getString(R.string.api_base_url);
      }
      return baseUrl;
   }

   /** The app id set in the developer settings, else this app's own (the app_id resource). */
   public static String getAppId() {
      return getInstance().preferences.getString(KEY_APP_ID, App.getAppContext().getString(R.string.app_id));
   }

   public static String getAppInstallationId() {
      return getInstance().preferences.getString(KEY_APP_INSTALLATION_ID, null);
   }

   public static String getInstallationId() {
      return getAppInstallationId();
   }

   public static void setAppInstallationId(String appInstallationId) {
      getInstance().getEditor().putString(KEY_APP_INSTALLATION_ID, appInstallationId).commit();
      // The installation registered (or updated) through the REST API is yet to reach AppSync.
      setInstallationSyncPending(true);
   }

   public static void setInstallationSyncPending(boolean pending) {
      App.instance.getSharedPreferences(INSTALLATION_SYNC_PREFERENCES, Context.MODE_PRIVATE).edit()
              .putBoolean(KEY_INSTALLATION_SYNC_PENDING, pending).apply();
   }

   public static void setEndpointRegistered(boolean registered) {
      getInstance().getEditor().putBoolean(KEY_ENDPOINT_REGISTERED, registered).apply();
   }

   public String getPushEndpointArn() {
      return this.preferences.getString(KEY_END_POINT_ARN, null);
   }

   public String getIdentityId() {
      return this.preferences.getString(KEY_IDENTITY_ID, null);
   }

   /** The stored AWS key pair, or null when none is stored. */
   public BasicAWSCredentials getCredentials() {
      String accessKey = this.preferences.getString(KEY_AWS_ACCESS_KEY, null);
      String secretKey = this.preferences.getString(KEY_AWS_SECRET_KEY, null);
      if (accessKey == null || secretKey == null) {
         return null;
      }
      return new BasicAWSCredentials(accessKey, secretKey);
   }

   // Clubs

   public int getClubId() {
      return this.preferences.getInt(KEY_ACTIVE_CLUB_ID, 0);
   }

   public Integer n() {
      return getClubId();
   }

   public int getSelectedClubId() {
      return getClubId();
   }

   public int getCurrentClubId() {
      return getClubId();
   }

   public int getActiveClubId() {
      return getClubId();
   }

   /** The club id, or -1 when no club is set. */
   public int getDefaultClubId() {
      int clubId = getClubId();
      return clubId != 0 ? clubId : -1;
   }

   public void setActiveClub(int clubId) {
      if (clubId != getClubId()) {
         this.cachedClub = null;
         getEditor().remove(this.clubDataKey);
      }
      getEditor().putInt(KEY_ACTIVE_CLUB_ID, clubId).commit();
   }

   public static void setClubChanged(boolean changed) {
      getInstance().getEditor().putBoolean(KEY_CLUB_CHANGED, changed).apply();
   }

   /** The selected club, read once from ClubService and kept until cachedClub is cleared. */
   public Club getCurrentClub() {
      int clubId = getClubId();
      if (clubId == 0) {
         return null;
      }
      if (this.cachedClub == null || this.cachedClub.id != clubId) {
         this.cachedClub = ClubService.getById(clubId);
      }
      return this.cachedClub;
   }

   public Club getActiveClub() {
      return getCurrentClub();
   }

   public Club getClub() {
      return getCurrentClub();
   }

   /** The club parameter of requests: the selected club id, or null with no club. */
   public String getClubCode() {
      int clubId = getClubId();
      return clubId != 0 ? String.valueOf(clubId) : null;
   }

   public String getClubKey() {
      return getClubCode();
   }

   public String getClubSpecificSettings() {
      return this.preferences.getString(KEY_CLUB_SPECIFIC_SETTINGS, null);
   }

   /** The account id of the selected club. */
   public static String getAccountId() {
      Club club = getInstance().getCurrentClub();
      // No club or no account id gives "", as the request bodies that leave an empty id out expect.
      return club != null && club.getAccountId() != null ? club.getAccountId() : "";
   }

   public static String getClientId() {
      return getAccountId();
   }

   public String getAgreement() {
      return this.preferences.getString(KEY_AGREEMENT, null);
   }

   // Member and tokens

   /** The MF member of the selected club's account, kept until cachedUser is cleared. */
   public MemberProfile getMemberProfile() {
      if (this.cachedUser == null) {
         this.cachedUser = UserRepository.getMFUserForCurrentAccount();
      }
      return this.cachedUser;
   }

   public MemberProfile getMember() {
      return getMemberProfile();
   }

   public MemberProfile getProfile() {
      return getMemberProfile();
   }

   public MemberProfile profile() {
      return getMemberProfile();
   }

   public MemberProfile getCurrentProfile() {
      return getMemberProfile();
   }

   public MemberProfile m() {
      return getMemberProfile();
   }

   /** The stored member id, else the member id of the current profile. */
   public static String getUserId() {
      AppSession session = getInstance();
      String memberId = session.preferences.getString(KEY_MEMBER_ID, null);
      if (memberId == null) {
         MemberProfile profile = session.getMemberProfile();
         memberId = profile != null ? profile.getMemberId() : null;
      }
      return memberId;
   }

   public static void updateMemberId(String memberId) {
      getInstance().getEditor().putString(KEY_MEMBER_ID, memberId).apply();
   }

   public void setIdentityToken(String token) {
      getEditor().putString(KEY_IDENTITY_TOKEN, token).commit();
   }

   public String getToken() {
      return this.preferences.getString(KEY_IDENTITY_TOKEN, null);
   }

   public String getAccessToken() {
      return getToken();
   }

   public boolean isLoggedIn() {
      return getMemberProfile() != null;
   }

   /** Whether the last app config answer found the session anonymous (true until one has come). */
   public boolean isAnonymous() {
      return this.preferences.getBoolean("anonymous", true);
   }

   public long getLastSyncAt() {
      return this.preferences.getLong(KEY_LAST_SYNC, 0L);
   }

   /** The provider ids waiting for an external login (keys of the stored pending-users object). */
   public List<String> getPendingIdentities() {
      List<String> identities = new ArrayList<>();
      try {
         JSONObject pending = new JSONObject(this.preferences.getString(KEY_PENDING_USERS, "{}"));
         Iterator<String> keys = pending.keys();
         while (keys.hasNext()) {
            identities.add(keys.next());
         }
      } catch (Exception e) {
         // unparsable value: nothing pending
      }
      return identities;
   }

   public static boolean isConversationCreated(String memberId) {
      return getInstance().preferences.getBoolean(KEY_CONVERSATION_CREATED + memberId, false);
   }

   public void setAccountLoggedOut(String accountId, Boolean loggedOut) {
      getEditor().putBoolean(KEY_ACCOUNT_LOGGED_OUT + accountId, Boolean.TRUE.equals(loggedOut)).commit();
   }

   public static void setLoginFailed(boolean failed) {
      getInstance().getEditor().putBoolean(KEY_LOGIN_FAILED, failed).apply();
   }

   /**
    * After the member chose a language in a web page (its callers pass the language tag that the
    * server took): the app's locale becomes that language, the session ends and a restart is asked
    * for, so every screen comes back in it.
    */
   public void signOut(Context context, String language) {
      if (language != null) {
         getEditor().putString(KEY_SELECTED_LOCALE, language).commit();
      }
      clearSession();
      this.restartRequired = true;
   }

   // Session

   /** Starts a new session id and records when it was set. */
   public void refreshSession() {
      this.sessionId = UUID.randomUUID().toString();
      getEditor().putString(KEY_GUID, this.sessionId)
            .putLong(KEY_GUID_SET_TIME, System.currentTimeMillis())
            .commit();
   }

   /** When the current session was started; 0 when none is. */
   public long getTimestamp() {
      return this.preferences.getLong(KEY_GUID_SET_TIME, 0L);
   }

   public static String getSessionState() {
      return getInstance().preferences.getString(KEY_GUID, null);
   }

   /** Drops the token, the session and the cached member and club. */
   public void clearSession() {
      this.sessionToken = null;
      this.sessionId = null;
      this.cachedUser = null;
      this.cachedClub = null;
      getEditor().remove(KEY_IDENTITY_TOKEN)
            .remove(KEY_GUID)
            .remove(KEY_GUID_SET_TIME)
            .remove(this.sessionKey)
            .commit();
   }

   public String getSearchTerm() {
      return this.searchQuery.getValue();
   }

   public void recordAppRatingEvent(String event, String value) {
      getEditor().putLong(KEY_APP_RATING_EVENT + event + "-" + value, System.currentTimeMillis()).commit();
   }

   // Locale and theme

   public String getSelectedLocale() {
      return this.preferences.getString(KEY_SELECTED_LOCALE, null);
   }

   /** The context in the given locale (a language tag such as "de" or "en-GB"). */
   public Context wrapContext(Context context, String localeTag) {
      if (localeTag == null || localeTag.isEmpty()) {
         return context;
      }
      Locale locale = Locale.forLanguageTag(localeTag);
      Locale.setDefault(locale);
      Configuration configuration = new Configuration(context.getResources().getConfiguration());
      configuration.setLocale(locale);
      return context.createConfigurationContext(configuration);
   }

   public String getLanguage() {
      String localeTag = getSelectedLocale();
      Locale locale = localeTag != null ? Locale.forLanguageTag(localeTag) : Locale.getDefault();
      return locale.getLanguage();
   }

   public String getLanguageCode() {
      return getLanguage();
   }

   public boolean isDarkMode() {
      return this.preferences.getBoolean(KEY_DARK_THEME, false);
   }

   public boolean isDarkTheme() {
      return isDarkMode();
   }

   /** Scan state of the face-access web page. */
   public static final class ScanStatus {
      public boolean scanned;
      public Boolean scanning;

      public void setScanned(boolean scanned) {
         this.scanned = scanned;
      }

      public void setScanning(Boolean scanning) {
         this.scanning = scanning;
      }
   }
}
