/*
 * Redraws the quest view off the main thread through GameState's view controller, with the action
 * set before execution or a plain redraw if none was set.
 */
package com.game.sh_crew.pocketrogue.core;

import android.os.AsyncTask;

public class QuestDrawTask extends AsyncTask<Integer, Integer, Integer>
{
	private Action action = null;

	public QuestDrawTask()
	{
		Logger.called();
	}

	public void setAction(Action action)
	{
		this.action = action;
	}

	@Override
	protected Integer doInBackground(Integer... ignore)
	{
		Logger.called();
		try
		{
			try
			{
				if (action == null)
				{
					GameState.instance().getQuestViewController().draw();
				}
				else
				{
					GameState.instance().getQuestViewController().draw(action);
				}
			}
			catch (Exception ex)
			{
				// Drawing errors are logged and swallowed, so the task still returns null.
				Logger.error("QuestTaskDraw Error", ex);
			}
			finally
			{
			}
		}
		finally
		{
		}

		return null;
	}
}
