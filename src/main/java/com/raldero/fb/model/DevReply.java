/*
 * A developer-type reply that adds a user name to the Reply fields, which is read from and written
 * to JSON under the key user_name.
 */
package com.raldero.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DevReply extends Reply {
	
    protected String userName;

    private DevReply(String id, String content, String time, String feedbackId, String userName) {
        super(id, content, time, feedbackId, Reply.TYPE.DEV_REPLY);
        this.userName = userName;
    }

    public DevReply(JSONObject data) throws JSONException {
        super(data);
        // Rejects data whose type, as set by the Reply constructor, is not a developer reply.
        if (type != Reply.TYPE.DEV_REPLY) {
            throw new JSONException(DevReply.class.getName() +
                    ".type must be " + Reply.TYPE.DEV_REPLY);
        }
        // A missing user_name becomes an empty string instead of failing.
        userName = data.optString("user_name", "");
    }

    @Override
    public JSONObject toJson(){
    	JSONObject json = super.toJson();
    	try {
    		// Returns null when the parent gives null or the put fails.
    		if(json != null){
    			json.put("user_name", userName);
    			return json;
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return null;
    }
}
