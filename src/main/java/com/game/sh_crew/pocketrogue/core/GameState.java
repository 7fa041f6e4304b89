/*
 * Single store, reached through the application via instance(), for user settings and for the
 * state of one run: player, inventory, score, action queue, map, cursors, and ad and continue
 * counters. The constructor calls restart to build a fresh run, and init then loads settings from
 * save data. restart can be called again to begin a new run while settings keep their values.
 * nextFloor advances the floor and replaces the map.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.map.QuestMap;

import java.util.Locale;

/**
 * ゲーム全体の状態.<br>
 * 設定値と、1回の冒険(ラン)の状態を保持する.<br>
 * The application builds its managers before this object, so the constructor must not log
 * through Logger.error/info/fatal (they append to this object's buffers).
 */
public class GameState {

	/** 店で広告を見られる回数(フロア毎) */
	public static final int AD_LIMIT_COUNT = 3;

	/** 広告無しで報酬を受け取れる広告視聴回数 */
	static final int FREE_REWARD_AD_WATCH_COUNT = 100;

	/** 最初のフロア */
	static final int FIRST_FLOOR = 1;

	/**
	 * activity and questViewController are set from outside and are kept across restart.
	 */
	private ActivityQuest activity;
	private Player player;
	private ClickBase quest;
	private ItemInventory inventory;
	private Score score;
	private QuestMap questMap;
	private QuestViewController questViewController;

	private int floorCount;
	private int gameDisplayStatus;
	private int stairsCursor;
	private int shopCursor;
	private int continueAdsCursor;

	private boolean ending;
	private boolean adContinued;
	private boolean rewardOk;
	/**
	 * adCount counts ads on the current floor and is cleared by nextFloor. adCountTotal counts
	 * over the whole run and is cleared only by restart.
	 */
	private int adCount;
	private int adCountTotal;
	private int continueCount;
	private boolean hardCoreMode;
	/** 再開である印 */
	private boolean isContinue;

	/**
	 * Message buffers handed out by getErrorMessage and getInfoMessage; restart leaves them as
	 * they are.
	 */
	private StringBuilder errorMessage = new StringBuilder();
	private StringBuilder infoMessage = new StringBuilder();

	// 設定
	private Locale locale = Locale.getDefault();
	private MessageSpeed msgSpeed = MessageSpeed.normal;
	private GamePadMode layoutType = GamePadMode.righthand;
	private int informationType;
	private boolean enableBgm = true;

	public GameState() {
		// Builds the first run, so player and the other run objects exist before init, which needs
		// player.
		restart();
	}

	public static GameState instance() {
		return PocketRogueApplication.getInstance().getGameState();
	}

	/**
	 * セーブデータから設定を読み込む.
	 */
	public void init(Context context) {
		// setLocale also switches the application's locale, so the application instance must
		// already exist when init runs.
		setLocale(PocketRogueDataAccess.getLocale(context));
		msgSpeed = PocketRogueDataAccess.getMessageSpeed(context);
		layoutType = PocketRogueDataAccess.getLayoutType(context);
		informationType = PocketRogueDataAccess.getInfoType(context);
		// A stored BGM status of 0 means on; any other value turns BGM off.
		enableBgm = PocketRogueDataAccess.getBgmStatus(context) == 0;
		// A null stored name keeps the default name, because Player.setName ignores null.
		player.setName(PocketRogueDataAccess.getName(context));
	}

	/**
	 * 冒険の状態を初期化する.
	 */
	public void restart() {
		// Only run state is reset. Settings, activity, view controller, isContinue and the message
		// buffers keep their values.
		player = new Player();
		inventory = new ItemInventory();
		score = new Score();
		quest = new ClickBase();
		quest.init();
		// A null map marks the run as not started for isGameStarted.
		questMap = null;
		floorCount = FIRST_FLOOR;
		gameDisplayStatus = GameConstants.GAME_DISPLAY_IDLE;
		stairsCursor = 0;
		shopCursor = 0;
		continueAdsCursor = 0;
		ending = false;
		adContinued = false;
		rewardOk = false;
		adCount = 0;
		adCountTotal = 0;
		continueCount = 0;
		hardCoreMode = false;
	}

	/**
	 * 次のフロアへ進む. マップは街かダンジョンに替わる(作るのはloadMap).
	 */
	public void nextFloor() {
		floorCount++;
		// Clearing here gives each floor its own ad allowance, while adCountTotal keeps counting.
		adCount = 0;
		// The map is built for the already incremented floor, e.g. leaving floor 3 builds floor 4.
		questMap = QuestMap.create(floorCount);
	}

	/**
	 * @return 実行待ちのアクションがあればtrue
	 */
	public boolean isAction() {
		return !quest.getActionList().isEmpty();
	}

