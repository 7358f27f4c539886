/*
 * A feedback message that converts to and from JSON with the keys reply_id, content, datetime,
 * feedback_id and type. The JSON constructor and toJson use the same keys, and type is stored by
 * enum name, so a Reply written by toJson loads back with the same fields.
 */
package com.raldero.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a feedback thread. Its type says which subclass may load it.
 */
public class Reply {

    public enum TYPE {
        NEW_FEEDBACK, DEV_REPLY, USER_REPLY
    }

    protected String id;
    protected String content;
    protected String time;
    protected String feedbackId;
    protected TYPE type;

    protected Reply(String id, String content, String time, String feedbackId, TYPE type) {
        this.id = id;
        this.content = content;
        this.time = time;
        this.feedbackId = feedbackId;
        this.type = type;
    }

    /**
     * Throws JSONException when type is missing or names no TYPE.
     */
    protected Reply(JSONObject json) throws JSONException {
        // getString throws JSONException when the key is absent.
        String typeName = json.getString("type");
        try {
            // valueOf needs the exact, case-sensitive enum name, as written by toJson.
            type = TYPE.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            throw new JSONException("unknown reply type " + typeName);
        }
        // Missing text fields become "" and do not cause an exception.
        id = json.optString("reply_id");
        content = json.optString("content");
        time = json.optString("datetime");
        feedbackId = json.optString("feedback_id");
    }

    /** Null when a field can't be written. */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("reply_id", id);
            json.put("content", content);
            json.put("datetime", time);
            json.put("feedback_id", feedbackId);
            json.put("type", type.name());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
