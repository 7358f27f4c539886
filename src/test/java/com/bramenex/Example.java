/*
 * Prints a user reply as JSON and the device info from FbUtils, then shows an update dialog and
 * clicks its positive button. It asserts nothing, and both listeners only print.
 */
package com.bramenex;

import android.app.Activity;
import android.content.Context;

import com.raldero.fb.model.UserReply;
import com.raldero.fb.util.FbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The reply id and the feedback id both come from FbUtils, and the feedback id needs a
        // context.
        UserReply reply = new UserReply(FbUtils.buildRpId(), "The download stops at 50%", "2013-06-20 10:00",
                FbUtils.buildFbId(context));
        System.out.println(reply.toJson());
        System.out.println(FbUtils.buildDeviceInfo(context));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog dialog = new DialogBuilder(activity).setMessage("A new version is ready.")
                .setPositiveButton("Update", (d, which) -> System.out.println("update: " + which))
                .setNegativeButton("Later", (d, which) -> System.out.println("later: " + which))
                .create();
        dialog.show();
        // The positive listener prints "update: -1".
        dialog.findViewById(R.id.dialog_positive).performClick();
    }
}
