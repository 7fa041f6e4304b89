/*
 * Runs the title screen. It builds a five-slot menu, opens the quest, ranking, settings or library
 * screens, and shows review, translation and hard-mode dialogs based on saved play data. The slots
 * are shared by two pages selected by menuState: updateMenu relabels them, and each mainItemN
 * handler dispatches on the same value. onCreate loads GameState and the save before choosing
 * dialogs. onStart refreshes the menu and starts the theme that onStop pauses. GameState's
 * continue flag is set before leaving for a quest or settings and is cleared in onStart.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.GameInitializer;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.core.ToastHelper;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.PocketRogueDbHelper;
import com.game.sh_crew.pocketrogue.data.PocketRogueSaveDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;

public class ActivityMain extends BaseActivity {

	// タイトル
	ImageView titleImage;
	/**
	 * Value 0 is the top page (Continue, NewGame, Ranking, Others, Quit); value 1 is the sub page
	 * (Settings, Library, Credits, Back), with the first slot blank and hidden.
	 */
	int menuState = 0;
	TextView versionText;
	TextView continueItem;
	TextView newGameItem;
	TextView rankingItem;
	TextView othersItem;
	TextView quitItem;

	/**
	 * Set to this activity by each dialog method before being passed to the dialog listeners.
	 */
	ActivityMain activity = null;

	/**
	 * Needs the text views bound in onCreate; it is called from onStart and whenever a handler
	 * flips menuState.
	 */
	private void updateMenu() {
		if (menuState == 0) {
			continueItem.setText("Continue");

			// A negative hp means there is no saved quest to continue. INVISIBLE keeps the
			// item's space, so the other items do not move.
			if (QuestDao.loadQuest(this).getHp() < 0) {
				continueItem.setVisibility(View.INVISIBLE);
			} else {
				continueItem.setVisibility(View.VISIBLE);
			}
			newGameItem.setText("NewGame");
			rankingItem.setText("Ranking");
			othersItem.setText("Others");
			quitItem.setText("Quit");
		} else {
			// The sub page has only four entries, so the first slot is emptied and hidden.
			continueItem.setText("");
			continueItem.setVisibility(View.INVISIBLE);
			newGameItem.setText("Settings");
			rankingItem.setText("Library");
			othersItem.setText("Credits");
			quitItem.setText("Back");
		}
	}


	private void showReviewDialog() {

		// アプリインストールレビューダイアログ
		activity = ActivityMain.this;
		AlertDialog.Builder reviewBuilder = new AlertDialog.Builder(
				activity);
		reviewBuilder
		.setTitle(getString(R.string.Review_title))
		.setMessage(getString(R.string.Review_message))
		.setPositiveButton(getString(R.string.Review_yes),
				new RateAppListener(activity))
		.setNegativeButton(getString(R.string.Review_no),
				new MainNoopListener(activity)).show();
	}


	private void showTranslationDialog() {
		// 英語信者降臨の儀（アプリ翻訳激励ダイアログ）
		activity = ActivityMain.this;
		AlertDialog.Builder translationBuilder = new AlertDialog.Builder(
				activity);
		translationBuilder
		.setTitle(getString(R.string.trans_title))
		.setMessage(getString(R.string.trans_message))
		.setPositiveButton(getString(R.string.trans_yes),
				new MainNoopListener(activity)).show();
	}


	/**
	 * クエスト再開
	 *
	 * @param view
	 *            タップされたView
	 */
	public void continuegame(View view) {
		// The play count is raised for every continued or plain new quest; the review and
		// translation prompts in onCreate read it.
		PocketRogueDataAccess.increasePlayCount(ActivityMain.this);
		// 再開である印のつけ
		GameState.instance().setContinue(true);
		Intent intent = new Intent(this, ActivityQuest.class);
		startActivity(intent);
	}

	public void credits(View view) {

		String creditText = getString(R.string.Credit);

		new AlertDialog.Builder(this).setTitle("Credit").setMessage("" + creditText).setPositiveButton("OK", null).show();
	}

	/* トップ遷移 */
	/**
	 * 図鑑
	 *
	 * @param view
	 *            タップされたView
	 */
	public void library(View view) {
		// 図鑑画面に遷移させる
		Intent intent = new Intent(this, ActivityTutorial.class);
		startActivity(intent);
	}

	/**
	 * 上段メニュー
	 *
	 * @param view
	 *            タップされたView
	 */
	public void mainItem1(View view) {
		SoundManager.instance().startOnce(MusicId.Hint, this);
		// Unlike the other slots, this one does not check menuState.
		continuegame(view);
	}

	/**
	 * 2段目メニュー
	 *
	 * @param view
	 *            タップされたView
	 */
	public void mainItem2(View view) {
		SoundManager.instance().startOnce(MusicId.Hint, this);

		if (menuState == 1) {
			setting(view);
		} else {
			newgame(view);
		}
	}

	public void mainItem3(View view) {
		SoundManager.instance().startOnce(MusicId.Hint, this);

		if (menuState == 1) {
			library(view);
		} else {
			ranking(view);
		}
	}

	public void mainItem4(View view) {
		SoundManager.instance().startOnce(MusicId.Hint, this);

		if (menuState == 1) {
			credits(view);
		} else {
			// Others switches to the sub page in place, without starting another activity.
			menuState = 1;
			updateMenu();

		}

	}

	public void mainItem5(View view) {
		SoundManager.instance().startOnce(MusicId.Hint, this);

		if (menuState == 1) {
			// Back returns to the top page.
			menuState = 0;
			updateMenu();
		} else {
			quit(view);
		}
	}

	/**
	 * クエスト開始
	 *
	 * @param view
	 *            タップされたView
	 */
	public void newgame(View view) {
		// An isEnding of 1, which onStart also uses to swap the title image, sends the player to
		// the hard-mode dialog instead of starting a quest here.
		int ended = PocketRogueDataAccess.loadSaveByContext(this).isEnding;

		if (ended == 1) {
			showHardModeDialog();
		} else {
			PocketRogueDataAccess.increasePlayCount(ActivityMain.this);
			// 新しくゲームを始める
			Intent intent = new Intent(this, ActivityQuest.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 Logger.fatal("Application Boot Start");
		 long start = System.currentTimeMillis();
		 super.onCreate(savedInstanceState);
		 tag = ActivityMain.class.getSimpleName();
		 setContentView(R.layout.activity_main);


		// Mainメニュー作成
		titleImage = (ImageView) findViewById(R.id.gameTitle);
		continueItem = GameUtils.getTextView(findViewById(R.id.mainItem1), this);
		newGameItem = GameUtils.getTextView(findViewById(R.id.mainItem2), this);
		rankingItem = GameUtils.getTextView(findViewById(R.id.mainItem3), this);
		othersItem = GameUtils.getTextView(findViewById(R.id.mainItem4), this);
		quitItem = GameUtils.getTextView(findViewById(R.id.mainItem5), this);
		versionText = GameUtils.getTextView(findViewById(R.id.version), this);
		// A failure reading the version name only hides the version label.
		try {
			String versionName = GameUtils.getVersionName(this);
			versionText.setText("AppVersion : " + versionName);
		} catch (Exception e) {
			Logger.error("Version取得失敗", e);
			versionText.setVisibility(View.INVISIBLE);
		}


		String name = PocketRogueDataAccess.getName(this);

		// A missing name or the value "Rogue" shows the Toaster_1 toast.
		if(name == null || name.equals("Rogue")){
			ToastHelper.display(this, getString(R.string.Toaster_1));
		}

		// The locale check of the translation prompt below reads GameState, so it is loaded first.
		GameState.instance().init(this);

		// レビュー促進ダイアログ
		// 20ゲームプレイ毎に1回
		PocketRogueSaveDto save = PocketRogueDataAccess.loadSaveByContext(this);


		// The review prompt appears only while isReview is 0, from 20 plays on, on multiples of
		// 20: 40 shows it, while 19 and 41 do not.
		if (save.isReview == 0 && save.playCount >= 20) {
			if(save.playCount % 20 == 0){
				showReviewDialog();
			}
		}

		// 日本語以外で5回プレイ以上やっている場合、翻訳ダイアログ
		else if(!GameState.instance().isLocaleJapanese() && save.isReview == 1 && save.playCount >= 5) {
			// 10ゲームプレイ毎に1回
			if(save.playCount % 10 == 0){
				// Reached only when the review condition failed, the locale is not Japanese,
				// isReview is 1 and the play count is a multiple of 10 from 10 up. With isReview 0
				// and 25 plays, neither dialog appears.
				showTranslationDialog();
			}
		}

		PocketRogueDbHelper.getInstance();
		(new GameInitializer()).init();

		 long end = System.currentTimeMillis() ;
		 // Boot time from the start of onCreate is printed to standard output and also logged at
		 // fatal level, like the start message.
		 System.out.println((end - start) + "ms");
		 Logger.fatal("Application Boot Complete. time= " + (end - start) + "ms");
	   }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the Continue slot reflects a quest saved or ended while another
		// screen was in front; menuState keeps its last value.
		updateMenu();

		// テーマ曲の鳴動開始
		SoundManager.instance().startBgm(this, MusicId.getThemeMusicId());

		// 再開である印を無効にする
		GameState.instance().setContinue(false);

		// The save is reloaded on each start, so the ending title image appears once isEnding
		// becomes 1.
		if (PocketRogueDataAccess.loadSaveByContext(this).isEnding == 1) {
			titleImage.setImageResource(R.drawable.game_title_ending);
		}
	}

	@Override
	protected void onStop() {
		Logger.debug("[activity = " + this.toString() + "]");
		// The theme started in onStart is paused, not stopped, whenever the screen leaves the
		// foreground.
		super.onStop();

		// テーマ曲の停止
		SoundManager.instance().pauseBgm(MusicId.getThemeMusicId());
	}

	public void quit(View view) {
		// Finishes only this activity.
		finish();
	}

	public void ranking(View view) {
		Intent intent = new Intent(this, ActivityRanking.class);
		startActivity(intent);
	}

	public void setting(View view) {

		Intent intent = new Intent(this, ActivitySetting.class);
		// 再開である印のつけ
		GameState.instance().setContinue(true);
		// The continue flag is set before the settings screen starts and cleared by onStart when
		// this screen returns.
		startActivity(intent);
	}


	private void showHardModeDialog() {

		// ハードモードダイアログ
		activity = ActivityMain.this;
		AlertDialog.Builder hardModeBuilder = new AlertDialog.Builder(activity);
		// Yes goes to HardCoreStartListener and No to ShowQuestListener; this path does not raise
		// the play count here, unlike the plain branch of newgame.
		hardModeBuilder
			.setTitle(getString(R.string.HardMode_title))
			.setMessage(getString(R.string.HardMode_message))
			.setPositiveButton(getString(R.string.HardMode_yes),
					new HardCoreStartListener(activity))
			.setNegativeButton(getString(R.string.HardMode_no),
					new ShowQuestListener(activity)).show();
	}
}
