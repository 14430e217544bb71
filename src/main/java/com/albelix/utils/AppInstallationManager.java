/*
 * Sends this app installation's current state to the backend through AppSync and then looks up the
 * member's identity. updateAppInstallationIfNeeded gates both calls on a stored preference flag
 * and an existing installation id. updateAppInstallation gathers version, clubs, default club,
 * member, push and device data into one UpdateAppInstallation mutation, and fetchUserIdentity
 * queries the identity for the logged-in member. Both network calls are enqueued, so the methods
 * return at once and the replies go to AppInstallationUpdateCallback and UserIdentitySyncCallback.
 */
package com.albelix.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateAppInstallationMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import profile.MemberProfile;
import users.UserRepository;
import model.Club;
import app.club.AppSession;
import app.club.ClubService;
import types.AppInstallationVersionInput;
import types.ClubsInput;
import types.Input;
import com.apollographql.apollo.api.internal.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AppInstallationManager {

    /**
     * Created lazily by getInstance; every other method in the class is static.
     */
    public static AppInstallationManager instance;

    public static AppInstallationManager getInstance() {
        if(instance == null) {
            instance = new AppInstallationManager();
        }
        return instance;
    }

    public static void updateAppInstallationIfNeeded() {
        // Both conditions must hold. The flag defaults to false when it was never written, and a
        // null installation id would make the non-null check inside updateAppInstallation throw.
        if (App.instance.getSharedPreferences("com.myfitapp.config.legend", App.instance.MODE_PRIVATE).getBoolean("SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION", false) &&
        AppSession.getAppInstallationId() != null) {
            updateAppInstallation();
            fetchUserIdentity();
        }
    }

    public static void updateAppInstallation() {

        boolean pushEnabled = PushSettings.isPushEnabled();
        getInstance();
        AWSAppSyncClient mAWSAppSyncClient = AppSyncClientProvider.getClient(App.instance);

        // These stay "-1" if the package lookup throws NameNotFoundException, so the version input
        // can still be built.
        String version = "-1";
        String verCode = "-1";
        try {
            PackageInfo pInfo = App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 1);
            version = pInfo.versionName;
            verCode = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        Utils.checkNotNull(version, "version == null");
        Utils.checkNotNull(verCode, "build == null");
        AppInstallationVersionInput appInstallationVersionInput = new AppInstallationVersionInput(version, verCode);

        // A default club id of 0 means no default club is set.
        ClubsInput newDefaultClub = null;
        int defaultClubId = AppSession.getInstance().getDefaultClubId();
        if (defaultClubId != 0){
            // For example, default club 42 becomes ClubsInput("42"). When no default club is set,
            // the Input below wraps null.
            String defaultClubIdString = String.valueOf(defaultClubId);
            Utils.checkNotNull(defaultClubIdString, "id == null");
            newDefaultClub = new ClubsInput(defaultClubIdString);
        }

        List<ClubsInput> clubsInputList = new ArrayList<>();
        // Every club known to ClubService is sent, each id converted to its string form. An empty
        // store gives a present but empty list, not an absent one.
        for (Club c : ClubService.getAll()) {
            String clubId = String.valueOf(c.id);
            Utils.checkNotNull(clubId, "id == null");
            clubsInputList.add(new ClubsInput(clubId));
        }

        MemberProfile member = AppSession.getInstance().getMemberProfile();
        String memberId = null;
        // With no profile, memberId stays null, and fromNullable below turns it into a null-valued
        // input.
        if (member != null) {
            memberId = member.getMemberId();
        }

        Club activeClub = AppSession.getInstance().getActiveClub();
        if (activeClub != null && activeClub.getAccountId() != null && activeClub.getAccountId().length() >= 0){
            UserRepository.getAllExternalUsersAccounts(activeClub.getAccountId()).size();
        }

        String appInstallationId = AppSession.getAppInstallationId();
        String deviceName = Build.DEVICE;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // AppSession.getAppId() must hold a decimal integer string; otherwise parseInt throws
        // NumberFormatException and no mutation is sent.
        int appId = Integer.parseInt(AppSession.getAppId());
        com.apollographql.apollo.api.Input clubs = com.apollographql.apollo.api.Input.fromNullable(clubsInputList);
        com.apollographql.apollo.api.Input defaultClub = com.apollographql.apollo.api.Input.fromNullable(newDefaultClub);
        com.apollographql.apollo.api.Input clubSpecificSettings = com.apollographql.apollo.api.Input.fromNullable(AppSession.getInstance().getClubSpecificSettings());
        com.apollographql.apollo.api.Input memberIdInput = com.apollographql.apollo.api.Input.fromNullable(memberId);
        // The last-used time is the moment of this call, formatted by DateUtils.
        com.apollographql.apollo.api.Input lastUsed = com.apollographql.apollo.api.Input.fromNullable(DateUtils.format(new Date()));
        String locale = Locale.getDefault().toString();
        // These checks throw NullPointerException before the input is built if any required value
        // is missing.
        Utils.checkNotNull(appInstallationId, "id == null");
        Utils.checkNotNull(deviceName, "deviceName == null");
        Utils.checkNotNull(deviceModel, "deviceModel == null");
        Utils.checkNotNull(osVersion, "osVersion == null");
        Utils.checkNotNull(locale, "locale == null");

        // Arguments are positional in the generated Input constructor. The three absent() entries
        // leave those fields out of the mutation.
        Input updateAppInstallationInput = new Input(appInstallationId,
                locale,
                verCode,
                appId,
                appInstallationVersionInput,
                com.apollographql.apollo.api.Input.absent(),
                clubs,
                defaultClub,
                pushEnabled,
                clubSpecificSettings,
                memberIdInput,
                lastUsed,
                com.apollographql.apollo.api.Input.absent(),
                com.apollographql.apollo.api.Input.absent());

        UpdateAppInstallationMutation mutation = new UpdateAppInstallationMutation(updateAppInstallationInput);
        // The mutation runs asynchronously, and AppInstallationUpdateCallback handles the reply.
        mAWSAppSyncClient.mutate(mutation)
                .enqueue(new AppInstallationUpdateCallback());
    }

    public static void fetchUserIdentity() {

        getInstance();
        AWSAppSyncClient mAWSAppSyncClient = AppSyncClientProvider.getClient(App.instance);

        // Here appId holds the app installation id, not the value returned by
        // AppSession.getAppId().
        String appId = AppSession.getAppInstallationId();

        MemberProfile member = AppSession.getInstance().getMemberProfile();
        String memberId = null;
        if (member != null) {
            memberId = member.getMemberId();
        }

        AppSession.getSessionState();

        Club activeClub = AppSession.getInstance().getActiveClub();
        if(activeClub != null){
            activeClub.getAccountId();
        }

        AppSession.getInstance().getPreferences().getString("MFDefaultAccountId", null);

        // The identity can only be fetched for an installed app with a logged-in member.
        if (appId != null && appId.length() > 0 && member != null && memberId != null && !memberId.isEmpty()) {
            // The builder field is set and then passed straight to the query constructor; the
            // builder itself does not produce the query.
            GetUserIdentityQuery.Builder builder = new GetUserIdentityQuery.Builder();
            builder.a = memberId;
            GetUserIdentityQuery query = new GetUserIdentityQuery(builder.a);

            // The installation id and member id are given to the callback when it is constructed.
            mAWSAppSyncClient.query(query).enqueue(new UserIdentitySyncCallback(appId,
                    memberId));
        }
    }
}
