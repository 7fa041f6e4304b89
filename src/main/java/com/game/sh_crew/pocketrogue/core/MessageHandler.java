/*
 * On any message, asks the application's QuestMessageOutput to type its next chunk, passing itself
 * so that call can post the next step.
 */
package com.game.sh_crew.pocketrogue.core;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler
{
	final QuestMessageOutput output;

	MessageHandler(QuestMessageOutput output)
	{
		this.output = output;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		QuestMessageOutput.instance().outputMessageByHandler(this);
	}
}
