/*
 * Collects the event's fields into one JSONObject under fixed keys, and a repeated setter call
 * overwrites its key. toJson hands out that same object, not a copy, so CHPlatform.report's added
 * "role" key ends up in this bean as well.
 */
package com.ixdevel.mwsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game event to report, kept as the JSON that CHPlatform.event sends.
 */
public class EventBean {
    private final JSONObject json = new JSONObject();

    public void setEventId(String eventId) {
        put("eventID", eventId);
    }

    public void setEventName(String eventName) {
        put("eventName", eventName);
    }

    public void setEventDesc(String eventDesc) {
        put("eventDesc", eventDesc);
    }

    public void setStageId(String stageId) {
        put("stageID", stageId);
    }

    public void setStageName(String stageName) {
        put("stageName", stageName);
    }

    public void setEventTypeId(String eventTypeId) {
        put("eventTypeID", eventTypeId);
    }

    public void setEventTypeName(String eventTypeName) {
        put("eventTypeName", eventTypeName);
    }

    public void setEventStatus(String eventStatus) {
        put("eventStatus", eventStatus);
    }

    public void setForwardEventId(String forwardEventId) {
        put("forwardEventID", forwardEventId);
    }

    public void setEventOccurTime(String eventOccurTime) {
        put("eventOccurTime", eventOccurTime);
    }

    public void setEventExt(String eventExt) {
        put("eventExt", eventExt);
    }

    public JSONObject toJson() {
        return json;
    }

    /**
     * Android's JSONObject.put removes the key when the value is null. With fixed, non-null keys
     * and String values it does not fail in practice, so the checked exception is rethrown
     * unchecked and the setters need no throws clause.
     */
    private void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
