/*
 * Shows a message as a long-duration toast over the given activity.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.widget.Toast;

// トースト表示クラス
public class ToastHelper {

	/**
	 * トースト表示
	 * @param activity
	 * @param message
	 */
    public static void display( Activity activity , String message ) {
        // The duration is fixed at LENGTH_LONG, so callers cannot choose a shorter display.
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        toast.show();
    }
  
}
