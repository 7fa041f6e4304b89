/*
 * Types a quest message into a TextView a few characters at a time. outputMessage stores the text,
 * sets the running flag and posts to MessageHandler. Each handled message calls
 * outputMessageByHandler, which appends a chunk and reposts itself until the text is done, then
 * resets and clears the flag. setTextView must be called before the first message is handled.
 */
package com.game.sh_crew.pocketrogue.core;

import android.os.Handler;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;

public class QuestMessageOutput
{
	/**
	 * Guards only outputMessage; the other synchronized methods lock on this.
	 */
	private final Object lock = new Object[0];

	private String msg = null;

	private TextView textView = null;

	private String oldText = "";

	private int outputCount = 0;

	private boolean isRunning = false;

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread.
	 */
	private Handler handler = new MessageHandler(this);

	public static QuestMessageOutput instance()
	{
		return PocketRogueApplication.getInstance().getMessageOutput();
	}

	public synchronized boolean isRunning()
	{
		return isRunning;
	}

	public void outputMessage(String msg)
	{
		synchronized (lock)
		{
			Logger.called();

			// 描画中なら無視
			if (isRunning)
			{
				Logger.info("描画中のためスキップ");
				return;
			}

			// 描画状態にする
			setRunning(true);

			this.msg = msg;

			handler.sendEmptyMessage(0);
		}
	}

	public synchronized boolean outputMessageByHandler(Handler handler)
	{
		if (msg == null)
		{
			return false;
		}

		// With msg "abcde" and speed 2, three calls append "ab", "cd" and "e". The third call
		// breaks at 5 and still posts a delay, then resets. The next call sees a null msg and
		// returns false.
		char[] curr = msg.toCharArray();

		int length = curr.length;

		// 一文字ずつ表示
		if (outputCount < length)
		{
			for (int i = 0; i < GameState.instance().getMsgSpeed().getValue(); i++)
			{
				String addition = String.valueOf(curr[outputCount]);
				// For the ru_RU locale, each character goes through GameUtils.toZenkaku before it
				// is appended.
				if (GameState.instance().getLocale().toString().equals("ru_RU"))
				{
					addition = GameUtils.toZenkaku(addition);
				}

				oldText = oldText + addition;

				// 文字数カウント
				outputCount++;
				if (outputCount >= curr.length)
					break;
			}

			textView.setText(oldText);

			// Posts through the handler passed in to schedule the next chunk.
			handler.sendEmptyMessageDelayed(1, 1);
		}

		if (outputCount >= length)
		{
			Logger.info("QuestMessage="+msg);
			// カウント値をリセットし再度呼べるようにする
			this.msg = null;
			outputCount = 0;
			oldText = "";

			// 描画状態を解除
			setRunning(false);

			return true;
		}

		return false;
	}

	public synchronized void setRunning(boolean isRunning)
	{
		this.isRunning = isRunning;
	}

	public void setTextView(TextView textView)
	{
		this.textView = textView;
	}
}
