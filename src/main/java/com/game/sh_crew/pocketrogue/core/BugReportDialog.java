/*
 * Shows a two-button alert for reporting an error. The positive button hands the activity to
 * SendReportListener, which sends the stored error text by email intent. The negative button runs
 * ErrorDialogCancelListener, which only clears that text.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.game.sh_crew.pocketrogue.R;

/**
 * バグレポートダイアログクラス
 */
public class BugReportDialog {

	// バグレポートダイアログ表示
	public static void display(Activity activity) {
		// show() on the builder both creates and displays the dialog. Fresh listener objects are
		// made on each call.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.bug_report)
				.setMessage(R.string.bug_report_message)
				.setPositiveButton(R.string.bug_report_positive_button,
						new SendReportListener(activity))
				.setNegativeButton(R.string.bug_report_negative_button,
						new ErrorDialogCancelListener()).show();
	}

}
