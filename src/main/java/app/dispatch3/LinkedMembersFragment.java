/*
 * Lets a member choose whom the next booking is for, from the linked members stored in their
 * provider profile metadata. The choice is shared through the static GSActivityScheduleList.B0,
 * where null means the member's own account. The view calls getLinkedMembers before
 * getSelectedMember, so a default from the metadata can be stored in B0 before the selection is
 * resolved. On first resume the profile is synced with a provider login request, and an expired
 * access token is refreshed once before the member is logged out. buildBaseRequest and
 * buildRequestData fill EventBuilder objects with provider, member and event-source fields.
 */
package app.dispatch3;

import app.club.AppSession;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.LinkedMember;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.UrlUtils;
import com.albelix.utils.DateUtils;

import app.host.ParcelHelper;

import java.util.ArrayList;
import java.util.Date;

import app.network.ActivityCallbacks;

import app.dispatch2.DispatchAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;

import profile.MemberProfile;
import users.UserRepository;
import app.events.EventSource;
import app.events.ProviderEventSource;
import auth.ProviderLoginRequest;
import app.clicks.MultiComparator;

public class LinkedMembersFragment extends BaseMemberFragment {

    public EventSourceType eventSourceType;
    public ArrayList<LinkedMember> linkedMembers = new ArrayList<>();
    public boolean membersLoaded = false;
    /**
     * Counts token refreshes made by syncProfile; at 1 a still-expired token ends the session.
     */
    public int retryCount = 0;

    public final LinkedMember getSelectedMember() {

            String tempId = GSActivityScheduleList.B0;

                    if(linkedMembers == null || linkedMembers.size() == 0)
                        return null;

                    // Clears every flag first, so after the call at most the returned entry is
                    // marked selected.
                    for(LinkedMember linkedMember : linkedMembers) {
                        linkedMember.selected = false;
                    }

                    //Own Account
                    if(tempId == null) {
                        // With no stored id, the first entry flagged isDefault (the own account)
                        // is chosen; with an id, the first entry whose id matches ignoring case.
                        // Neither found returns null.
                        for(int i = 0; i < linkedMembers.size(); i++)
                            if(linkedMembers.get(i).isDefault) {
                                linkedMembers.get(i).selected = true;
                                return linkedMembers.get(i);
                            }
                    }
                    //Member matching the stored selection id
                    else {
                        for(int i = 0; i < linkedMembers.size(); i++)
                            if(linkedMembers.get(i).id.equalsIgnoreCase(tempId)) {
                                linkedMembers.get(i).selected = true;
                                return linkedMembers.get(i);
                            }
                    }
        return null;
    }

