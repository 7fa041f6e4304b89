/*
 * Shows a three-tab help screen (basic help text, a monster library and an item library), all
 * rendered as strings in one ListView. onCreate binds the widgets and buttons, builds a
 * TutorialAdapter over the shared static items list and fills it through refreshList. refreshList
 * applies the GameState locale, sets the title and picks one of the three build methods by
 * selectedTab. Tab buttons change selectedTab, rebuild the adapter and refresh. Library rows show
 * full stats only for entries LibraryDao finds and "???" otherwise, and the static textColors map
 * filled while building basic texts tells TutorialAdapter which rows to color.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MonsterType;
import com.game.sh_crew.pocketrogue.core.MstMonster;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.LibraryDto;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.event.TextLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ヘルプ画面
 */
public class ActivityTutorial extends BaseActivity implements
		View.OnClickListener {

	// 表示文字選択用型定義
	protected TextView titleView;
	ListView listView;

	// 各種ボタン定義
	Button backButton;
	Button infoButton;
	Button monsterLibraryButton;
	Button itemLibraryButton;
	Button quitButton;

	// リストビュー表示用変数
	static ArrayAdapter<String> adapter;
	/**
	 * Backing list of the adapter; it is static, so every instance of this screen shares it, and
	 * adapter.clear() and add() in refreshList change it in place.
	 */
	static List<String> items = new ArrayList<String>();

	// 表示選択状態保持変数
	private int selectedTab = 0;

	// ゲームモード
	private int gameMode;

	// 色情報切り替え表表
	static Map<String, Integer> textColors = new HashMap<String, Integer>();

	/**
	 * ゲーム中断ダイアログ表示処理 [return] なし
	 */
	private void showQuitConfirmation() {

		Logger.called();

		// 自画面向けのダイアログ表示
		new AlertDialog.Builder(this)
				// タイトルの設定
				.setTitle(getString(R.string.backkey_msg_gameend))
				// メッセージの設定
				.setMessage(getString(R.string.backkey_msg_gameend_confirm))
				// 肯定ボタンとクリック時に呼ばれるコールバックリスナーの登録
				.setPositiveButton("OK", new TutorialRestartListener(this))
				// 否定ボタンとクリック時に呼ばれるコールバックリスナーの登録
				.setNegativeButton("Cancel", null).show();

	}

	/**
	 * Looks up every widget from activity_tutorial; it must run after setContentView and before
	 * bindClickListeners, which dereferences these fields.
	 */
	protected void bindViews() {
		listView = (ListView) findViewById(R.id.tutorial_list);
		backButton = (Button)findViewById(R.id.tutorial_back);
		infoButton = (Button)findViewById(R.id.tutorial_info);
		 monsterLibraryButton = (Button)findViewById(R.id.tutorial_monster_library);
		 itemLibraryButton = (Button)findViewById(R.id.tutorial_item_library);
		 quitButton = (Button)findViewById(R.id.tutorial_quitgame);


        // ゲーム開始前は中断ボタンを非表示にする。
        if(!GameState.instance().isGameStarted()) {
            // INVISIBLE hides the button but keeps its space in the layout; it still gets a
            // listener below, though a hidden view takes no taps.
            quitButton.setVisibility(View.INVISIBLE);
        }
	}

	/**
	 * Creates a fresh TutorialAdapter over the static items list and installs it; called on create
	 * and again on every tab change, always before refreshList, which uses adapter.
	 */
	protected void initAdapter() {
		// リストビューにアダプタを登録
		adapter = new TutorialAdapter(this, this,
				android.R.layout.simple_list_item_1, items, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends all five buttons to this activity's onClick, including quitButton even while it is
	 * hidden.
	 */
	protected void bindClickListeners() {
		backButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		monsterLibraryButton.setOnClickListener(this);
		itemLibraryButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);

	}

	/**
	 * Rebuilds the list for selectedTab: 0 is basic help, 1 the monster library, 2 the item
	 * library; any other value leaves the list empty and the title text unchanged.
	 */
	protected void refreshList() {
		Logger.debug("status=" + selectedTab);

		// 言語の切り替え
		Locale newLocale = GameState.instance().getLocale();
		// The default locale and resource configuration are switched to the game's chosen locale
		// before any getString below, so the title and help texts come from that language's
		// resources.
		Locale.setDefault(newLocale);
		Configuration config = getResources().getConfiguration();
		config.setLocale(newLocale);
		getResources().updateConfiguration(config, null);

		// The title view is looked up again on each refresh and replaced by whatever
		// GameUtils.getTextView returns.
		titleView = (TextView) findViewById(R.id.tutorial_title);
		titleView = GameUtils.getTextView(titleView, this);

		// Drops the previous tab's rows before the new ones are added.
		adapter.clear();
		List<String> itemTexts = new ArrayList<String>();

		// ヘルプ表示
		if (selectedTab == 0) {
			titleView.setText(getString(R.string.tutorial_basic));
			itemTexts = buildBasicTexts(this);

		}

		// モンスター図鑑
		else if (selectedTab == 1) {

			titleView.setText(getString(R.string.tutorial_monster_library));

			// モンスター図鑑情報を設定
			itemTexts = buildMonsterTexts(this);
		}
		// アイテム図鑑
		else if (selectedTab == 2) {
			titleView.setText(getString(R.string.tutorial_item_library));
			itemTexts = buildItemTexts(this);
		}

		// アイテム情報を設定
		for (String itemText : itemTexts) {
			// Rows are added in the order the build method returned them.
			adapter.add(itemText);

		}

	}

	@Override
	public void onClick(View v) {
		Logger.debug("id=" + v.getId());

		// Each tab button sets selectedTab first, because refreshList branches on it, then
		// rebuilds the adapter and refills the list.
		switch (v.getId()) {
		// ヘルプ表示
		case R.id.tutorial_back:
			// Back only closes this screen; game state is left untouched.
			finish();

			break;
		case R.id.tutorial_info:
			selectedTab = 0;
			initAdapter();
			refreshList();
			break;

		case R.id.tutorial_monster_library:
			selectedTab = 1;
			initAdapter();
			refreshList();
			break;
		case R.id.tutorial_item_library:
			selectedTab = 2;
			initAdapter();
			refreshList();
			break;
		case R.id.tutorial_quitgame:
	        // Only asks for confirmation; the save and restart happen in TutorialRestartListener
	        // when OK is pressed.
	        showQuitConfirmation();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseActivity.dispatchKeyEvent compares tag against a screen name to decide how the back
		// key is handled.
		tag = ActivityTutorial.class.getSimpleName();
		setContentView(R.layout.activity_tutorial);
		overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);

		// 各種ボタン
		bindViews();
		bindClickListeners();

		// リスト表示の初期化、セットアップ
		initAdapter();

		// リストの表示
		refreshList();
		// gameMode is read only by buildMonsterTexts, which runs after a tab tap, so loading it
		// after the first refresh still applies to the monster tab; a value of 1 also lists
		// hardcore monsters.
		gameMode = PocketRogueDataAccess.loadSaveByContext(this).isEnding;


    }

	@Override
	public void onPause() {
		super.onPause();
		Logger.called();

		/* FadeInOut時の設定 */
		overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
	}

	/**
	 * アイテム表示を作成
	 *
	 * @param context
	 * @return
	 */
	private List<String> buildItemTexts(final Activity context) {
		// One row per Item constant, in declaration order; the type line always appears, the rest
		// only once LibraryDao has an entry keyed by the item's toString(). Example: an item with
		// no entry becomes just "\nType      : <type>\nName      : ???".
		List<String> itemTexts = new ArrayList<String>();

		// アイテムリストを作成
		for (Item item : Item.values()) {

			StringBuilder builder = new StringBuilder();

			builder.append("\n");
			builder.append(String.format("Type      : %s", item.getItemType().getDisplayName(context)));

			LibraryDto library = LibraryDao.findById(context, item.toString());
			if (library != null) {
				builder.append("\n");
				builder.append(String.format("Name      : %s", item.getName()));
				// Equipment adds Attack plus one stat read from getDefenceOrRange, labelled Range
				// for ItemType.WeaponLong and Defence for every other type.
				if (item.isEquipment()) {
					builder.append("\n");
					builder.append(String.format("Attack    : %s", item.getAttack()));

					if (item.getItemType() == ItemType.WeaponLong) {
						builder.append("\n");
						builder.append(String.format("Range     : %s",
								item.getDefenceOrRange()));
					} else {
						builder.append("\n");
						builder.append(String.format("Defence   : %s",
								item.getDefenceOrRange()));
					}
				}
				builder.append("\n");
				builder.append(String.format("DropFloor : %sF～", item.getDropFloor()));

				builder.append("\n");
				builder.append("Effect    :");
				builder.append("\n");
				builder.append(item.getEffectLine1());
				builder.append("\n");
				builder.append(item.getEffectLine2());
				builder.append("\n");
				builder.append(item.getEffectLine3());
				builder.append("\n");
			} else {
				builder.append("\n");
				builder.append("Name      : ???");

			}

			itemTexts.add(builder.toString());
		}

		return itemTexts;
	}

	/**
	 * モンスター表示を作成
	 *
	 * @param context
	 * @return
	 */
	private List<String> buildMonsterTexts(final Activity context) {
		List<String> monsterTexts = new ArrayList<String>();

		// モンスターリストを作成
		for (MstMonster monster : MstMonster.values()) {
			// Hardcore-only monsters are listed only when gameMode is 1; every other monster is
			// always listed.
			if (gameMode == 1 || !monster.isHardCoreMonster()) {

				StringBuilder builder = new StringBuilder();

				builder.append("\n");
				builder.append(String.format("Ascii    : %s", monster.getAscii()));

				// A library entry keyed by the monster's toString() unlocks the stats; without it
				// each stat line shows ???, while the Ascii line above is still shown.
				LibraryDto library = LibraryDao.findById(context,
						monster.toString());

				if (library != null) {
					builder.append("\n");
					builder.append(String.format("Name     : %s", monster
							.getName()));
					builder.append("\n");
					builder.append(String.format("type     : %s", monster
							.getMonsterType().getName()));

					builder.append("\n");
					builder.append(String.format("HP       : %d", monster
							.getHpMax()));
					builder.append("\n");
					builder.append(String.format("Attack   : %d", monster
							.getAttack()));
					builder.append("\n");
					builder.append(String.format("Defence  : %d", monster
							.getDefence()));

					builder.append("\n");
					builder.append(String.format("Skills   : %s", monster
							.getAbility().getName()));

					builder.append("\n");
					builder.append(String.format("ItemDrop : %d％", monster
							.getDropRate()));
					builder.append("\n");
					builder.append(String.format("Encount  : %dF - %dF",
							monster.getEncountStart(), monster.getEncountEnd()));
					builder.append("\n");
				} else {
					builder.append("\n");
					builder.append("Name     : ???");
					builder.append("\n");
					builder.append("type     : ???");
					builder.append("\n");
					builder.append("HP       : ???");
					builder.append("\n");
					builder.append("Attack   : ???");
					builder.append("\n");
					builder.append("Defence  : ???");
					builder.append("\n");
					builder.append("Skills   : ???");
					builder.append("\n");
					builder.append("ItemDrop : ???");
					builder.append("\n");
					builder.append("Encount  : ???");
					builder.append("\n");
				}

				builder.append("Lose Message  : ");

				// isLose is null-checked before the comparison with 1 because that comparison
				// unboxes it; the lose message appears only when an entry exists and isLose is
				// exactly 1.
				if (library != null && library.isLose != null
						&& library.isLose == 1) {
					builder.append("\n");

					// The looked-up text has its %1$s placeholder swapped for the current player's
					// name by plain string replacement.
					builder.append(TextLookup
							.instance()
							.getText(ItemType.getLoseMessageKey(monster.toString()),
									context)
							.replace("%1$s",
									GameState.instance().getPlayer().getName()));
					builder.append("\n");
				} else {
					builder.append("???");
					builder.append("\n");
				}

				monsterTexts.add(builder.toString());
			}
		}
		return monsterTexts;
	}

	private List<String> buildBasicTexts(final Activity context) {

		// Twenty-three help strings in fixed order; the last four are also put in textColors so
		// TutorialAdapter draws each in its monster type's color. The map is keyed by the text
		// itself, so running this again overwrites the same four entries.
		List<String> list = new ArrayList<String>();

		list.add(context.getString(R.string.tutorial_01));
		list.add(context.getString(R.string.tutorial_02));
		list.add(context.getString(R.string.tutorial_03));
		list.add(context.getString(R.string.tutorial_04));
		list.add(context.getString(R.string.tutorial_05));
		list.add(context.getString(R.string.tutorial_06));
		list.add(context.getString(R.string.tutorial_07));
		list.add(context.getString(R.string.tutorial_08));
		list.add(context.getString(R.string.tutorial_09));
		list.add(context.getString(R.string.tutorial_10));
		list.add(context.getString(R.string.tutorial_11));
		list.add(context.getString(R.string.tutorial_12));
		list.add(context.getString(R.string.tutorial_13));
		list.add(context.getString(R.string.tutorial_14));
		list.add(context.getString(R.string.tutorial_15));
		list.add(context.getString(R.string.tutorial_16));
		list.add(context.getString(R.string.tutorial_17));
		list.add(context.getString(R.string.tutorial_18));
		list.add(context.getString(R.string.tutorial_19));

		list.add(context.getString(R.string.tutorial_20));
		textColors.put(context.getString(R.string.tutorial_20),
				MonsterType.reptale.getColor());

		list.add(context.getString(R.string.tutorial_21));
		textColors.put(context.getString(R.string.tutorial_21),
				MonsterType.deamon.getColor());

		list.add(context.getString(R.string.tutorial_22));
		textColors.put(context.getString(R.string.tutorial_22),
				MonsterType.beast.getColor());

		list.add(context.getString(R.string.tutorial_23));
		textColors.put(context.getString(R.string.tutorial_23),
				MonsterType.soul.getColor());

		return list;
	}

}
