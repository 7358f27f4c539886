/*
 * A Dialog that inflates the update_dialog layout, which DialogBuilder then fills.
 */
package com.bramenex;

import android.app.Dialog;
import android.content.Context;

/** A message and two buttons; DialogBuilder fills them. */
final class UpdateDialog extends Dialog {

    UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.update_dialog);
    }
}
