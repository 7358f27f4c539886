/*
 * Models a NEW_FEEDBACK reply that carries a thread value, which is set to the reply's id when
 * built directly and is read from and written to the "thread" JSON key.
 */
package com.raldero.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTitleReply extends Reply {

	private static final String THREAD_KEY = "thread";

	protected String thread;

	public UserTitleReply(final String id, final String content, final String time, final String feedbackId) {

		super(id, content, time, feedbackId, Reply.TYPE.NEW_FEEDBACK);
		// A new reply's thread starts as its id.
		this.thread = id;
	}

	UserTitleReply(JSONObject object) throws JSONException {
		super(object);
		// The type comes from Reply's parsing, and any type other than NEW_FEEDBACK is rejected.
		if(this.type != Reply.TYPE.NEW_FEEDBACK)
			throw new JSONException(UserTitleReply.class.getName() + ".type must be " + Reply.TYPE.NEW_FEEDBACK);
		// optString yields an empty string when the key is absent.
		this.thread = object.optString(THREAD_KEY);
	}

	@Override
	public JSONObject toJson() {
		final JSONObject ret = super.toJson();

		try {
			ret.put(THREAD_KEY, this.thread);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}
}
