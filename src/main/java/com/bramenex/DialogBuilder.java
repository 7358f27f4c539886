/*
 * A chained builder for UpdateDialog: set the message and the button texts and listeners, then
 * call create. create copies the texts into the dialog's views and attaches click listeners that
 * receive this builder and the dialog.
 */
package com.bramenex;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

final class DialogBuilder {

    private final Context context;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Package-visible and handed over with the builder itself to PositiveClickListener and
     * NegativeClickListener.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    DialogBuilder(Context context) {
        this.context = context;
    }

    DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * The texts are copied into the views at this point, so setters called after create do not
     * change the shown texts.
     */
    UpdateDialog create() {
        UpdateDialog dialog = new UpdateDialog(context);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        Button positive = dialog.findViewById(R.id.dialog_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(new PositiveClickListener(this, dialog));
        Button negative = dialog.findViewById(R.id.dialog_negative);
        negative.setText(negativeText);
        negative.setOnClickListener(new NegativeClickListener(this, dialog));
        return dialog;
    }
}
