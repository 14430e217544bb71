package com.albelix.locationFinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * One club location of the club locator (AppConfigRequest mode 6 parses the list): its id, name,
 * address and contact details, its position and its distance from the member as the server gives
 * it.
 */
public class Location {

    private final int locationId;
    private final String name;
    private final String street;
    private final String zip;
    private final String city;
    private final String email;
    private final String phone;
    private final String websiteUrl;
    private final double lat;
    private final double lng;
    private final double distance;

    public Location(JSONObject json) throws JSONException {
        this.locationId = json.getInt("id");
        this.name = optString(json, "name");
        this.street = optString(json, "street");
        this.zip = optString(json, "zip");
        this.city = optString(json, "city");
        this.email = optString(json, "email");
        this.phone = optString(json, "phone");
        this.websiteUrl = optString(json, "websiteUrl");
        this.lat = json.getDouble("lat");
        this.lng = json.getDouble("lng");
        this.distance = json.optDouble("distance", 0);
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public int getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }

    /** Street, then zip and city, leaving out the parts the location has not got. */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        if (street != null) {
            address.append(street);
        }
        String place = ((zip != null ? zip : "") + " " + (city != null ? city : "")).trim();
        if (!place.isEmpty()) {
            if (address.length() > 0) {
                address.append(", ");
            }
            address.append(place);
        }
        return address.toString();
    }

    /** The address followed by the distance, as the info window of the map shows it. */
    public String getFullAddressWithDistance() {
        return String.format(Locale.getDefault(), "%s (%.1f km)", getAddress(), distance);
    }
}
