/*
 * Base activity for event-type screens that fills an EventBuilder with module and item data. The
 * variant fixed by the subclass's constructor picks either a custom builder or BaseActivity's
 * default. addEventParams adds either the given event's details or the module's filters.
 */
package com.albelix.eventTypeList;

import com.albelix.module.EventTypeModule;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventTypeRequestBase extends BaseActivity {

    public final int variant;

    public EventTypeRequestBase(int variant) {
        this.variant = variant;
    }

    /**
     * With an event it adds itemDetail, e.g. {itemId: 7, itemName: Yoga, type: {id: 3}}, leaving
     * type out when the event has no category; without one it adds the module's filter JSON.
     */
    public void addEventParams(Event event, EventBuilder builder) {
        Map<String, Object> paramMap = new HashMap<>();
        if(event != null) {
            paramMap.put("itemId", event.getId());
            paramMap.put("itemName", event.getName());
            if(event.getCategory() != null) {
                JSONObject type = new JSONObject();
                try {
                    type.put("id", event.getCategory().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                paramMap.put("type", type);
            }

            builder.putData("itemDetail", paramMap);
        }
        else {
            EventTypeModule eventTypeModule = (EventTypeModule) getModule();
            if(eventTypeModule != null) {
                try {
                    // getFilters must hold a JSON object string; invalid JSON or a missing module
                    // leaves filter out.
                    JSONObject filters = new JSONObject(eventTypeModule.getFilters());
                    builder.putData("filter", filters);
                } catch (JSONException e) {
                    // NOP
                }
            }
        }
    }

    @Override
    public EventBuilder createEventBuilder() {
        switch (variant) {
            // Variant 0 sends the module, its provider id and the source type, plus an empty
            // filter object; every other variant uses BaseActivity's builder.
            case 0: {
                EventBuilder builder = new EventBuilder();

                // module related custom params
                builder.module = (EventTypeModule) getModule();
                builder.putValue(((EventTypeModule) getModule()).getProviderIdAsString(), "externalIdentityProvider");
                builder.putValue(new Integer(getSourceConfig().getSourceType()), "sourceTypeId");

                // common parameters
                JSONObject filters = new JSONObject();
                builder.putData("filter", filters);

                EventTypeModule eventTypeModule = (EventTypeModule) getModule();

                return builder;
            }

            default:
                return super.createEventBuilder();
        }
    }
}
