/*
 * Holds a user's age group, gender and two string maps, contact and remark, and converts them to
 * and from JSON. The JSON constructor reads every field as optional and falls back to defaults.
 * toJson writes back only the fields that are set. An object parsed and then serialized again
 * therefore drops unset values instead of writing defaults.
 */
package com.raldero.fb.model;

import com.raldero.common.Log;
import com.raldero.common.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private static final String TAG = UserInfo.class.getName();
    /** Age group, -1 when not set */
    int ageGroup = -1;
    /** Gender */
    String gender = "";
    /** User contact info */
    Map<String, String> contact;
    /** User remark*/
    Map<String, String> remark;

    public UserInfo() {
        contact = new HashMap<String, String>();
        remark = new HashMap<String, String>();
    }

    /**
     * Package-private, and any field may be absent: age_group defaults to -1, gender to an empty
     * string, and a missing or non-object contact or remark leaves its map empty.
     */
    UserInfo(JSONObject json) throws JSONException {
        ageGroup = json.optInt("age_group", -1);
        gender = json.optString("gender", "");
        contact = new HashMap<String, String>();
        remark = new HashMap<String, String>();
        JSONObject contactObject = json.optJSONObject("contact");
        if (contactObject != null) {
            Iterator<String> iterator = contactObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Each value is copied as a string, and duplicate keys cannot occur because the
                // keys come from one JSON object.
                contact.put(key, contactObject.getString(key));
            }
        }
        JSONObject remarkObject = json.optJSONObject("remark");
        Log.debug(TAG, "" + remarkObject);
        if (remarkObject != null) {
            Iterator<String> iterator = remarkObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                remark.put(key, remarkObject.getString(key));
            }
        }
    }

    public JSONObject toJson(){
    	JSONObject json = new JSONObject();
        try {
            // The default -1 is skipped, while 0 and above are written; for example, ageGroup 0
            // yields "age_group":0.
            if (ageGroup > -1) {
                json.put("age_group", ageGroup);
            }
            if (!StringUtil.isEmpty(gender)) {
                json.put("gender", gender);
            }
            // Null or empty maps are omitted, so a map cleared through setContact(null) is
            // tolerated here.
            if (contact != null && contact.size() > 0) {
                JSONObject contactJson = new JSONObject();
                for (Map.Entry<String, String> entry : contact.entrySet()) {
                    contactJson.put(entry.getKey(), entry.getValue());
                }
                json.put("contact", contactJson);
            }
            if (remark != null && remark.size() > 0) {
                JSONObject remarkJson = new JSONObject();
                for (Map.Entry<String, String> entry : remark.entrySet()) {
                    remarkJson.put(entry.getKey(), entry.getValue());
                }
                json.put("remark", remarkJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed put keeps the fields written so far, and the object is returned either way,
        // never null.
        return json;
    }


	public int getAgeGroup() {
		return ageGroup;
	}


	public void setAgeGroup(int ageGroup) {
		this.ageGroup = ageGroup;
	}


	public String getGender() {
		return gender;
	}


	public void setGender(String gender) {
		this.gender = gender;
	}


	/**
	 * Returns the live map, so a caller's changes alter this object directly.
	 */
	public Map<String, String> getContact() {
		return contact;
	}


	/**
	 * Stores the given map itself; null is allowed, and toJson skips it.
	 */
	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}


	public Map<String, String> getRemark() {
		return remark;
	}


	public void setRemark(Map<String, String> remark) {
		this.remark = remark;
	}
}