    public final void syncProfile() {
        // Without a stored user for this provider, no request is sent.
        MemberProfile user = UserRepository.getUserByProviderId(this.getModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        if(user == null) return;

        ApiRequest request = new ProviderLoginRequest(this.getModule().getProviderIdAsString(), AppSession.getInstance().getClubId(), new ActivityCallbacks(this, 11));
        request.addParam("username", user.getUserName());
        request.addParam("password", user.getPassword());

        if (user.getAccessToken() != null) {
            try {
                // The token is URL-decoded and parsed as a JSON object holding an "exp" field in
                // epoch seconds.
                String accessToken = UrlUtils.decode(user.getAccessToken());
                JSONObject jsonObject = new JSONObject(accessToken);

                // treat the token as expired 60 seconds before its "exp" time
                long jwtExpiry = jsonObject.getLong("exp") - 60;
                long epochTime = new Date().getTime() / 1000L;
                // For example, exp 1000 gives jwtExpiry 940, so the token counts as expired from
                // epoch second 940 onward.
                boolean accessTokenExpired = jwtExpiry <= epochTime;
                if (accessTokenExpired) {
                    if (this.retryCount == 1) {         //token still expired even after refreshing
                        this.onAuthExpired();
                        return;
                    }
                    // The first expiry starts a provider event source for this provider and
                    // returns without sending the login request.
                    this.retryCount++;          //refresh and retry
                    EventSource source = new ProviderEventSource(new DispatchAdapter(LinkedMembersFragment.this, 3));
                    source.providerId = this.getModule().getProviderIdAsString();
                    source.start();
                    return;
                } else {            //Token is not expired.
                    request.addParam("token", user.getAccessToken());
                }
            } catch (Exception ex) {
                // A token that fails to decode or parse is only logged; the request is still sent,
                // just without the token param.
                ex.printStackTrace();
            }
        }
        request.addParam("providerId", this.getModule().getProviderIdAsString());
        request.addParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        request.addParam("synProfile", true);

        request.send();
    }

   public void onAuthExpired(){

        // The provider token could not be renewed (or the profile sync was refused): the member
        // is logged out of the provider, books for himself again, and is told to log in again.
        UserRepository.removeUserByProvider(getModule().getProviderIdAsString());
        GSActivityScheduleList.B0 = null;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showAlert(getString(R.string.BOOKING_LOGOUT_MSG_TITLE), getString(R.string.BOOKING_LOGOUT_MSG), null);
        }
    }
    public final EventBuilder buildBaseRequest() {
        EventBuilder builder = new EventBuilder();
        builder.module = this.getModule();
        if (this.getModule() != null) {
            builder.add(this.getModule().getProviderIdAsString(), "externalIdentityProvider");
        }

        // Stored back in the field, so later builds reuse NATURAL too.
        if (eventSourceType == null) eventSourceType = EventSourceType.NATURAL;
        builder.add(new Integer(eventSourceType.getValue()), "sourceTypeId");

        MemberProfile user = this.getModule() != null ? UserRepository.getUserByProviderId(this.getModule().getProviderIdAsString()) : null;
        if (user == null) {
            user = null;
        }
        if (user != null) {
            // The same member id is sent under both keys; with no stored user, neither key is
            // added.
            builder.add(user.getMemberId(), "externalIdentityId");
            builder.add(user.getMemberId(), "memberId");
        }

        Module module = getModule();
        if (module != null) builder.module = module;
        return builder;
    }

