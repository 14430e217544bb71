package com.albelix.module;

import org.parceler.Parcel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature of the club's app as the backend configures it (a booking list, a web page, the
 * scanner, ...). Screens receive it wrapped under "Module_PARCEL_KEY".
 *
 * getModule(json) reads the module config: "type" names the ModuleType and so the subclass;
 * the other keys are the field names below (filters and favouriteFilters may be JSON objects or
 * strings and are kept as JSON text).
 */
@Parcel
public class Module implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ModuleType {
        WEB_VIEW,
        ES_WEB_VIEW,
        BRADALOR,
        MF_BOOKING,
        BL_LIST,
        LEGEND,
        GS_ACTIVITY,
        GS2_LIST,
        EVENT_TYPE_LIST,
        SESSIONS,
        MEMBERSHIP_CARD,
        QR_CODE_SCANNER,
        REWARDS,
        FITNESS,
        ACHIEVEMENTS,
        CLUB_SWITCH,
        MY_BOOKINGS,
        APPOINTMENTS,
        OCCUPANCY,
        INFO,
        NEWS,
        COURSES,
        LOGIN
    }

    public int id;
    public String name;
    public ModuleType type;
    public Integer identityProviderId;
    public String param1;
    public String filters;
    public String favouriteFilters;
    public Boolean showActivityDensity = false;
    public String timezone;
    public boolean showLocation = true;
    public boolean showSite = true;
    public Integer clubId;
    public boolean modulePartOfApp;

    public Module() {
    }

    /**
     * Builds the subclass that data's "type" names; an unknown or missing type gives a plain
     * Module. Throws JSONException when data is not a module config.
     */
    public static Module getModule(JSONObject data) throws JSONException {
        ModuleType type = null;
        String typeName = data.optString("type", null);
        if (typeName != null) {
            try {
                type = ModuleType.valueOf(typeName);
            } catch (IllegalArgumentException ignored) {
            }
        }
        Module module;
        if (type == null) {
            module = new Module();
        } else {
            switch (type) {
                case WEB_VIEW: module = new WebModule(); break;
                case ES_WEB_VIEW: module = new ESWebModule(); break;
                case BRADALOR: module = new BradaLorModule(); break;
                case MF_BOOKING:
                case MY_BOOKINGS: module = new MFBookingModule(); break;
                case BL_LIST: module = new BLModule(); break;
                case LEGEND: module = new LegendModule(); break;
                case GS_ACTIVITY: module = new GSActivityModule(); break;
                case GS2_LIST:
                case SESSIONS: module = new SessionModule(); break;
                case EVENT_TYPE_LIST: module = new EventTypeModule(); break;
                case MEMBERSHIP_CARD: module = new MembershipCardModule(); break;
                case QR_CODE_SCANNER: module = new QRCodeScanner(); break;
                case REWARDS: module = new RewardsModule(); break;
                case FITNESS: module = new FitnessModule(); break;
                case ACHIEVEMENTS: module = new AchievementsModule(); break;
                case CLUB_SWITCH: module = new ClubSwitchModule(); break;
                default: module = new Module(); break;
            }
        }
        module.type = type;
        module.id = data.getInt("id");
        module.name = data.optString("name", null);
        module.identityProviderId = data.has("identityProviderId") && !data.isNull("identityProviderId")
                ? Integer.valueOf(data.getInt("identityProviderId")) : null;
        module.param1 = data.optString("param1", null);
        module.filters = jsonText(data, "filters");
        module.favouriteFilters = jsonText(data, "favouriteFilters");
        module.showActivityDensity = data.optBoolean("showActivityDensity", false);
        module.timezone = data.optString("timezone", null);
        module.showLocation = data.optBoolean("showLocation", true);
        module.showSite = data.optBoolean("showSite", true);
        module.clubId = data.has("clubId") && !data.isNull("clubId") ? Integer.valueOf(data.getInt("clubId")) : null;
        module.read(data);
        return module;
    }

    /** Reads the fields a subclass adds. */
    protected void read(JSONObject data) throws JSONException {
    }

    /** The value under key as JSON text, or null when it is missing or null. */
    static String jsonText(JSONObject data, String key) {
        Object value = data.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIdentityProviderId() {
        return identityProviderId;
    }

    public void setIdentityProviderId(Integer identityProviderId) {
        this.identityProviderId = identityProviderId;
    }

    /** The identity provider id as text, or null when the module has none. */
    public String getProviderIdAsString() {
        return identityProviderId != null ? String.valueOf(identityProviderId) : null;
    }

    /** Login address of a module that signs in first (ESWebModule); none for the others. */
    public String getAuthUrl() {
        return null;
    }

    public String getParam1() {
        return param1;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getFavouriteFilters() {
        return favouriteFilters;
    }

    public void setFavouriteFilters(String favouriteFilters) {
        this.favouriteFilters = favouriteFilters;
    }

    public Boolean getShowActivityDensity() {
        return showActivityDensity;
    }

    public void setModulePartOfApp(boolean modulePartOfApp) {
        this.modulePartOfApp = modulePartOfApp;
    }
}
