/*
 * Repeats a movement step for the direction button held on the quest screen. Each run checks
 * isContinuousMove first, then maps the pressed view's id to one of eight Click movement methods,
 * passing null as the view; an id outside the eight buttons does nothing.
 */
package com.game.sh_crew.pocketrogue.activity;

import com.game.sh_crew.pocketrogue.R;

class QuestMoveRunnable implements Runnable {

	/**
	 * QuestRefreshTask情報
	 */
	final ActivityQuest.QuestRefreshTask refreshTask;

	QuestMoveRunnable(ActivityQuest.QuestRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
	}

	public void run() {

		// Does nothing when isContinuousMove reports false, so no move happens after that point.
		if (!refreshTask.activity.isContinuousMove()) {
			return;
		}
		// Mapping: imageButton8 right, 2 left, 6 down, 4 up, 1 up-left, 3 down-left, 7 up-right, 9
		// down-right.
		switch (refreshTask.activity.getPressedView().getId()) {
		case R.id.imageButton8:
			refreshTask.activity.ClickRight(null);
			break;
		case R.id.imageButton2:
			refreshTask.activity.ClickLeft(null);
			break;
		case R.id.imageButton6:
			refreshTask.activity.ClickDown(null);
			break;
		case R.id.imageButton4:
			refreshTask.activity.ClickUp(null);
			break;
		case R.id.imageButton1:
			refreshTask.activity.ClickUpLeft(null);
			break;
		case R.id.imageButton3:
			refreshTask.activity.ClickDownLeft(null);
			break;
		case R.id.imageButton7:
			refreshTask.activity.ClickUpRight(null);
			break;
		case R.id.imageButton9:
			refreshTask.activity.ClickDownRight(null);
			break;
		}
	}
}
