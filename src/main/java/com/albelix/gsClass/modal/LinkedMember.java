package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * One member linked to the signed-in GS account (an entry of the "linkedMembers" array), whom a
 * booking can be made for. Dependents are listed after the other members; the account's own
 * entry is the default one.
 */
public class LinkedMember implements LabeledItem {
    public String id;
    public String name;
    public boolean dependent;
    public boolean isDefault;
    /** Set on the member the next booking is for. */
    public boolean selected;

    public LinkedMember(JSONObject json) {
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.dependent = json.optBoolean("dependent");
        this.isDefault = json.optBoolean("isDefault");
    }

    @Override
    public String label() {
        return name;
    }
}
