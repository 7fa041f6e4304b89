/*
 * Plays one music file once through SoundManager off the main thread, named either directly or
 * through a MusicId.
 */
package com.game.sh_crew.pocketrogue.core;

import android.os.AsyncTask;

public class QuestMusicTask extends AsyncTask<Integer, Integer, Integer>
{
	private String musicFileName = null;

	public QuestMusicTask(MusicId musicId)
	{
		// The filename is resolved here, at construction, not when the task runs.
		this.musicFileName = musicId.getFilename();
	}

	public QuestMusicTask(String musicFileName)
	{
		this.musicFileName = musicFileName;
	}

	@Override
	protected Integer doInBackground(Integer... ignore)
	{
		try
		{
			SoundManager.instance().startOnce(musicFileName);
		}
		catch (Exception ex)
		{
			// Playback exceptions are logged and not rethrown, so the task result is always null.
			Logger.error("QuestTaskMusic Error", ex);
		}

		return null;
	}
}
