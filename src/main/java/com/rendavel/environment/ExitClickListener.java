/*
 * Dialog button handler that closes its activity: any click dismisses the dialog, runs the
 * activity's back handling, then finishes it.
 */
package com.rendavel.environment;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {
	
	private Activity context = null;
	

	public ExitClickListener(Activity context) {		
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		context.onBackPressed();
		context.finish();
	
		
	}
	
}
