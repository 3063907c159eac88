/*
 * Dialog button listener that does nothing; the dialog dismisses itself.
 */
package com.solvalix;

import android.content.DialogInterface;

class DoNothingClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