	public boolean isGameStarted() {
		return questMap != null;
	}

	public ActivityQuest getActivity() {
		return activity;
	}

	/**
	 * クエスト画面ごとに呼ばれる. プレイヤー名は設定で変わるので、ここで読み直す.
	 */
	public void setActivity(ActivityQuest activity) {
		this.activity = activity;
		// Reads the saved name through the new activity, so a name changed in settings shows on
		// the next quest screen; null keeps the current name.
		player.setName(PocketRogueDataAccess.getName(activity));
	}

	public Player getPlayer() {
		return player;
	}

	public ClickBase getQuest() {
		return quest;
	}

	public ItemInventory getInventory() {
		return inventory;
	}

	public Score getScore() {
		return score;
	}

	public QuestMap getQuestMap() {
		return questMap;
	}

	public void setQuestMap(QuestMap questMap) {
		this.questMap = questMap;
	}

	public QuestViewController getQuestViewController() {
		return questViewController;
	}

	public void setQuestViewController(QuestViewController questViewController) {
		this.questViewController = questViewController;
	}

	public int getFloorCount() {
		return floorCount;
	}

	public void setFloorCount(int floorCount) {
		this.floorCount = floorCount;
	}

	public int getGameDisplayStatus() {
		return gameDisplayStatus;
	}

	public void setGameDisplayStatus(int gameDisplayStatus) {
		this.gameDisplayStatus = gameDisplayStatus;
	}

	public int getStairsCursor() {
		return stairsCursor;
	}

	public void setStairsCursor(int stairsCursor) {
		this.stairsCursor = stairsCursor;
	}

	public int getShopCursor() {
		return shopCursor;
	}

	public void setShopCursor(int shopCursor) {
		this.shopCursor = shopCursor;
	}

	public int getContinueAdsCursor() {
		return continueAdsCursor;
	}

	public void setContinueAdsCursor(int continueAdsCursor) {
		this.continueAdsCursor = continueAdsCursor;
	}

	public boolean isEnding() {
		return ending;
	}

	public void setEnding(boolean ending) {
		this.ending = ending;
	}

	public boolean isAdContinued() {
		return adContinued;
	}

	public void setAdContinued(boolean adContinued) {
		this.adContinued = adContinued;
	}

	public boolean isRewardOk() {
		return rewardOk;
	}

	public void setRewardOk(boolean rewardOk) {
		this.rewardOk = rewardOk;
	}

	/**
	 * @return 広告視聴回数が規定に達していればtrue
	 */
	public boolean isFreeReward() {
		// Loads save data on every call, e.g. a stored watch count of 100 gives true and 99 gives
		// false.
		return PocketRogueDataAccess.loadSaveByContext(PocketRogueApplication.getInstance()).adWatchCount >= FREE_REWARD_AD_WATCH_COUNT;
	}

	public int getAdCount() {
		return adCount;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public void incrementAdCount() {
		adCount++;
		adCountTotal++;
	}

	public int getAdCountTotal() {
		return adCountTotal;
	}

	public void setAdCountTotal(int adCountTotal) {
		this.adCountTotal = adCountTotal;
	}

	public int getContinueCount() {
		return continueCount;
	}

	public void setContinueCount(int continueCount) {
		this.continueCount = continueCount;
	}

	public boolean isHardCoreMode() {
		return hardCoreMode;
	}

	public void setHardCoreMode(boolean hardCoreMode) {
		this.hardCoreMode = hardCoreMode;
	}

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	public StringBuilder getErrorMessage() {
		return errorMessage;
	}

	public void initErrorMessage() {
		// Replaces the buffer instead of clearing it, so a reference taken earlier from
		// getErrorMessage still holds the old text.
		errorMessage = new StringBuilder();
	}

	public StringBuilder getInfoMessage() {
		return infoMessage;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * アプリ全体の言語も切り替える.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
		PocketRogueApplication.getInstance().setLocale(locale);
	}

	public boolean isLocaleJapanese() {
		// Compares only the language code, so any Japanese locale counts, whatever its country.
		return "ja".equals(locale.getLanguage());
	}

	public MessageSpeed getMsgSpeed() {
		return msgSpeed;
	}

	public void setMsgSpeed(MessageSpeed msgSpeed) {
		this.msgSpeed = msgSpeed;
	}

	public GamePadMode getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(GamePadMode layoutType) {
		this.layoutType = layoutType;
	}

	public int getInformationType() {
		return informationType;
	}

	public void setInformationType(int informationType) {
		this.informationType = informationType;
	}

	public boolean isEnableBgm() {
		return enableBgm;
	}

	public void setEnableBgm(boolean enableBgm) {
		this.enableBgm = enableBgm;
	}

	public boolean isEnableSoundEffect() {
		return enableBgm;
	}
}
