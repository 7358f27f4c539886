/*
 * Checks the reply and user-info models against their JSON form. Each reply class writes a type
 * tag and refuses a record whose tag is missing or belongs to another class. Rebuilding an object
 * from its own JSON gives the same string back, and missing optional fields read back as empty
 * strings. devJson builds a fresh developer reply on every call, so tests can edit it freely.
 */
package com.raldero.fb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static JSONObject devJson() throws JSONException {
        // The type must be DEV_REPLY for DevReply to accept the record.
        return new JSONObject().put("reply_id", "r2").put("content", "Fixed in 1.1").put("datetime", "2013-06-21")
                .put("feedback_id", "fb1").put("type", "DEV_REPLY").put("user_name", "dev");
    }

    @Test
    public void repliesRoundTripThroughJson() throws JSONException {
        JSONObject user = new UserReply("r1", "It crashes", "2013-06-20", "fb1").toJson();
        assertEquals("USER_REPLY", user.getString("type"));
        assertEquals("It crashes", user.getString("content"));
        // Comparing the toString output checks the key order as well as the values.
        assertEquals(user.toString(), new UserReply(user).toJson().toString());

        JSONObject title = new UserTitleReply("acc", "map", "title", "body").toJson();
        assertEquals("acc", title.getString("thread"));
        assertEquals(title.toString(), new UserTitleReply(title).toJson().toString());

        assertEquals(devJson().toString(), new DevReply(devJson()).toJson().toString());
    }

    @Test
    public void recordOfAnotherTypeOrNoTypeIsRefused() throws JSONException {
        JSONObject user = new UserReply("r1", "It crashes", "2013-06-20", "fb1").toJson();
        assertThrows(JSONException.class, () -> new DevReply(user));
        assertThrows(JSONException.class, () -> new UserTitleReply(user));
        assertThrows(JSONException.class, () -> new UserReply(devJson()));
        // An unknown tag is refused just like one that belongs to another reply class.
        assertThrows(JSONException.class, () -> new UserReply(devJson().put("type", "OTHER")));
        JSONObject untyped = devJson();
        untyped.remove("type");
        assertThrows(JSONException.class, () -> new DevReply(untyped));
    }

    @Test
    public void missingOptionalFieldsBecomeEmpty() throws JSONException {
        JSONObject dev = devJson();
        dev.remove("user_name");
        assertEquals("", new DevReply(dev).toJson().getString("user_name"));
        JSONObject title = new UserTitleReply("acc", "map", "title", "body").toJson();
        title.remove("thread");
        assertEquals("", new UserTitleReply(title).toJson().getString("thread"));
    }

    @Test
    public void userInfoWritesOnlyWhatIsSetAndReadsItBack() throws JSONException {
        // A new UserInfo writes no keys at all.
        assertEquals("{}", new UserInfo().toJson().toString());

        UserInfo info = new UserInfo();
        // Age group 0 is still written, so a zero value counts as set.
        info.setAgeGroup(0);
        Map<String, String> contact = new HashMap<>();
        contact.put("email", "a@b.c");
        info.setContact(contact);
        JSONObject json = info.toJson();
        assertEquals(0, json.getInt("age_group"));
        // Gender and remark were never set, so both are left out.
        assertTrue(!json.has("gender") && !json.has("remark"));

        UserInfo read = new UserInfo(json);
        assertEquals(0, read.getAgeGroup());
        // The missing gender reads back as an empty string, and the contact map compares equal
        // entry by entry.
        assertEquals("", read.getGender());
        assertEquals(contact, read.getContact());
        assertTrue(read.getRemark().isEmpty());
    }
}
