package com.drabetra.autocalculator.buylease;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a validation message in an "Insufficient Data" dialog whose Ok button only closes it.
 */
public class AboutDialog {

	public static void show(Context context, String message) {
		// The context must belong to an Activity for the dialog window to show.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(true);
		// Flow.refused matches this exact title.
		builder.setTitle("Insufficient Data");
		// A null listener still closes the dialog on tap.
		builder.setPositiveButton("Ok", null);
		builder.create().show();
	}
}
