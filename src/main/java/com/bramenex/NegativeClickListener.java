/*
 * Handles a click on the negative button of an UpdateDialog built by DialogBuilder: it runs the
 * builder's negative listener if one is set, then closes the dialog.
 */
package com.bramenex;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{

	final DialogBuilder owner;

	private final UpdateDialog dialog;

	NegativeClickListener(DialogBuilder owner, UpdateDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{

		// The listener is read at click time, so one set on the builder after this object was made
		// still applies; dismiss runs either way.
		if (owner.negativeListener != null)
		{
			owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
