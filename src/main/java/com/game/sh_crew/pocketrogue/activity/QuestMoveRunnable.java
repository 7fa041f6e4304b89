package com.game.sh_crew.pocketrogue.activity;

import com.game.sh_crew.pocketrogue.R;

class QuestMoveRunnable implements Runnable {

	/**
	 * QuestRefreshTask情報
	 */
	final ActivityQuest.QuestRefreshTask questHandler;

	QuestMoveRunnable(ActivityQuest.QuestRefreshTask handler) {
        questHandler = handler;
	}

	public void run() {

		// Does nothing when isRunning2 reports false, so no move happens after that point.
		if (!questHandler.activity.isRunning2()) {
			return;
		}
		// Maps each button to a direction: 8 right, 2 left, 6 down, 4 up, 1 up-left, 3 down-left,
		// 7 up-right, 9 down-right. Any other id does nothing. getPressedView must not be null
		// here.
		switch (questHandler.activity.getPressedView().getId()) {
		case R.id.imageButton8:
			questHandler.activity.ClickRight(null);
			break;
		case R.id.imageButton2:
			questHandler.activity.ClickLeft(null);
			break;
		case R.id.imageButton6:
			questHandler.activity.ClickDown(null);
			break;
		case R.id.imageButton4:
			questHandler.activity.ClickUp(null);
			break;
		case R.id.imageButton1:
			questHandler.activity.ClickUpLeft(null);
			break;
		case R.id.imageButton3:
			questHandler.activity.ClickDownLeft(null);
			break;
		case R.id.imageButton7:
			questHandler.activity.ClickUpRight(null);
			break;
		case R.id.imageButton9:
			questHandler.activity.ClickDownRight(null);
			break;
		}
	}
}
