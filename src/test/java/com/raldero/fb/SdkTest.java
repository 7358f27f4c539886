/*
 * Checks the FbUtils SDK's id formats, device info and resource id lookups under Robolectric. The
 * id test reads the clock before and after building ids to bound the timestamp inside them. The
 * device info test requires every listed field to be non-empty and a few to hold fixed values from
 * the test app. The resource test resolves every id getter and checks the type name reported for
 * each id.
 */
package com.raldero.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldero.fb.resources.AnimResIds;
import com.raldero.fb.resources.DrawableResIds;
import com.raldero.fb.resources.LayoutResIds;
import com.raldero.fb.resources.StringResIds;
import com.raldero.fb.resources.ViewResIds;
import com.raldero.fb.util.FbUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void idsHaveTheirDocumentedForm() {
        long before = System.currentTimeMillis();
        // The expected form is "FB[bramenex_", 32 lowercase hex digits and "]", then 13 digits of
        // milliseconds and a four-digit number from 1000 to 9999; group 1 holds the milliseconds.
        Matcher fb = Pattern.compile("FB\\[bramenex_[0-9a-f]{32}\\](\\d{13})([1-9]\\d{3})").matcher(FbUtils.buildFbId(context));
        // The same tail as the FB id, with an "RP" prefix instead of the bracketed part.
        Matcher rp = Pattern.compile("RP(\\d{13})([1-9]\\d{3})").matcher(FbUtils.buildRpId());
        long after = System.currentTimeMillis();
        for (Matcher id : new Matcher[] { fb, rp }) {
            assertTrue(id.matches());
            long millis = Long.parseLong(id.group(1));
            // The embedded time must fall between the two clock readings; if they are 5 ms apart,
            // the id's milliseconds must lie inside that 5 ms window.
            assertTrue(before <= millis && millis <= after);
        }
    }

    @Test
    public void deviceInfoFillsEveryField() throws Exception {
        JSONObject info = FbUtils.buildDeviceInfo(context);
        String[] keys = { "device_id", "idmd5", "device_model", "appkey", "channel", "app_version", "version_code",
                "sdk_type", "sdk_version", "os", "os_version", "country", "language", "timezone", "resolution",
                "access", "access_subtype", "carrier", "cpu", "package" };
        for (String key : keys) {
            // optString returns an empty string for a missing key, so this catches both absent and
            // empty fields, and the key names the one that failed.
            assertFalse(key, info.optString(key).isEmpty());
        }
        assertEquals("main", info.getString("channel"));
        assertEquals("1.0", info.getString("app_version"));
        assertEquals("com.bramenex", info.getString("package"));
        // The resolution is width and height joined by an asterisk, for example "480*800".
        assertTrue(info.getString("resolution").matches("\\d+\\*\\d+"));
    }

    @Test
    public void everyResourceIdNamesAResourceOfItsType() {
        int[][] ids = {
                { AnimResIds.getSlideInFromLeftAnimId(context), AnimResIds.getSlideInFromRightAnimId(context),
                        AnimResIds.getSlideOutToLeftAnimId(context), AnimResIds.getSlideOutToRightAnimId(context) },
                { DrawableResIds.getReplyLeftBgId(context), DrawableResIds.getReplyRightBgId(context),
                        DrawableResIds.getStatusBarIconId(context) },
                { LayoutResIds.getActivityContactId(context), LayoutResIds.getActivityConversationId(context),
                        LayoutResIds.getListItemId(context), LayoutResIds.getNewReplyAlertDialogId(context),
                        LayoutResIds.getListHeaderId(context) },
                { StringResIds.getContactUpdateAtStringId(context), StringResIds.getNotificationTickerTextId(context),
                        StringResIds.getNotificationSingleMsgFormatId(context),
                        StringResIds.getNotificationMultipleMsgFormatId(context) },
                { ViewResIds.getReplyListId(context), ViewResIds.getReplyContentId(context),
                        ViewResIds.getConversationContactEntryId(context), ViewResIds.getBackId(context),
                        ViewResIds.getSendId(context), ViewResIds.getReplyDateId(context),
                        ViewResIds.getReplyContentRightId(context), ViewResIds.getReplyContentLeftId(context),
                        ViewResIds.getSaveId(context), ViewResIds.getContactInfoId(context),
                        ViewResIds.getContactUpdateAtViewId(context), ViewResIds.getConversationLogoId(context) } };
        // Each type name matches the row of ids at the same index, so the two arrays must stay in
        // the same order.
        String[] types = { "anim", "drawable", "layout", "string", "id" };
        for (int t = 0; t < types.length; t++) {
            for (int id : ids[t]) {
                // getResourceTypeName throws for an id that names no resource, so an unknown or
                // zero id also fails here.
                assertEquals(types[t], context.getResources().getResourceTypeName(id));
            }
        }
    }
}
