/*
 * Hands the text set by setMsg to the shared QuestMessageOutput off the main thread; the typing
 * itself runs on that output's handler.
 */
package com.game.sh_crew.pocketrogue.core;

import android.os.AsyncTask;

public class QuestMessageTask extends AsyncTask<Integer, Integer, Integer>
{
	String msg = null;

	public QuestMessageTask()
	{
		Logger.called();
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	@Override
	protected Integer doInBackground(Integer... ignore)
	{
		try
		{
			QuestMessageOutput.instance().outputMessage(msg);
		}
		catch (Exception ex)
		{
			// Errors are logged and swallowed.
			Logger.error("doInBackground Error!", ex);
		}

		return null;
	}
}