    public final EventBuilder buildRequestData(EventSource source) {
        EventBuilder builder = buildBaseRequest();

        if (source != null) {
            builder.put(source.url, "url");
            builder.put(source.duration, "duration");
            builder.add(source.authType, "authType");
            if (source.tokenExpiry != null) {
                // tokenExpiry is in epoch seconds, so 1700 becomes 1,700,000 ms before formatting.
                builder.add(DateUtils.format(new Date(source.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
            }
            // A method value of 1 sends the payload as "body" with null "params"; any other value
            // swaps them.
            if (source.method == 1) {
                builder.put(source.payload, "body");
                builder.put(null, "params");
            } else {
                builder.put(null, "body");
                builder.put(source.payload, "params");
            }
            builder.put(source.apiVersion, "apiVer");
        }
        return builder;
    }

    public final ArrayList<LinkedMember> getLinkedMembers() {
        // A non-empty list is reused as is, so metadata changes show only once the list is empty
        // again.
        if(linkedMembers != null && linkedMembers.size() > 0)
            return linkedMembers;

        MemberProfile user = UserRepository.getUserByProviderId(this.getModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        // This early return leaves the field untouched and hands back a new empty list.
        if(user == null || user.getMetaData() == null || user.getMetaData().isEmpty())
            return new ArrayList<>();

        // Cleared before parsing, so if the member may not book for others the field also ends up
        // empty.
        linkedMembers.clear();
        String defaultId = null;
        ArrayList<LinkedMember> dependentLinkedMembers = new ArrayList<>();
        ArrayList<LinkedMember> normalLinkedMembers = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(user.getMetaData());
            // A missing key throws JSONException, which the outer catch turns into an empty list.
            boolean membersIND = jsonObject.getBoolean("canBookForOthersInd");
            if(!membersIND)
                return new ArrayList<>();

            try {
                // The metadata default applies only while no selection is stored in B0; for 42 it
                // becomes "42", and a missing key leaves defaultId null.
                int defaultLinkedId = jsonObject.getInt("defaultLinkedIDToBookFor");
                if(GSActivityScheduleList.B0 == null)
                    defaultId = defaultLinkedId + "";
            }
            catch (JSONException ex) {
                defaultId = null;
            }

            JSONArray linkedMembers = jsonObject.getJSONArray("linkedMembers");

            boolean defaultMemberFound = false;
            for(int i = 0; i < linkedMembers.length(); i++) {
                JSONObject linkedMember = linkedMembers.getJSONObject(i);
                LinkedMember member = new LinkedMember(linkedMember);
                // Dependents are never preselected from the metadata default; only non-dependent
                // members can match it.
                if(member.dependent)
                    dependentLinkedMembers.add(member);
                else {
                    if(defaultId != null && defaultId.equalsIgnoreCase(member.id)) {
                        member.selected = true;
                        defaultMemberFound = true;
                    }

                    normalLinkedMembers.add(member);
                }
            }

            // Each group is sorted on its own, and non-dependents come before dependents in the
            // final list.
            dependentLinkedMembers.sort(new MultiComparator(25));
            normalLinkedMembers.sort(new MultiComparator(26));

            this.linkedMembers.addAll(normalLinkedMembers);
            this.linkedMembers.addAll(dependentLinkedMembers);

            if(this.linkedMembers.size() > 0) {
                // The own-account entry is built from the top-level metadata and put first, but
                // only when at least one linked member exists. It is deselected when a linked
                // member already took the default.
                LinkedMember linkedMember = new LinkedMember(jsonObject);
                if(defaultMemberFound)
                    linkedMember.selected = false;
                this.linkedMembers.add(0, linkedMember);
            }

            // Null here means B0 was already set or the metadata gave no default, so B0 is left as
            // it was.
            if(defaultId == null)
                return this.linkedMembers;

            // B0 takes the default only when it matches a non-dependent entry, so
            // getSelectedMember can then find it.
            for(LinkedMember linkedMember : this.linkedMembers) {
                if(linkedMember.id.equalsIgnoreCase(defaultId) && !linkedMember.dependent) {
                    GSActivityScheduleList.B0 = defaultId;
                    break;
                }
            }

            return this.linkedMembers;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May leave eventSourceType null; buildBaseRequest falls back to NATURAL in that case.
        this.eventSourceType = (EventSourceType) ParcelHelper.unwrap(getArguments().getParcelable(EventSourceType.PARCEL_KEY));
        getArguments().getString("source_id_PARCEL_KEY");
    }

    /**
     * Whom the next booking is for: one radio button per member of getLinkedMembers (none when the
     * member may not book for others), the selected one checked; checking one sets B0 (null for
     * the own account).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(getContext());
        ArrayList<LinkedMember> members = getLinkedMembers();
        // getSelectedMember walks the same field list that getLinkedMembers returns, so the
        // identity check below finds the chosen button.
        LinkedMember selected = getSelectedMember();
        for (LinkedMember member : members) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(member.label());
            group.addView(button);
            if (member == selected) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Buttons were added in list order and the group holds nothing else, so the child
                // index equals the member's index.
                LinkedMember member = members.get(radioGroup.indexOfChild(radioGroup.findViewById(checkedId)));
                // The own-account entry is stored as null, matching how getSelectedMember picks it
                // back.
                GSActivityScheduleList.B0 = member.isDefault ? null : member.id;
            }
        });
        return group;
    }

    /** The member's provider profile is synced once, when the list first shows. */
    @Override
    public void onResume() {
        super.onResume();
        if (!membersLoaded) {
            // Set before syncing so later resumes of this instance never send again; a new
            // fragment instance syncs again.
            membersLoaded = true;
            syncProfile();
        }
    }
}
