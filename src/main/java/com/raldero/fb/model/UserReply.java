/*
 * A user-type reply with no fields beyond Reply; JSON input is checked to be a user reply.
 */
package com.raldero.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReply extends Reply {

    public UserReply(String id, String content, String time, String feedbackId) {
        super(id, content, time, feedbackId, Reply.TYPE.USER_REPLY);
    }

    UserReply(JSONObject json) throws JSONException {
        super(json);
        // Throws when the type set by the Reply constructor is not USER_REPLY.
        if (type != Reply.TYPE.USER_REPLY) {
            throw new JSONException(UserReply.class.getName() +
                    ".type must be " + Reply.TYPE.USER_REPLY);
        }
    }

    @Override
    public JSONObject toJson() {
        return super.toJson();
    }
}
