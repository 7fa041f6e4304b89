/*
 * Runs one game turn for a dungeon quest. action() carries out the player's chosen PlayerAction,
 * then lets every movable monster either attack or move. Each result is queued as an Action in
 * actionList, and most of its game effect is applied at the moment it is queued. actionOnce() then
 * walks the quest's action list from the head: it applies the effects that wait for playback,
 * starts the draw, message and sound tasks, and stops at the first entry that must be shown before
 * the next one can follow. The item, cursor, stairs, shop and ad-continue handlers all share that
 * list and the GameState singleton; the stairs and ad-continue handlers poll until the list is
 * empty before they change anything.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.content.Context;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;
import com.game.sh_crew.pocketrogue.map.MapScreen;
import com.game.sh_crew.pocketrogue.map.QuestMap;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;
import com.game.sh_crew.pocketrogue.service.ItemFactory;
import com.game.sh_crew.pocketrogue.event.NotificationHelper;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * プレイヤーの操作とモンスターの行動をアクションとして組み立て、実行する.<br>
 */
public class ClickBase {

	/**
	 * Command for the next action(), set by setPlayerAction or executeItem. action() reads it but
	 * never resets it, so it stays in effect for later turns until something replaces it.
	 */
	private PlayerAction playerAction = PlayerAction.none;

	/** 実行待ちのアクション */
	private List<Action> actionList = new ArrayList<Action>();

	/** 階段の場所判定 */
	private boolean isStairs = false;
	/** ヒントの場所判定 */
	private boolean isHint = false;
	/** 罠判定 */
	private boolean isTrap = false;
	/** ショップ判定 */
	private boolean isShop = false;
	/** 人判定 */
	private boolean isPerson = false;
	/** チュートリアル判定 */
	private boolean isTutorial = false;
	/** アイテム取得判定 */
	private boolean isItem = false;

	/** playerActionでmoveが選択され、実際に移動できた場合に立つ. */
	private boolean isPlayerActionMove = false;
	/**
	 * アイテムコマンドで選択されたアイテム.<br>
	 * 処理後は、NULLに戻す.<br>
	 */
	private InventoryItem selectItem = null;

	/** このフロアでヒントによる回復を受けたか. 次フロアへ進むとリセットされる. */
	private boolean movedHintNowFloor = false;

	/**
	 * Only logs the call. No flag or queued action is reset here, so whatever the previous turn
	 * left stays in place.
	 */
	public void init() {
		Logger.called();
	}

	// 実行
	/**
	 * 実行する.<br>
	 * 1. プレイヤーのクリック動作を実行する<br>
	 * 2. モンスターの行動からアクションリストを組み立てる<br>
	 * 3. アクションリストを実行する<br>
	 * @throws Exception
	 */
	public void action() throws Exception {
		// The player's own step runs only when isMove() allows it. completeMove() is called after
		// it either way, so the monster phase still runs on turns where the player cannot act.
		Player player = GameState.instance().getPlayer();
		// Set only when the player steps onto an item tile. The pickup itself waits until after
		// the monster phase, where the isItem follow-up decides whether the item fits in the
		// inventory.
		InventoryItem pickedItem = null;

		// プレイヤーのクリック動作を実行する
		if (GameState.instance().getPlayer().isMove()) {

			// Every case except compas goes on to the monster phase. compas only turns the player
			// and returns, so turning on the spot costs no monster turn and queues nothing.
			switch (playerAction) {
			case none:
				break;

			case move:
				// A true result from move() lets executeMove() commit the new position. A refused
				// move becomes a short-range attack in the else branch, which is how walking into
				// a monster attacks it.
				if (GameState.instance().getQuestMap().move(player)) {
					// 移動できた
					isPlayerActionMove = true;
					// The tile checks below form one else-if chain, so only the first match
					// applies on a given square. Each match also turns continuous movement off, so
					// the menu or effect that follows is not skipped.
					GameState.instance().getQuestMap().executeMove(player);

					// 特殊動作判定 階段:アイテム:ヒント:罠:店:人:チュートリアルの順
					if (GameState.instance().getQuestMap().isStairs(player)) {
						new QuestMusicTask(MusicId.Notice).execute();
						isStairs = true;
						GameState.instance().getActivity().setContinuousMove(false);
					}
					else if (GameState.instance().getQuestMap().isItems(player)) {
						// アイテムを選択しておく
						isItem = true;
						Logger.debug("アイテムを取得します");
						// The map holds the item as an id string, and a fresh InventoryItem is
						// built from it now. It is added to the inventory only after the monster
						// phase, and only if there is room.
						ItemId mstItemId = ItemId.fromString(GameState.instance().getQuestMap().getItemIdString(player));
						pickedItem = ItemFactory.instance().create(mstItemId);
						GameState.instance().getActivity().setContinuousMove(false);
					}
					else if (GameState.instance().getQuestMap().isHint(player)) {
						isHint = true;
						GameState.instance().getActivity().setContinuousMove(false);
					}
					else if (GameState.instance().getQuestMap().isTrap(player)) {
						// A trap fires only while the player has Status.ok. With any other status
						// the square is crossed without effect, but continuous movement still
						// stops.
						if (player.getStatus() == Status.ok) {
							trap();
						}

						GameState.instance().getActivity().setContinuousMove(false);
					}
					else if (GameState.instance().getQuestMap().isShop(player)) {
						// 店BGM開始
						new QuestMusicTask(MusicId.Shop).execute();

						isShop = true;

						GameState.instance().getActivity().setContinuousMove(false);
					}
					else if (GameState.instance().getQuestMap().isPerson(player)) {
						isPerson = true;

						GameState.instance().getActivity().setContinuousMove(false);
					}
					else if (GameState.instance().getQuestMap().isTutorial(player)) {
						isTutorial = true;

						GameState.instance().getActivity().setContinuousMove(false);
					}
				}
				else {
					// 移動ではなく、攻撃を実施する
					attackShortRange();
					GameState.instance().getActivity().setContinuousMove(false);
				}

				// The compass is redrawn after every move command, whether the player stepped or
				// attacked.
				GameState.instance().getQuestViewController().drawCompas();
				break;

			case compas:
				changeDirection();
				return;

			case attackLongRange:
				// A player in dragon status breathes instead of shooting. The breath queues its
				// own actions, so its return value is not needed here.
				if (player.getStatus() == Status.dragon) {
					attackBreath(player);
				}
				else {
					attackLongRange();
				}
				break;
			case attackShortRange:
				attackShortRange();
				break;
			// The item commands all act on selectItem, which executeItem sets just before calling
			// action() and clears right after.
			case throwItem:
				throwItem(selectItem);
				break;
			case dumpItem:
				dumpItem(selectItem);
				break;
			case changeItem:
				changeItem(selectItem);
				break;
			case setEquip:
				setEquip(selectItem);
				break;
			case removeEquip:
				removeEquip(selectItem);
				break;
			case drink:
				drink(selectItem);
				break;
			case read:
				read(selectItem);
				break;
			case eat:
				eat(selectItem);
				break;
			default:
				break;
			}

		} // if

		// **************************************
		// ここから、プレイヤーの後のモンスター動作.
		// モンスターの行動は、１．攻撃２．移動
		// **************************************

		GameState.instance().getPlayer().completeMove();

		// アクションテーブルを組み立てる
		List<Action> moveActions = new ArrayList<Action>();
		List<Action> attackActions = new ArrayList<Action>();
		// このターンに受けるダメージの合計
		int turnDamage = 0;

		Logger.debug("MonsterMapSize=" + GameState.instance().getQuestMap().getMonsterMap().size());

		// モンスターの数だけ、行動を設定する
		for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {

			// Monsters not allowed to act this turn go straight to completeMove(). A dead monster
			// takes the continue below, which skips completeMove() for it.
			if (e.getValue().isMove()) {
				Logger.info("モンスターの行動. charactor=" + e.getValue().name);

				// 死亡していれば次へ行く
				if (e.getValue().hp <= 0) {
					Logger.info(e.getValue().name + "はすでに死亡しています");
					// 次のモンスターへ移動
					continue;
				}

				// プレイヤーが近くにいるかどうか 攻撃か移動かの判断はここ
				if (e.getValue().findPlayerCoordinate() != null) {
					// プレイヤーがいますので、攻撃します

					Logger.debug(e.getValue().name + "の周囲にプレイヤーがいます");

					GameState.instance().getActivity().setContinuousMove(false);

					List<Action> oneMoveActions = new ArrayList<Action>();
					Monster monster = e.getValue();
					monster.calcDirectionChase();

					// 1 to 3
					int damage = GameUtils.getRandomNumZeroStart(3) + 1;
					// Base damage is a 1 to 3 roll, plus the amount by which the monster's attack
					// exceeds the player's defence. For example, attack 12 against defence 8 gives
					// 4 + (1..3) = 5..7. When defence is equal or higher, only the roll remains.
					if ((monster.getAtkShortWithStatus() - player.getDefWithStatus()) > 0) {
						// モンスターの攻撃が防御より大きければその差を加える
						damage += monster.getAtkShortWithStatus() - player.getDefWithStatus();
					}

					// 即死判定 (100%ではない)
					if (monster.getAbility() == Ability.death) {
						// A monster with Ability.death has a 10 in 100 roll that replaces the
						// whole damage with 999.
						if (GameUtils.getRandomNumZeroStart(100) < 10) {
							damage = 999;
						}
					}

					Action attackAction;
					// ノックバック判定
					if (monster.getAbility() == Ability.knockback) {
						// Half of this monster's attacks try a push. knockback() returns the
						// square the player would land on, or null when that square is not floor
						// or way. Only a non-null result gives the knockback detail and 1.2 times
						// the damage, with integer division: 7 becomes 7 * 12 / 10 = 8.
						if (GameUtils.getRandomNumZeroStart(100) < 50) {
							Coordinate dstCoord = this.knockback(monster, player);

							if (dstCoord == null) {
								// ノックバックに失敗しました
								attackAction = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_PLAYER,
									GameState.instance().getActivity().getString(R.string.quest_msg_0001, monster.getName(), player.getName(), damage),
									monster.getCoordinateDirection(), monster.getCoordinate(), monster.getBitmapWithStatus(), monster);
							}
							else {
								// ノックバック成功
								damage = damage * 12 / 10;
								attackAction = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK,
									GameState.instance().getActivity().getString(R.string.quest_msg_0001, monster.getName(), player.getName(), damage),
									monster.getCoordinateDirection(), monster.getCoordinate(), monster.getBitmapWithStatus(), monster, dstCoord);
							}
						}
						else {
							// 確率でしたので、通常攻撃
							attackAction = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_PLAYER,
								GameState.instance().getActivity().getString(R.string.quest_msg_0001, monster.getName(), player.getName(), damage), monster
									.getCoordinateDirection(), monster.getCoordinate(), monster.getBitmapWithStatus(), monster);
						}
					}
					else {
						// 通常攻撃
						attackAction = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_PLAYER,
							GameState.instance().getActivity().getString(R.string.quest_msg_0001, monster.getName(), player.getName(), damage), monster
								.getCoordinateDirection(), monster.getCoordinate(), monster.getBitmapWithStatus(), monster);
					}

					// num carries the damage to actionOnce(), which applies it to the player only
					// when this action plays. The on-screen HP therefore drops together with the
					// animation.
					attackAction.num = damage;

					// 攻撃音
					if (GameState.instance().getPlayer().getHpMax() / 3 < damage) {
						// The heavy hit sound is chosen when damage exceeds a third of the
						// player's max HP. With max HP 30, a hit of 11 or more is heavy and a hit
						// of 10 is light.
						attackAction.str = MusicId.AttackToPlayerHeavy.getFilename();
					}
					else {
						attackAction.str = MusicId.AttackToPlayerLight.getFilename();
					}

					oneMoveActions.add(attackAction);

					// Half of the hits also try the monster's ability on the player. A null result
					// means no effect action needs to be shown.
					if (GameUtils.getRandomNumZeroStart(100) < 50) {
						Action action = player.changeStatusByAbility(monster.getAbility(), monster.getName());

						// エフェクトの演出が必要なときは追加する
						if (action != null) {
							oneMoveActions.add(action);
						}
					}

					// 攻撃アクションを追加
					for (Action action : oneMoveActions) {
						attackActions.add(action);
					}

					// 攻撃後、HP=0の場合は死亡アクションを追加する
					turnDamage += damage;
					// turnDamage sums the damage from every monster this turn, while player.hp is
					// not yet reduced. The test passes only on the hit that first brings the total
					// to 0 or below. With 10 HP and hits of 6, 5 and 3, the totals are 6, 11 and
					// 14; only the 5 crosses zero (10 - 11 = -1 and -1 + 5 = 4 > 0). So at most
					// one death message is queued per turn.
					if ((player.hp - turnDamage) <= 0 && (player.hp - turnDamage + damage) > 0) {
						// プレイヤーに死亡行動追加
						attackActions.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_ATK_TO_PLAYER_AND_KILL,
							GameState.instance().getActivity().getString(R.string.quest_msg_0020, player.name)));

						// プレイヤーを倒したモンスターを記録
						GameState.instance().getScore().setKillMonster(e.getValue().getTip());

						Logger.info("floor=" + GameState.instance().getFloorCount() + ", isAdContinued="
							+ GameState.instance().isAdContinued());

						// Continuing by watching an ad is offered only from floor 5 on, only if no
						// ad continue has been used in this run yet, and only when an ad is
						// already loaded. Otherwise the death leads straight to ACT_RESTART.
						if (GameState.instance().getFloorCount() >= 5 && !GameState.instance().isAdContinued() && AdManager.getInstance().isPreparedAd()) {
							// 動画を見て継続できるように
							attackActions.add(new Action(GameConstants.ACT_CONTINUE_WITH_ADS));
						}
						else {
							attackActions.add(new Action(GameConstants.ACT_RESTART));
						}
					}
				}
				else if (e.getValue().getAbility() == Ability.breath) {
					// プレイヤーは隣にいないが、ブレスモンスターです.

					int damage = this.attackBreath(e.getValue());

					// A negative result means attackBreath dealt no damage, so the monster is
					// queued to move. Any other value counts toward this turn's damage exactly
					// like a melee hit, including the once-only death check.
					if (damage < 0) {
						// 範囲内にプレイヤーが居ないので移動する
						Logger.debug(e.getValue().name + "の周囲にプレイヤーがいないので移動します");
						moveActions.add(new Action(GameConstants.ACT_ANIME, GameConstants.ACT_DETAIL_MOVE_MONSTER, "", e.getValue()));
					}
					else {
						GameState.instance().getActivity().setContinuousMove(false);

						// 攻撃後、プレイヤーHP=0の場合は死亡アクションを追加する
						turnDamage += damage;
						if ((player.hp - turnDamage) <= 0 && (player.hp - turnDamage + damage) > 0) {
							// プレイヤーに死亡行動追加
							attackActions.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_ATK_TO_PLAYER_AND_KILL,
								GameState.instance().getActivity().getString(R.string.quest_msg_0020, player.name)));

							// プレイヤーを倒したモンスターを記録
							GameState.instance().getScore().setKillMonster(e.getValue().getTip());

							Logger.info("floor=" + GameState.instance().getFloorCount() + ", isAdContinued="
								+ GameState.instance().isAdContinued());

							if (GameState.instance().getFloorCount() >= 5 && !GameState.instance().isAdContinued() && AdManager.getInstance().isPreparedAd()) {
								attackActions.add(new Action(GameConstants.ACT_CONTINUE_WITH_ADS));
							}
							else {
								attackActions.add(new Action(GameConstants.ACT_RESTART));
							}
						}
					}

				}
				else {
					// プレイヤーの周囲にいないので移動する
					Logger.debug(e.getValue().name + "の周囲にプレイヤーがいないので移動します");

					// The move is only queued here. The direction and the actual step are worked
					// out in actionOnce() when this action plays.
					moveActions.add(new Action(GameConstants.ACT_ANIME, GameConstants.ACT_DETAIL_MOVE_MONSTER, "", e.getValue()));
				}
			}

			// モンスターの行動を完了させる
			e.getValue().completeMove();

		} // for

		// Monster attacks are always queued ahead of monster moves. Both come after whatever the
		// player's handler already added to actionList this turn.
		if (isPlayerActionMove) {
			for (Action action : attackActions) {
				actionList.add(action);
			}
			for (Action action : moveActions) {
				actionList.add(action);
			}

		}
		else {
			for (Action action : attackActions) {
				actionList.add(action);
			}
			for (Action action : moveActions) {
				actionList.add(action);
			}
		}

		// Cleared every turn, so the flag only describes the move just made.
		isPlayerActionMove = false;

		if (!actionList.isEmpty()) {
			// A trailing blank message separates this turn's log from the next. It is left out
			// when the last queued action is a monster move, when the stairs menu is about to
			// open, or when a thrown item is about to land on the floor.
			if (actionList.get(actionList.size() - 1).actionDetail == GameConstants.ACT_DETAIL_MOVE_MONSTER) {
				// 最後のモンスター移動用の空メッセージ表示は登録しない
				Logger.debug("最後のモンスター移動のため、空メッセージ表示は登録しません");
			}
			else if (isStairs) {
				Logger.debug("階段メニュー表示のため、空メッセージ表示は登録しません");
			}
			else if (selectItem != null && actionList.get(actionList.size() - 1).actionDetail == GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM) {
				Logger.debug("投げたアイテムが地面に落ちます");
			}
			else {
				// 改行を追加
				actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_BLANK_MSG, " "));
			}
		}

		// 状態異常の回復
		if (player.isCureStatus()) {
			// Status.seriousness gets its own message. In both cases the status itself is reset
			// only when actionOnce() plays the ACT_DETAIL_CURE_STATUS message.
			if (player.getStatus() == Status.seriousness) {
				actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CURE_STATUS,
					GameState.instance().getActivity().getString(R.string.quest_msg_0103, player.getName())));
			}
			else {
				actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CURE_STATUS,
					GameState.instance().getActivity().getString(R.string.quest_msg_0015, player.getName())));
			}

			// 改行を追加
			actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_BLANK_MSG, " "));
		}

		// At most one follow-up runs per turn, because the tile flags are tested in one chain.
		// Each flag is cleared before its follow-up runs, so it cannot fire again on the next
		// action().
		if (isStairs) {
			isStairs = false;
			GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_STAIRS_MENU);

			// 階段メニューを表示
			actionList.add(new Action(GameConstants.ACT_OPEN_STAIRS_MENU));
		}
		else if (isHint) {
			isHint = false;
			GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_HINT);
			actionList.add(new Action(GameConstants.ACT_OPEN_HINT_MENU));

			// 回復を実施 (フロアごとに1回)
			if (!this.movedHintNowFloor) {
				// 10%回復
				player.cure((player.getHpMax() * 10 / 100));
				player.eatFood(500);

				this.movedHintNowFloor = true;
			}

		}
		else if (isItem) {
			isItem = false;
			// When the inventory is full, the item built during the move is left on the map and
			// only the "cannot carry" message is queued.
			if (GameState.instance().getInventory().isFullItems()) {
				// インベントリー上限のため拾えない
				actionList.add(new Action(GameConstants.ACT_MSG,
					GameState.instance().getActivity().getString(R.string.quest_msg_0004, pickedItem.getMstItem().getName())));

				// 改行を追加
				actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_BLANK_MSG, " "));

			}
			else {
				pickUpItem(pickedItem, player);
			}
		}
		else if (isShop) {
			isShop = false;

			Action action = new Action(GameConstants.ACT_OPEN_SHOP_MENU);

			// num tells the shop screen whether an ad is ready: 1 when one is loaded, 0 when not.
			// In the 0 case a reload is also requested.
			if (AdManager.getInstance().isPreparedAd()) {
				action.num = 1;
			}
			else {
				AdManager.getInstance().reload();

				action.num = 0;
			}

			actionList.add(action);
		}
		else if (isPerson) {
			isPerson = false;
			// 人メニュー
			Action addAction = new Action(GameConstants.ACT_OPEN_PERSON_MENU);
			// The code of the person tip under the player selects the text. The tutorial branch
			// below reuses the same menu action type, but with tutorial text.
			addAction.msg = NotificationHelper.instance().getPersonMessage(GameState.instance().getQuestMap().getPersonTip(player).getCode());
			actionList.add(addAction);
		}
		else if (isTutorial) {
			isTutorial = false;
			// チュートリアルメニュー
			Action addAction = new Action(GameConstants.ACT_OPEN_PERSON_MENU);
			addAction.msg = NotificationHelper.instance().getTutorialMessage(GameState.instance().getQuestMap().getPersonTip(player).getCode());
			actionList.add(addAction);
		}

		// モンスターの状態をクリアする
		for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
			// Finished monster statuses are reset only after every action has been built, so they
			// still applied during this turn's damage and movement decisions.
			if (e.getValue().isCureStatus()) {
				e.getValue().resetStatus();
			}
		}

		// A draw task starts before playback, so the map shows the positions already committed
		// above.
		new QuestDrawTask().execute();

		// アクションの実行を開始する.
		this.actionOnce();
	} // action

	/**
	 * アクションリストを先頭から処理する.<br>
	 * 描画を待つ必要のあるアクションを処理したところで止める.<br>
	 */
	public synchronized void actionOnce() throws Exception {
		Logger.info("ActionListSize=" + GameState.instance().getQuest().getActionList().size());
		for (Action action : GameState.instance().getQuest().getActionList()) {
			Logger.info("actionType=" + GameConstants.getActionTypeName(action.actionType));
		}

		// 一回のアクションが終了する毎にremoveしていく
		Iterator<Action> iterator = GameState.instance().getQuest().getActionList().iterator();
		// Entries are removed through the iterator as they finish. Kill, monster-move and menu
		// entries continue straight to the next entry. Message, animated, restart and ad-continue
		// entries break out of the loop, so their text or animation can play first; anything left
		// stays at the head of the list for the next call.
		while (iterator.hasNext()) {
			Action action = iterator.next();
			Logger.info(String.format("this action : actionType=%s, actionDetail=%d", GameConstants.getActionTypeName(action.actionType),
				action.actionDetail));

			// Removes the defeated monster from the monster map and clears its cell. The drop
			// check passes when a 0 to 99 roll is at most the drop rate, so a rate of 10 passes on
			// 11 of the 100 possible rolls.
			if (action.actionType == GameConstants.ACT_KILL_MONSTER) {
				// 倒したモンスターを削除
				Monster monster = GameState.instance().getQuestMap().getMonsterMap().remove(action.monsterIndex);
				GameState.instance().getQuestMap().getCharactorMap()[monster.x][monster.y] = ItemType.None.getCode();

				// ドロップアイテム判定
				if (GameUtils.getRandomNumZeroStart(100) <= MstMonster.toEnum(monster.tip).getDropRate()) {
					this.dropItem(monster.getCoordinate());
				}

				new QuestDrawTask().execute();

				iterator.remove();
				continue;
			}
			// 攻撃の場合
			else if (action.actionType == GameConstants.ACT_MSG_AND_ANIME) {
				// アニメーションと同時にダメージを実施する
				if (action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER
					|| action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH
					|| action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK) {

					// Damage to the player is applied here, at playback, from the num stored when
					// the attack was built. Damage to monsters was already subtracted when their
					// actions were created.
					GameState.instance().getPlayer().damage(action.num);
					ScreenUpdater.redraw();
				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR) {
					// 隠し扉を発見
					GameState.instance().getQuestMap().findHiddenDoor(action.dst.x, action.dst.y);
				}

				if (action.msg != null && !action.msg.isEmpty()) {
					Logger.debug("アニメーション描画にメッセージも付与されています.msg=" + action.msg);
					QuestMessageTask qmt = new QuestMessageTask();
					qmt.setMsg(action.msg);
					qmt.execute();
				}

				// 描画タスクにActionオブジェクトを渡し、アニメーション設定させる
				QuestDrawTask task = new QuestDrawTask();
				// The draw task receives the action itself, so it can animate between the action's
				// two coordinates.
				task.setAction(action);
				task.execute();

				iterator.remove();

				break;
			}
			// 移動の場合
			else if (action.actionType == GameConstants.ACT_ANIME) {
				if (action.actionDetail == GameConstants.ACT_DETAIL_MOVE_MONSTER) {
					Monster monster = (Monster) action.charactor;

					// 移動先に障害物がある場合も考えて、リトライは２回まで
					for (int i = 0; i < 2; i++) {
						// judgeDirection picks a direction on each try. If move() refuses, one
						// more direction is tried; after two refusals the monster stays where it
						// is this turn, and the action is still removed.
						monster.judgeDirection();
						if (GameState.instance().getQuestMap().move(monster)) {
							// 移動できた.終わり
							GameState.instance().getQuestMap().executeMove(monster);
							break;
						}

						// 障害物があった。リトライする
						Logger.info("移動先に障害物があります。リトライします。");
					}

					if (action.msg != null && !action.msg.isEmpty()) {
						Logger.debug("アニメーション描画にメッセージも付与されています.msg=" + action.msg);
						QuestMessageTask qmt = new QuestMessageTask();
						qmt.setMsg(action.msg);
						qmt.execute();
					}

					new QuestDrawTask().execute();

					iterator.remove();

					continue;
				}
			}
			else if (action.actionType == GameConstants.ACT_OPEN_STAIRS_MENU) {
				// 階段メニュー
				GameState.instance().getQuestViewController().drawStairsButton();

				QuestDrawTask task = new QuestDrawTask();
				task.setAction(action);
				task.execute();

				iterator.remove();
				continue;
			}
			else if (action.actionType == GameConstants.ACT_OPEN_HINT_MENU) {
				// ヒントメニュー
				GameState.instance().getQuestViewController().drawYesNoButton();

				QuestDrawTask task = new QuestDrawTask();
				task.setAction(action);
				task.execute();

				iterator.remove();
				continue;
			}
			else if (action.actionType == GameConstants.ACT_MSG) {

				// メッセージ表示こみで
				Player player = GameState.instance().getPlayer();

				// Effects tied to a message are applied as the message appears: a status cure, a
				// status change (heal uses num as HP), a stat increase with the level-up sound, or
				// a stat decrease.
				if (action.actionDetail == GameConstants.ACT_DETAIL_CURE_STATUS) {
					player.resetStatus();
				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_CHANGE_STATUS) {
					if (action.status == Status.heal) {
						player.cure(action.num);
					}
					else {
						action.charactor.changeStatus(action.status);
					}

				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_SRA || action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_SRA_ZOMBIE) {
					new QuestMusicTask(MusicId.LevelUp).execute();
					player.statusUpShortRangeAttack(action.num);
				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_LRA || action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_LRA_ZOMBIE) {
					new QuestMusicTask(MusicId.LevelUp).execute();
					player.statusUpLongRangeAttack(action.num);
				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_DEF || action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_DEF_ZOMBIE) {
					new QuestMusicTask(MusicId.LevelUp).execute();
					player.statusUpDefence(action.num);
				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_HP || action.actionDetail == GameConstants.ACT_DETAIL_STATUS_UP_HP_ZOMBIE) {
					new QuestMusicTask(MusicId.LevelUp).execute();
					player.statusUpHitPoint(action.num);
				}
				else if (action.actionDetail == GameConstants.ACT_DETAIL_STATUS_DOWN) {
					player.statusDown(action.num);
				}

				ScreenUpdater.redraw();

				QuestMessageTask qmt = new QuestMessageTask();
				qmt.setMsg(action.msg);
				qmt.execute();

				new QuestDrawTask().execute();
				iterator.remove();
				break;
			}
			else if (action.actionType == GameConstants.ACT_RESTART) {
				// ゲームオーバーまたはエンディング
				SoundManager.instance().pauseBgm();

				// With the ending flag set, the ending music plays and the ending is recorded.
				// Otherwise a 0 to 99 roll picks one of three defeat voices: below 30, below 60,
				// or the rest.
				if (GameState.instance().isEnding()) {
					SoundManager.instance().startBgm(GameState.instance().getActivity(), MusicId.Ending);
					PocketRogueDataAccess.markEnding(GameState.instance().getActivity());
				}
				else {
					// ボイス
					int rnd = GameUtils.getRandomNumZeroStart(100);

					if (rnd < 30) {
						SoundManager.instance().startOnce(MusicId.LoseVoiceBeast);
					}
					else if (rnd < 60) {
						SoundManager.instance().startOnce(MusicId.LoseVoiceSoul);
					}
					else {
						SoundManager.instance().startOnce(MusicId.LoseVoiceDeamon);
					}
				}

				// スコア表示画面にする
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_SCORE);
				GameState.instance().getQuestViewController().drawScoreButton();

				GameState.instance().getActivity().getMessageText().setText("");
				GameState.instance().getActivity().getStatusText().setText("");

				// ランキングへ書き込み
				RankingManager.instance().write(GameState.instance().getScore().getScore());

				// The stored quest is cleared, and the killing monster is marked in the library,
				// before the score action is drawn.
				QuestDao.clearQuest(GameState.instance().getActivity());

				action.msg = GameState.instance().getScore().getScoreMessage(GameState.instance().getActivity());

				if (GameState.instance().getScore().getKillMonster() != null) {
					LibraryDao.markLost(GameState.instance().getActivity(), GameState.instance().getScore().getKillMonster().toString());
				}

				QuestDrawTask task = new QuestDrawTask();
				task.setAction(action);
				task.execute();

				// アクションリストを消さないと再度このActionが呼ばれる
				iterator.remove();
				// The whole list is emptied once the run ends, so nothing queued after the restart
				// entry is ever played.
				GameState.instance().getQuest().getActionList().clear();
				break;

			}
			else if (action.actionType == GameConstants.ACT_OPEN_SHOP_MENU) {
				// 店メニュー
				if (GameState.instance().getAdCount() < GameState.AD_LIMIT_COUNT) {
					// Below AD_LIMIT_COUNT watched ads, the shop buttons open with num as the
					// ad-ready flag. At the limit, a yes/no prompt is shown under
					// GAME_DISPLAY_AFTER_ADS instead.
					GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_SHOP);
					GameState.instance().getQuestViewController().drawShopButton(action.num);
				}
				else {
					GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_AFTER_ADS);
					GameState.instance().getQuestViewController().drawYesNoButton();

				}

				QuestDrawTask task = new QuestDrawTask();
				task.setAction(action);
				task.execute();

				iterator.remove();
				continue;
			}
			else if (action.actionType == GameConstants.ACT_OPEN_PERSON_MENU) {
				// 人メニュー
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_PERSON);
				GameState.instance().getQuestViewController().drawYesNoButton();

				QuestDrawTask task = new QuestDrawTask();
				task.setAction(action);
				task.execute();

				iterator.remove();
				continue;
			}
			else if (action.actionType == GameConstants.ACT_CONTINUE_WITH_ADS) {
				// 動画を見て継続するかの選択
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU);
				// The continue prompt reuses the stairs buttons. The list is cleared, so the dying
				// turn stops here until a choice is made.
				GameState.instance().getQuestViewController().drawStairsButton();

				QuestDrawTask task = new QuestDrawTask();
				task.setAction(action);
				task.execute();

				iterator.remove();

				GameState.instance().getQuest().getActionList().clear();
				break;
			}
		}
	}

	// 共通用メソッド /////////////////
	// アイテムユーティリティ
	////////////////////////////////
	/**
	 * 同座標のアイテムを取得する
	 */
	private void pickUpItem(InventoryItem inventoryItem, Player player) {
		// アイテム取得のアクション
		actionList.add(new Action(GameConstants.ACT_MSG, GameState.instance().getActivity()
			.getString(R.string.quest_msg_0003, inventoryItem.getMstItem().getName())));

		// 改行を追加
		actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_BLANK_MSG, " "));

		// The item joins the inventory and the square goes back to plain floor. The library is
		// updated only when the item has master data.
		GameState.instance().getInventory().addItem(inventoryItem);
		GameState.instance().getQuestMap().setTipToMap(ItemType.Floor, player.x, player.y);

		if (inventoryItem.getMstItem() != null) {
			LibraryDao.addTypeTwo(GameState.instance().getActivity(), inventoryItem.getMstItem().toString());
		}

		new QuestMusicTask(MusicId.Get).execute();
	}

	private void dropItem(Coordinate dst) {
		Logger.debug(String.format("x=%d, y=%d", dst.x, dst.y));
		GameState.instance().getQuestMap().dropItem(dst);
	}

	/**
	 * ノックバック処理を実施する.
	 * @return 攻撃側が敵でノックバック先が床か通路の場合はその座標を返す. それ以外はnull
	 */
	private Coordinate knockback(Character src, Character dst) {
		// The push square is one step beyond dst in src's facing direction, and only floor or way
		// squares qualify. If no monster stands there, dst's cell is cleared; a player as src then
		// moves dst onto that square. An enemy as src gets the square back whenever it is floor or
		// way, and dst's own x and y are not changed here.
		Coordinate knockbackCoordinate = src.getCoordinateDirection(new Coordinate(GameConstants.COORDINATE_TYPE_DIRECTION, dst.x, dst.y), src.getDirection());

		// ノックバック先が床か通路か
		if (ItemType.Floor.getCode().equals(GameState.instance().getQuestMap().getMap()[knockbackCoordinate.x][knockbackCoordinate.y])
			|| ItemType.Way.getCode().equals(GameState.instance().getQuestMap().getMap()[knockbackCoordinate.x][knockbackCoordinate.y])) {

			// キャラクターがいなければ移動する
			if (!ItemType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[knockbackCoordinate.x][knockbackCoordinate.y])) {

				GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y] = ItemType.None.getCode();

				if (!src.getTip().isEnemy()) {
					dst.setX(knockbackCoordinate.x);
					dst.setY(knockbackCoordinate.y);
					GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y] = dst.getTip().getCode();
				}
			}

			if (src.getTip().isEnemy()) {
				return knockbackCoordinate;
			}
		}

		return null;
	}

	/**
	 * アイテムを投擲する. 5マス以内のモンスターか障害物に当たり、どちらにも当たらなければ落下する.
	 * @throws Exception
	 */
	private void throwItem(InventoryItem inventoryItem) throws Exception {
		Logger.called();

		Player player = GameState.instance().getPlayer();

		int direction = player.getDirection();
		Logger.debug("direction=" + direction);

		Coordinate hitCoordinate = null;
		Coordinate dst = player.getCoordinateDirection();

		boolean bHitMonster = false;
		boolean bHitObstacle = false; // 障害物に当たる
		// The path starts on the square in front of the player and advances up to four more times,
		// checking for a monster before an obstacle on each square. dst ends on the square that
		// was hit, or on the fifth square.
		for (int i = 0; i < 5; i++) {

			if (ItemType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y])) {
				bHitMonster = true;
				hitCoordinate = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
				break;
			}

			// 障害物がある場合
			if (ItemType.isObstacle(GameState.instance().getQuestMap().getMap()[dst.x][dst.y])) {
				Logger.debug("障害物にあたった. x=" + dst.x + ",y=" + dst.y);
				bHitObstacle = true;
				hitCoordinate = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
				break;
			}

			// 次の方向へ移動
			if (i != 4) {
				dst = player.getCoordinateDirection(dst, direction);
			}
		}

		// 一匹に対してのみ攻撃する
		if (bHitMonster) {

			Logger.debug("進行方向５マス以内にモンスターが存在します");

			// ダメージを計算する
			int throwPower = inventoryItem.getMstItem().getPower() + inventoryItem.getMstItem().getRange();
			// 体力の10%を付加する
			throwPower += player.getHp() / 10;

			// throwPower is the item's power plus its range, plus a tenth of current HP, plus a 0
			// to 19 roll. For example, power 10, range 3 and HP 50 give 18 + (0..19).
			throwPower += GameUtils.getRandomNumZeroStart(20);

			String charactor = GameState.instance().getQuestMap().getCharactorMap()[hitCoordinate.x][hitCoordinate.y];

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				// The target is matched by both tip code and position, since several monsters can
				// share a tip.
				if (e.getValue().tip.getCode().equals(charactor) && e.getValue().x == dst.x && e.getValue().y == dst.y) {
					int damage;

					if (inventoryItem.getMstItem().getEffect() == EffectType.attackDeamon
						&& e.getValue().getMonsterType() == MonsterType.deamon) {
						// Effects are tested in order. A type attack that matches the monster's
						// type adds 75 + (0..49); a plain attack item adds 50 + (0..49); poison
						// and sleep add 0..4 and set their status. Anything else after the
						// transform case, including a type attack thrown at the wrong type, adds
						// 0..4.
						damage = throwPower + GameUtils.getRandomNumZeroStart(50) + 75;
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.attackSoul
						&& e.getValue().getMonsterType() == MonsterType.soul) {
						damage = throwPower + GameUtils.getRandomNumZeroStart(50) + 75;
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.attack) {
						// 通常効果
						damage = throwPower + GameUtils.getRandomNumZeroStart(50) + 50;
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.attackBeast
						&& e.getValue().getMonsterType() == MonsterType.beast) {
						damage = throwPower + GameUtils.getRandomNumZeroStart(50) + 75;
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.attackReptale
						&& e.getValue().getMonsterType() == MonsterType.reptale) {
						damage = throwPower + GameUtils.getRandomNumZeroStart(50) + 75;
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.poison) {
						damage = throwPower + GameUtils.getRandomNumZeroStart(5);
						e.getValue().setPoison();
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.sleep) {
						damage = throwPower + GameUtils.getRandomNumZeroStart(5);
						e.getValue().setSleep();
					}
					else if (inventoryItem.getMstItem().getEffect() == EffectType.meetDragon || inventoryItem.getMstItem().getEffect() == EffectType.meetZombie
						|| inventoryItem.getMstItem().getEffect() == EffectType.meetNymph || inventoryItem.getMstItem().getEffect() == EffectType.meetRotten) {
						// アイテム投擲でモンスター変化

						String name = e.getValue().name;

						// The new monster keeps the old map key and square, and replaces both the
						// map entry and the character cell. The item is used up without dealing
						// any damage.
						int monsterIndex = e.getKey();
						int x = e.getValue().x;
						int y = e.getValue().y;

						Monster addMonster = new Monster(MstMonster.getMstMonsterByItemUseEffect(inventoryItem.getMstItem().getEffect()));
						addMonster.x = x;
						addMonster.y = y;

						// 元のモンスターと入れ替える
						GameState.instance().getQuestMap().getMonsterMap().remove(e.getKey());
						GameState.instance().getQuestMap().getMonsterMap().put(monsterIndex, addMonster);
						GameState.instance().getQuestMap().getCharactorMap()[hitCoordinate.x][hitCoordinate.y] = addMonster.tip.getCode();

						Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_CHANGE_MONSTER,
							GameState.instance().getActivity().getString(R.string.change_monster, name, addMonster.name), hitCoordinate, player.getCoordinate(), null,
							inventoryItem);
						actionList.add(action);

						// アイテムは一回使ってなくなる
						if (inventoryItem.isEquiped()) {
							// 装備中なら解除も必要
							GameState.instance().getPlayer().removeEquip(inventoryItem);
						}
						GameState.instance().getInventory().deleteCurrentItem();
						return;

					}
					else {
						damage = throwPower + GameUtils.getRandomNumZeroStart(5);
					}

					Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM,
						GameState.instance()
							.getActivity()
							.getString(R.string.quest_msg_0005, GameState.instance().getPlayer().name, e.getValue().name, inventoryItem.getMstItem().getName(),
								damage), hitCoordinate, player.getCoordinate(), null, inventoryItem);
					// Monster HP drops immediately, while the action only plays the animation and
					// message. A kill queues the kill message, an ACT_KILL_MONSTER entry that
					// removes the monster during playback, and any stat-up action.
					actionList.add(action);

					// 同時実行
					e.getValue().hp -= damage;

					// 死亡判定
					if (e.getValue().hp <= 0) {
						// 死亡処理
						GameState.instance().getScore().killMonster(e.getValue());

						actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
							GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
						actionList.add(new Action(GameConstants.ACT_KILL_MONSTER, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey()));

						// 経験値獲得判定
						Action statusUpAction = player.statusUp(e.getValue().getStatusUpPoint());

						if (statusUpAction != null) {
							actionList.add(statusUpAction);
						}
					}

					// アイテムを装備していれば外す
					if (inventoryItem.isEquiped()) {
						GameState.instance().getPlayer().removeEquip(inventoryItem);
					}

					// 消す
					GameState.instance().getInventory().deleteCurrentItem();

					return;
				}

				Logger.info(String.format("target=%s, e.getValue().x=%d, e.getValue().y=%d", charactor, e.getValue().x, e.getValue().y));
			}

			return;

		}

		if (bHitObstacle) {
			// 障害物エフェクト表示
			Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM,
				GameState.instance().getActivity().getString(R.string.quest_msg_0006, inventoryItem.getMstItem().getName()), hitCoordinate, player.getCoordinate(),
				null, inventoryItem);
			actionList.add(action);

			if (inventoryItem.isEquiped()) {
				// 装備中なら解除も必要
				GameState.instance().getPlayer().removeEquip(inventoryItem);
			}

			// 消す
			GameState.instance().getInventory().deleteCurrentItem();

			return;
		}

		// 何にも当たらなかったので落下する
		Coordinate dstCoordinate = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
		// When nothing is hit, the item lands on the last square if the map allows a drop there.
		// In that case num carries the current inventory cursor with the action, and the inventory
		// entry is not deleted here. Otherwise the item is lost, just as when it hits an obstacle.
		if (GameState.instance().getQuestMap().isEnableDropItem(dst.x, dst.y)) {

			Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM,
				GameState.instance().getActivity().getString(R.string.quest_msg_0007, inventoryItem.getMstItem().getName()), dstCoordinate,
				player.getCoordinate(), null, inventoryItem, new Coordinate(GameConstants.COORDINATE_TYPE_DROP_ITEM, dst.x, dst.y));
			action.num = GameState.instance().getInventory().getCursor();
			actionList.add(action);

		}
		else {
			// 落とせない場所なのでアイテムは失われる
			Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM,
				GameState.instance().getActivity().getString(R.string.quest_msg_0006, inventoryItem.getMstItem().getName()), dstCoordinate,
				player.getCoordinate(), null, inventoryItem);
			actionList.add(action);

			if (inventoryItem.isEquiped()) {
				// 装備中なら解除も必要
				GameState.instance().getPlayer().removeEquip(inventoryItem);
			}

			// 消す
			GameState.instance().getInventory().deleteCurrentItem();
		}
	}

	/**
	 * アイテムを床に落とす
	 */
	public void dumpItem(InventoryItem inventoryItem) {

		// 自身の座標に落とす
		Character player = GameState.instance().getPlayer();
		// The map places the item on the player's square. deleteCurrentItem() then removes the
		// inventory entry at the cursor.
		GameState.instance().getQuestMap().dumpItem(inventoryItem, player.x, player.y);

		actionList.add(new Action(GameConstants.ACT_MSG, //
			GameState.instance().getActivity().getString(R.string.quest_msg_0008, inventoryItem.getMstItem().getName())));

		// インベントリからも消去
		GameState.instance().getInventory().deleteCurrentItem();

		SoundManager.instance().startOnce(MusicId.Dump);
	}

	/**
	 * アイテムを変更する. 足元のアイテムと取り替える
	 */
	public void changeItem(InventoryItem inventoryItem) {

		// The map swaps the given item with the one underfoot and returns the one picked up, whose
		// name goes into the message.
		InventoryItem changedItem = GameState.instance().getQuestMap().changeItem(inventoryItem);

		actionList.add(new Action(GameConstants.ACT_MSG, //
			GameState.instance().getActivity()
				.getString(R.string.quest_msg_0009, inventoryItem.getMstItem().getName(), changedItem.getMstItem().getName())));

		// 音をならす
		SoundManager.instance().startOnce(MusicId.Get);
	}

	/**
	 * アイテムを装備する
	 */
	public void setEquip(InventoryItem inventoryItem) {
		// 武器か盾か指輪なのかを判別する

		if (inventoryItem.getMstItem().getItemType() == ItemType.WeaponShort) {
			// Only weapon, shield and ring types set an equipment slot. The equip message and
			// sound are produced for any type.
			inventoryItem.setEquiped(true);
			GameState.instance().getPlayer().setEquipShortRange(inventoryItem);
		}
		else if (inventoryItem.getMstItem().getItemType() == ItemType.WeaponLong) {
			inventoryItem.setEquiped(true);
			GameState.instance().getPlayer().setEquipLongRange(inventoryItem);
		}
		else if (inventoryItem.getMstItem().getItemType() == ItemType.Shield) {
			inventoryItem.setEquiped(true);
			GameState.instance().getPlayer().setEquipShield(inventoryItem);
		}
		else if (inventoryItem.getMstItem().getItemType() == ItemType.Ring) {
			inventoryItem.setEquiped(true);
			GameState.instance().getPlayer().setEquipAccessory(inventoryItem);
		}

		actionList.add(new Action(GameConstants.ACT_MSG, //
			GameState.instance().getActivity().getString(R.string.quest_msg_0010, inventoryItem.getMstItem().getName())));

		new QuestMusicTask(MusicId.Equip).execute();
	}

	/**
	 * アイテムを外す
	 */
	public void removeEquip(InventoryItem inventoryItem) {

		GameState.instance().getPlayer().removeEquip(inventoryItem);

		actionList.add(new Action(GameConstants.ACT_MSG, //
			GameState.instance().getActivity().getString(R.string.quest_msg_0011, inventoryItem.getMstItem().getName())));

		new QuestMusicTask(MusicId.Equip).execute();
	}

	/**
	 * アイテムを飲む(実際に効果を実行する)
	 */
	public void drink(InventoryItem inventoryItem) {

		StringBuilder msg = new StringBuilder();

		msg.append(GameState.instance().getActivity().getString( //
			R.string.quest_msg_0012, inventoryItem.getMstItem().getName()));
		msg.append("\n");

		// Only Drug items run Player.drink, whose text is appended after the line break. Other
		// items produce only the first line.
		if (inventoryItem.getMstItem().getItemType() == ItemType.Drug) {
			msg.append(GameState.instance().getPlayer().drink(inventoryItem));
		}

		actionList.add(new Action(GameConstants.ACT_MSG, msg.toString()));

		new QuestMusicTask(MusicId.Drink).execute();
	}

	/**
	 * アイテムを食べる(実際に効果を実行する)
	 */
	public void eat(InventoryItem inventoryItem) {

		String firstMsg = GameState.instance().getActivity().getString( //
			R.string.quest_msg_0016, inventoryItem.getMstItem().getName());

		// Player.eat applies the food and returns the text used as the second message line.
		String secondMsg = GameState.instance().getPlayer().eat(inventoryItem);

		actionList.add(new Action(GameConstants.ACT_MSG, firstMsg + "\n" + secondMsg));

		new QuestMusicTask(MusicId.Eat).execute();
	}

	/**
	 * アイテムを読む(実際に効果を実行する)
	 */
	public void read(InventoryItem inventoryItem) {

		new QuestMusicTask(MusicId.Read).execute();

		StringBuilder msg = new StringBuilder();

		msg.append(GameState.instance().getActivity().getString( //
			R.string.quest_msg_0301, inventoryItem.getMstItem().getName()));
		msg.append("\n");

		// The status scrolls apply their effect to every monster on the floor and end with one
		// combined message. The allDamage variants queue the header first, then one message per
		// target, and return early.
		switch (inventoryItem.getMstItem().getEffect()) {
		case allConfuse:
			msg.append(GameState.instance().getActivity().getString(R.string.quest_msg_0302));

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				e.getValue().setConfuse();
			}
			break;
		case allFreeze:
			msg.append(GameState.instance().getActivity().getString(R.string.quest_msg_0303));
			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				e.getValue().setFleeze();
			}
			break;
		case allPoison:
			msg.append(GameState.instance().getActivity().getString(R.string.quest_msg_0304));

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				e.getValue().setPoison();
			}
			break;

		case allSleep:
			msg.append(GameState.instance().getActivity().getString(R.string.quest_msg_0305));

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				e.getValue().setSleep();
			}
			break;

		case allWeakness:
			msg.append(GameState.instance().getActivity().getString(R.string.quest_msg_0306));

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				e.getValue().setWeakness();
			}
			break;

		case allSlow:
			msg.append(GameState.instance().getActivity().getString(R.string.quest_msg_0307));

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				e.getValue().setSlow();
			}
			break;

		case allDamage: {
			// ダメージごとにメッセージを追加するのでreturn
			this.actionList.add(new Action(GameConstants.ACT_MSG, msg.toString()));

			// フロア上の敵すべてのhpを半分消し飛ばす
			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				Monster monster = e.getValue();
				// Removes half of current HP, rounded down: 25 HP loses 12 and keeps 13, and 1 HP
				// loses nothing. Because of that rounding, no monster with positive HP reaches 0
				// here.
				actionList.add(new Action(GameConstants.ACT_MSG, GameState.instance().getActivity()
					.getString(R.string.quest_msg_0308, monster.getName(), monster.hp / 2)));
				monster.hp -= monster.hp / 2;
			}
			// インベントリーから消す
			GameState.instance().getInventory().deleteCurrentItem();
			return;
		}

		case allDamage2: {
			// ダメージごとにメッセージを追加するのでreturn
			this.actionList.add(new Action(GameConstants.ACT_MSG, msg.toString()));

			// フロア上の敵すべてのhpを90%消し飛ばす
			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				Monster monster = e.getValue();
				actionList.add(new Action(GameConstants.ACT_MSG, GameState.instance().getActivity()
					.getString(R.string.quest_msg_0308, monster.getName(), monster.hp * 90 / 100)));
				monster.hp -= monster.hp * 90 / 100;
			}

			// 同時にプレイヤーにダメージ
			Character player = GameState.instance().getPlayer();
			actionList.add(new Action(GameConstants.ACT_MSG, GameState.instance().getActivity()
				.getString(R.string.quest_msg_0308, player.getName(), player.getHp() * 90 / 100)));
			// The reader also loses 90% of current HP at once rather than at playback. For
			// example, 40 HP takes 36 damage.
			player.damage(player.getHp() * 90 / 100);

			// インベントリーから消す
			GameState.instance().getInventory().deleteCurrentItem();
			return;
		}

		case allDamage3: {
			// ダメージごとにメッセージを追加するのでreturn
			this.actionList.add(new Action(GameConstants.ACT_MSG, msg.toString()));

			// フロア上の敵すべてのhpを70%消し飛ばす
			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				Monster monster = e.getValue();
				// Removes 70%, rounded down: 25 HP loses 17 and keeps 8.
				int hp = monster.hp * 7 / 10;
				actionList.add(new Action(GameConstants.ACT_MSG, GameState.instance().getActivity()
					.getString(R.string.quest_msg_0308, monster.getName(), hp)));
				monster.hp -= hp;
			}
			// インベントリーから消す
			GameState.instance().getInventory().deleteCurrentItem();
			return;
		}
		default:
			break;
		}

		// インベントリーから消す
		GameState.instance().getInventory().deleteCurrentItem();

		// For the status scrolls, the item is deleted first, and then the one message holding the
		// text built in the switch is queued.
		actionList.add(new Action(GameConstants.ACT_MSG, msg.toString()));

	}

	/**
	 * 遠距離攻撃
	 * @throws Exception
	 */
	private void attackLongRange() throws Exception {

		Logger.called();

		// 矢の音
		new QuestMusicTask(MusicId.AttackToMonsterByArrow).execute();

		Player player = GameState.instance().getPlayer();

		int direction = player.getDirection();

		Coordinate hitCoordinate = null;
		Coordinate dst = player.getCoordinateDirection();

		boolean bHitMonster = false;
		boolean bHitObstacle = false;
		// Without a ranged weapon the shot travels 5 squares. With one, the weapon's range sets
		// the distance.
		int maxLength = 5;

		// 弓の場合は射程を取得
		if (GameState.instance().getPlayer().getEquipLongRange() != null) {
			maxLength = GameState.instance().getPlayer().getEquipLongRange().getMstItem().getRange();
		}

		for (int i = 0; i < maxLength; i++) {

			if (ItemType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y])) {

				Logger.debug("モンスターにあたった. x=" + dst.x + ",y=" + dst.y);
				bHitMonster = true;
				hitCoordinate = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
				break;
			}

			// 障害物がある場合
			if (ItemType.isObstacle(GameState.instance().getQuestMap().getMap()[dst.x][dst.y])) {
				Logger.debug("障害物にあたった. x=" + dst.x + ",y=" + dst.y);
				bHitObstacle = true;
				hitCoordinate = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
				break;
			}

			// 次の方向へ
			if (i != maxLength - 1) {
				dst = player.getCoordinateDirection(dst, direction);
			}
		}

		// 命中判定
		if (bHitMonster) {
			// 1 to 5
			int damage = GameUtils.getRandomNumZeroStart(5) + 1;

			// 弓用の盾なら攻撃力UP
			if (player.getEquipShield() != null) {
				if (player.getEquipShield().getMstItem().getAttribute() == ItemAttribute.withBow) {
					// Base damage is a 1 to 5 roll, plus 20 when the equipped shield has the
					// withBow attribute.
					damage += 20;
				}
			}

			String charactor = GameState.instance().getQuestMap().getCharactorMap()[hitCoordinate.x][hitCoordinate.y];

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				if (e.getValue().tip.getCode().equals(charactor)) {
					if (e.getValue().x == dst.x && e.getValue().y == dst.y) {

						// 外れ判定
						if (GameUtils.getRandomNumZeroStart(100) < 20) {
							// A 20 in 100 roll misses. The miss action carries no damage and ends
							// the attack.
							Action missAction = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
								GameState.instance().getActivity()
									.getString(R.string.quest_msg_0000, e.getValue().name, GameState.instance().getPlayer().name), hitCoordinate, player
									.getCoordinate(), null);
							actionList.add(missAction);
							return;

						}

						// A killer bow against its own monster type skips the defence subtraction
						// and adds a 0 to 19 roll instead. Every other case adds half the ranged
						// attack minus the target's defence; attack 20 and defence 6 add 4.
						// Sacrifice replaces the damage with the result of sacrifice().
						if (player.getEquipLongRange() != null && player.getEquipLongRange().getMstItem().getAbility() == Ability.reptilekiller) {
							if (e.getValue().getMonsterType() != MonsterType.reptale) {
								damage += player.getAtkLongWithStatus() / 2 - e.getValue().getDefWithStatus();
							}
							else {
								damage += player.getAtkLongWithStatus() / 2 + GameUtils.getRandomNumZeroStart(20);
							}
						}
						else if (player.getEquipLongRange() != null && player.getEquipLongRange().getMstItem().getAbility() == Ability.beastkiller) {
							if (e.getValue().getMonsterType() != MonsterType.beast) {
								damage += player.getAtkLongWithStatus() / 2 - e.getValue().getDefWithStatus();
							}
							else {
								damage += player.getAtkLongWithStatus() / 2 + GameUtils.getRandomNumZeroStart(20);
							}
						}
						else if (player.getEquipLongRange() != null && player.getEquipLongRange().getMstItem().getAbility() == Ability.sacrifice) {
							damage = this.sacrifice(player);
						}
						else {
							damage += player.getAtkLongWithStatus() / 2 - e.getValue().getDefWithStatus();
						}

						// 0以下であれば1ダメージ
						damage = damage > 0 ? damage : 1;

						Logger.debug("damage=" + damage);

						Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
							GameState.instance()
								.getActivity()
								.getString(R.string.quest_msg_0001, GameState.instance().getPlayer().name, e.getValue().name, damage), hitCoordinate,
							player.getCoordinate(), null);
						actionList.add(action);

						// 同時実行
						e.getValue().hp -= damage;

						// 死亡判定
						if (e.getValue().hp <= 0) {
							// 死亡処理
							GameState.instance().getScore().killMonster(e.getValue());

							actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
								GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
							actionList.add(new Action(GameConstants.ACT_KILL_MONSTER, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey()));

							// 経験値獲得判定
							Action statusUpAction = player.statusUp(e.getValue().getStatusUpPoint());

							if (statusUpAction != null) {
								actionList.add(statusUpAction);
							}
							// A killed monster returns before the weapon-ability roll, so status
							// effects apply only to monsters that survive.
							return;
						}

						// 武器アビリティによる状態変化
						if (GameState.instance().getPlayer().getEquipLongRange() != null
							&& GameState.instance().getPlayer().getEquipLongRange().getMstItem().getAbility() != null
							&& GameUtils.getRandomNumZeroStart(100) < player.getEquipLongRange().getMstItem().getAbilityRate()) {
							// The ability fires when a 0 to 99 roll is below the bow's ability
							// rate.
							Ability ability = GameState.instance().getPlayer().getEquipLongRange().getMstItem().getAbility();
							Action abilityAction = e.getValue().changeStatusByAbility(ability, player.getName());
							if (abilityAction != null) {
								actionList.add(abilityAction);
							}
						}

						return;
					} // if
				} // if
			} // for
			return;
		} // bHitMonster

		if (bHitObstacle) {
			// 障害物に当たった

			InventoryItem inventoryItem = GameState.instance().getPlayer().getEquipLongRange();
			// Without a ranged weapon, the messages use the default weapon name string.
			String name = GameState.instance().getActivity().getString(R.string.defaultLongRangeWeapon);
			if (inventoryItem != null) {
				name = inventoryItem.getMstItem().getName();
			}

			Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
				GameState.instance().getActivity().getString(R.string.quest_msg_0006, name), hitCoordinate, player.getCoordinate(), null);
			actionList.add(action);

			return;
		}

		// 着弾
		dst = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);

		// A shot that meets nothing ends on the last square in range and uses the same message as
		// an obstacle hit.
		InventoryItem inventoryItem = GameState.instance().getPlayer().getEquipLongRange();
		String name = GameState.instance().getActivity().getString(R.string.defaultLongRangeWeapon);
		if (inventoryItem != null) {
			name = inventoryItem.getMstItem().getName();
		}

		Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW,
			GameState.instance().getActivity().getString(R.string.quest_msg_0006, name), dst, player.getCoordinate(), null);
		actionList.add(action);
	}

	/**
	 * 向いている方向のモンスターを攻撃する. 隠し扉と罠も調べる.
	 */
	private void attackShortRange() throws Exception {
		Logger.called();

		Player player = GameState.instance().getPlayer();

		// 向いている方向の座標
		Coordinate dst = player.getCoordinateDirection();

		// Only the square directly in front is attacked. Hidden doors are searched only when no
		// monster stands there, but a hidden trap on that square is revealed in either case.
		if (ItemType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y])) {

			Logger.debug("進行方向にモンスターが存在します");

			int damage = 0;
			// randomDamage is a random 0–4 that is added to most damage formulas below.
			int randomDamage = GameUtils.getRandomNumZeroStart(5);
			// Weapon abilities are tested in a fixed order, with the ring's beastkiller among
			// them, so the ring only counts when the weapon has none of the earlier abilities.
			// Plain damage is short attack minus the monster's defence plus randomDamage: 15 and
			// 10 give 5..9. Ability.random instead rolls from 0 up to half of max HP minus 1.
			String charactor = GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y];

			for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
				if (e.getValue().tip.getCode().equals(charactor)) {
					if (e.getValue().x == dst.x && e.getValue().y == dst.y) {

						// 武器アビリティ判定
						if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.random) {
							// ランダム攻撃
							damage = GameUtils.getRandomNumZeroStart(player.hpMax / 2);
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.death) {
							// 即死
							if (GameUtils.getRandomNumZeroStart(100) < player.getEquipShortRange().getMstItem().getAbilityRate()) {
								// A roll below the weapon's ability rate sets the damage to 999.
								damage = 999;
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def + randomDamage;
							}
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.dragonkiller) {
							if (e.getValue().getTip().isDragon()) {
								// Against the favoured target, defence counts half and
								// calcSpecialDamage adds a bonus. Attack 20 and defence 10 give a
								// base of 15, so bonus 40 yields 55..64, and randomDamage then
								// adds 0..4.
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 40);
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def;
							}
							damage += randomDamage;
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.jabberwockkiller) {
							if (e.getValue().getTip() == ItemType.J) {
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 40);
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def;
							}
							damage += randomDamage;
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.deamonkiller) {
							if (e.getValue().getMonsterType() == MonsterType.deamon) {
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def;
							}
							damage += randomDamage;

						}
						else if (player.getEquipAccessory() != null && player.getEquipAccessory().getMstItem().getAbility() == Ability.beastkiller) {
							if (e.getValue().getMonsterType() == MonsterType.beast) {
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def;
							}
							damage += randomDamage;
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.soulkiller) {
							if (e.getValue().getMonsterType() == MonsterType.soul) {
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
								damage += randomDamage;
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def + randomDamage;
							}
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.bladeblack) {
							if (e.getValue().getMonsterType() == MonsterType.beast || e.getValue().getMonsterType() == MonsterType.reptale) {
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
								damage += randomDamage;
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def + randomDamage;
							}
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.bladewhite) {
							if (e.getValue().getMonsterType() == MonsterType.deamon || e.getValue().getMonsterType() == MonsterType.soul) {
								damage = calcSpecialDamage(player.getAtkShortWithStatus() - e.getValue().def / 2, 20);
								damage += randomDamage;
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def + randomDamage;
							}
						}
						else if (player.getEquipShortRange() != null && player.getEquipShortRange().getMstItem().getAbility() == Ability.knockback) {
							// ノックバック 確率で相手の防御力が低下
							if (GameUtils.getRandomNumZeroStart(100) < player.getEquipShortRange().getMstItem().getAbilityRate()) {
								// A successful knockback also lowers the defence used to three
								// quarters: defence 12 counts as 9.
								this.knockback(player, e.getValue());
								damage = player.getAtkShortWithStatus() - e.getValue().def * 3 / 4 + randomDamage;
							}
							else {
								damage = player.getAtkShortWithStatus() - e.getValue().def + randomDamage;
							}
						}
						else {
							// 通常攻撃
							damage = player.getAtkShortWithStatus() - e.getValue().def + randomDamage;
						}

						// 0以下の場合はフロアに応じた小ダメージ
						damage = damage > 0 ? damage : GameUtils.getRandomNumZeroStart(GameState.instance().getFloorCount() / 5) + 1;

						// Damage of 0 or less was replaced just above by a small roll from 1 to
						// floorCount/5, so floor 12 gives 1 or 2.
						Logger.debug("damage=" + damage);

						Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER,
							GameState.instance()
								.getActivity()
								.getString(R.string.quest_msg_0001, GameState.instance().getPlayer().name, e.getValue().name, damage),
							player.getCoordinateDirection(), player.getCoordinate(), player.getBitmapWithStatus());

						// The heavy hit sound is chosen when damage exceeds a third of the
						// monster's max HP.
						if (e.getValue().getHpMax() / 3 < damage) {
							action.str = MusicId.AttackToMonsterHeavy.getFilename();
						}
						else {
							action.str = MusicId.AttackToMonsterLight.getFilename();
						}
						// The monster's HP drops right away. Exactly one follow-up then applies,
						// in this order: kill handling, the zombie stat gain, the nymph sleep, or
						// the weapon-ability roll.
						actionList.add(action);

						// 同時実行
						e.getValue().hp -= damage;

						// 死亡判定
						if (e.getValue().hp <= 0) {
							// 死亡処理
							GameState.instance().getScore().killMonster(e.getValue());

							actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
								GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
							actionList.add(new Action(GameConstants.ACT_KILL_MONSTER, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey()));

							// 経験値獲得判定
							Action statusUpAction = player.statusUp(e.getValue().getStatusUpPoint());

							if (statusUpAction != null) {
								actionList.add(statusUpAction);
							}
						}
						else if (player.getStatus() == Status.zombie) {
							// ゾンビ判定
							actionList.add(player.getActionStatusUpWithZombie(e.getValue().getName()));
						}
						else if (player.getStatus() == Status.nymph) {
							// The nymph status puts the target to sleep on 90 of 100 rolls.
							if (GameUtils.getRandomNumZeroStart(100) < 90) {
								Action sleepAction = e.getValue().changeStatusByAbility(Ability.sleep, player.getName());
								if (sleepAction != null) {
									actionList.add(sleepAction);
								}
							}
						}
						else if (GameState.instance().getPlayer().getEquipShortRange() != null
							&& GameState.instance().getPlayer().getEquipShortRange().getMstItem().getAbility() != null
							&& GameUtils.getRandomNumZeroStart(100) < player.getEquipShortRange().getMstItem().getAbilityRate()) {
							// 武器アビリティ
							Ability ability = GameState.instance().getPlayer().getEquipShortRange().getMstItem().getAbility();
							Action abilityAction = e.getValue().changeStatusByAbility(ability, player.getName());
							if (abilityAction != null) {
								actionList.add(abilityAction);
							}
						}

						// Stops at the first monster that matches both tip and position.
						break;
					} // if
				} // if
			} // for
		}
		else {

			// 向いている方向に隠し扉があれば発見する
			if (GameState.instance().getQuestMap().isHiddenDoor(dst.x, dst.y)) {

				actionList.add(new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR,
					GameState.instance().getActivity().getString(R.string.quest_msg_0023), player.getCoordinateDirection(), player.getCoordinate(),
					player.getBitmapWithStatus()));
			}
			else {
				Logger.debug("進行方向にモンスターが存在しません");
			}
		}
		// 向いている方向に罠があった場合
		if (GameState.instance().getQuestMap().getTrapMap()[dst.x][dst.y] == QuestMap.TRAP_HIDDEN) {
			// Only reveals the trap and queues a message; it does not trigger the trap.
			GameState.instance().getQuestMap().visibleTrap(dst.x, dst.y);
			String msg = GameState.instance().getActivity().getString(R.string.trap_msg_006);
			actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_TRAP, msg));
		}

	} // attackShortRange

	/**
	 * 特効ダメージを算出する. 基礎値が負の場合は加算値と乱数のみ.
	 */
	private int calcSpecialDamage(int base, int bonus) {
		// A negative base (half the defence exceeds the attack) gives only bonus + (0..9). Bonus
		// 20 gives 20..29 with base -3, and 25..34 with base 5.
		if (base < 0) {
			return bonus + GameUtils.getRandomNumZeroStart(10);
		}
		else {
			return bonus + base + GameUtils.getRandomNumZeroStart(10);
		}
	}

	/**
	 * 生贄. プレイヤーの能力を犠牲にしてダメージを与える.
	 */
	private int sacrifice(Player player) {

		// If the four core stats sum to less than 20, HP and max HP fall to 1, satiety to 0, and
		// the damage is 1. Otherwise separate rolls pick the stat to sacrifice: max HP 25%, short
		// attack 37.5% (0.75 x 0.5), long attack about 28% (0.375 x 0.75), defence about 9%.
		if ((player.getHpMax() + player.getAtkShort() + player.getAtkLong() + player.getDef()) < 20) {
			player.setHpMax(1);
			player.setHp(1);
			player.setSatiety(0);

			return 1;
		}

		// 25%の確率で体力
		if (GameUtils.getRandomNumZeroStart(100) < 25) {
			// A chosen stat below 10 costs everything: HP 1, satiety 0, damage 1. From 10 to 20 it
			// drops to 0 (the HP branch sets HP and max HP to 1) for 1 damage. Above 20 it shrinks
			// to 30% for 999 damage; max HP 50 becomes 15 and current HP is capped to it.
			if (player.getHpMax() < 10) {
				player.setHpMax(1);
				player.setHp(1);
				player.setSatiety(0);
				return 1;
			}
			else if (player.getHpMax() > 20) {
				// 30%
				int change = player.getHpMax() * 30 / 100;
				player.setHpMax(change);
				if (player.getHp() > change) {
					player.setHp(change);
				}
				return 999;
			}
			else {
				player.setHpMax(1);
				player.setHp(1);
				return 1;
			}
		}
		// 短距離攻撃力
		else if (GameUtils.getRandomNumZeroStart(100) < 50) {
			if (player.getAtkShort() < 10) {
				player.setHpMax(1);
				player.setHp(1);
				player.setSatiety(0);
				return 1;
			}
			else if (player.getAtkShort() > 20) {
				// 30%
				player.setAtkShort(player.getAtkShort() * 30 / 100);
				return 999;
			}
			else {
				player.setAtkShort(0);
				return 1;
			}
		}
		// 長距離攻撃力
		else if (GameUtils.getRandomNumZeroStart(100) < 75) {

			if (player.getAtkLong() < 10) {
				player.setHpMax(1);
				player.setHp(1);
				player.setSatiety(0);
				return 1;
			}
			else if (player.getAtkLong() > 20) {
				// 30%
				player.setAtkLong(player.getAtkLong() * 30 / 100);
				return 999;
			}
			else {
				player.setAtkLong(0);
				return 1;
			}
		}
		// それ以外の場合は防御力
		else {
			if (player.getDef() < 10) {
				player.setHpMax(1);
				player.setHp(1);
				player.setSatiety(0);
				return 1;
			}
			else if (player.getDef() > 20) {
				// 30%
				player.setDef(player.getDef() * 30 / 100);
				return 999;
			}
			else {
				player.setDef(0);
				return 1;
			}
		}
	}

	/**
	 * ブレス攻撃. 向いている方向5マス以内で最初に見つかった相手を攻撃する.
	 * @return プレイヤーか他のモンスターへ与えたダメージ. 攻撃しなかった場合は-1
	 */
	private int attackBreath(Character attacker) throws Exception {
		Logger.called();
		int direction = attacker.getDirection();
		Coordinate dst = attacker.getCoordinateDirection();

		// The breath travels up to 5 squares, starting with the one in front. Each square is
		// checked for the player, then (only for a non-enemy breather) a monster, then a blocking
		// tile, which ends the search.
		for (int i = 0; i < 5; i++) {
			if (ItemType.Player.getCode().equals(GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y])) {
				Logger.debug("プレイヤーにプレス攻撃");
				Coordinate target = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
				int damage = -1;
				Action action;
				// With breath-guard equipment, the attack still animates and names the accessory,
				// but damage stays -1 and no HP is lost.
				if (GameState.instance().getPlayer().isEquipGuardBreath()) {
					// ブレスを防ぐ装備
					action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH,
						GameState.instance().getActivity()
							.getString(R.string.quest_msg_0022, attacker.getName(),
								GameState.instance().getPlayer().getEquipAccessory().getMstItem().getName()), target, attacker.getCoordinate(),
						null);
				}
				else {
					// A breather below 100 HP deals 10% of the player's max HP plus 0..2;
					// otherwise 30% plus 0..9. With max HP 60 that is 6..8 or 18..27.
					damage = attacker.getHp() < 100
						? GameUtils.getRandomNumZeroStart(3) + GameState.instance().getPlayer().getHpMax() * 10 / 100
						: GameUtils.getRandomNumZeroStart(10) + GameState.instance().getPlayer().getHpMax() * 30 / 100;
					action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH,
						GameState.instance().getActivity()
							.getString(R.string.quest_msg_0021, attacker.getName(), damage), target,
						attacker.getCoordinate(), null);
					action.num = damage;
				}
				actionList.add(action);
				return damage;
			}

			// Only a non-enemy breather, such as the player in dragon status, can breathe on
			// monsters.
			if (!attacker.tip.isEnemy() && ItemType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[dst.x][dst.y])) {
				Logger.debug("モンスターにプレス攻撃");
				Coordinate target = new Coordinate(GameConstants.COORDINATE_TYPE_MONSTER_LONGRANGE, dst.x, dst.y);
				String charactor = GameState.instance().getQuestMap().getCharactorMap()[target.x][target.y];
				int damage = -1;
				for (Map.Entry<Integer, Monster> e : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
					if (e.getValue().getHp() <= 0) {
						continue;
					}
					if (e.getValue().tip.getCode().equals(charactor) && e.getValue().x == dst.x
						&& e.getValue().y == dst.y) {
						// Breath damage to a monster is 30..69 plus 30% of that monster's max HP,
						// applied to its HP at once. Max HP 100 gives 60..99.
						damage = GameUtils.getRandomNumZeroStart(40) + 30 + e.getValue().getHpMax() * 30 / 100;
						Action action = new Action(GameConstants.ACT_MSG_AND_ANIME, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH,
							GameState.instance().getActivity()
								.getString(R.string.quest_msg_0021, attacker.getName(), damage), target,
							attacker.getCoordinate(), null);
						action.num = damage;
						actionList.add(action);
						e.getValue().hp -= damage;

						// 死亡判定
						if (e.getValue().hp <= 0) {
							GameState.instance().getScore().killMonster(e.getValue());
							actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL,
								GameState.instance().getActivity().getString(R.string.quest_msg_0002, e.getValue().name)));
							actionList.add(new Action(GameConstants.ACT_KILL_MONSTER, GameConstants.ACT_DETAIL_ATK_TO_MONSTER_AND_KILL, e.getKey()));
							Action statusUpAction = GameState.instance().getPlayer().statusUp(e.getValue().getStatusUpPoint());
							if (statusUpAction != null) {
								actionList.add(statusUpAction);
							}
						}
					}
				}
				// Returns -1 when no living monster matched both tip and position.
				return damage;
			}

			// 壁でブレスが止まる
			if (ItemType.fromCode(GameState.instance().getQuestMap().getMap()[dst.x][dst.y]).isBlocking()) {
				break;
			}
			dst = attacker.getCoordinateDirection(dst, direction);
		}
		return -1;
	}

	private void changeDirection() throws Exception {
		GameState.instance().getPlayer().changeDirection();
		GameState.instance().getQuestViewController().drawCompas();
	}

	/**
	 * 罠にかかる. 罠が見えている場合は80%で回避する.
	 */
	private void trap() {
		// A visible trap is avoided on 80 of 100 rolls. Otherwise a random trap type queues its
		// message and status change, every trap is made visible, and the trap sound plays.
		if (GameState.instance().getQuestMap().isVisibleTrap() && GameUtils.getRandomNumZeroStart(100) < 80) {
			Logger.debug("罠にかからない");
			return;
		}
		Character player = GameState.instance().getPlayer();
		RandomAbility trapType = RandomAbility.random();
		switch (trapType) {
		case Sleep:
			actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_TRAP, GameState.instance().getActivity().getString(R.string.trap_msg_001)));
			break;
		case Freeze:
			actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_TRAP, GameState.instance().getActivity().getString(R.string.trap_msg_002)));
			break;
		case Confuse:
			actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_TRAP, GameState.instance().getActivity().getString(R.string.trap_msg_003)));
			break;
		case StatusDown:
			actionList.add(new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_TRAP, GameState.instance().getActivity().getString(R.string.trap_msg_004)));
			break;
		default:
			break;
		}
		Action action = player.changeStatusByAbility(trapType.getAbility(), null);
		if (action != null) {
			actionList.add(action);
		}
		GameState.instance().getQuestMap().visibleTrap();
		isTrap = false;
		new QuestMusicTask(MusicId.Trap).execute();
	}

	/**
	 * Returns the quest view to its idle buttons and redraws it.
	 */
	public void closeMenu() throws Exception {
		Logger.called();
		GameState.instance().getQuestViewController().initActionLast();
		GameState.instance().getQuestViewController().drawIdelButton();
		GameState.instance().getQuestViewController().draw();
	}

	/**
	 * Queues ACT_RESTART behind anything still pending, then plays the list from its head.
	 */
	public void diePlayer() throws Exception {
		actionList.add(new Action(GameConstants.ACT_RESTART));
		actionOnce();
	}

	/**
	 * 動画を見て継続するかの選択を実行する.
	 */
	public void executeContinueWithAds() throws Exception {
		Logger.called();
		// 実行中のアクションが無くなるまで待つ
		while (!actionList.isEmpty()) {
			Logger.debug("actionList Size=" + actionList.size());
			Thread.sleep(1000L);
		}
		// The loop above blocks the calling thread in 1-second sleeps until actionList is empty.
		// Cursor 0 means continue: the killer record is cleared and the run is marked as
		// ad-continued. The reward path runs only when an ad is ready and showMovieReward()
		// returns false. Any other cursor ends the run through diePlayer().
		if (GameState.instance().getContinueAdsCursor() == 0) {
			GameState.instance().getScore().setKillMonster(null);
			GameState.instance().setAdContinued(true);
			if (AdManager.getInstance().isPreparedAd() && !AdManager.getInstance().showMovieReward()) {
				GameState.instance().setRewardOk(true);
				GameState.instance().incrementAdCount();
				GameState.instance().setContinueAdsCursor(0);
				GameEvent event = new GameEvent(EventId.CLICK_QUEST_AD_EXIT, GameState.instance().getActivity());
				EventDispatcher.instance().dispatch(event).doProcess(event);
				return;
			}
		}
		else {
			diePlayer();
		}
		GameState.instance().setContinueAdsCursor(0);
	}

	/**
	 * 選択中のアイテムコマンドを実行する.
	 * @return コマンドを実行した場合はtrue
	 */
	public boolean executeItem() throws Exception {
		Logger.called();
		InventoryItem currentItem = GameState.instance().getInventory().getCurrentItem();
		ItemCommand currentItemCommand = GameState.instance().getInventory().getCurrentItemCommand();
		Logger.debug("itemCommand=" + currentItemCommand);
		boolean executed = true;
		// Each command sets playerAction and selectItem, runs a full turn through action(), and
		// then clears selectItem. Commands without a case, such as USE, run nothing and make the
		// method return false.
		switch (currentItemCommand) {
		case EQUIP:
			playerAction = PlayerAction.setEquip;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case NO_EQUIP:
			playerAction = PlayerAction.removeEquip;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case DRINK:
			playerAction = PlayerAction.drink;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case READ:
			playerAction = PlayerAction.read;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case THROW:
			SoundManager.instance().startOnce(MusicId.AttackToMonsterByThrow);
			playerAction = PlayerAction.throwItem;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case DUMP:
			playerAction = PlayerAction.dumpItem;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case EAT:
			playerAction = PlayerAction.eat;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		case CHANGE:
			playerAction = PlayerAction.changeItem;
			selectItem = currentItem;
			action();
			selectItem = null;
			break;
		default:
			executed = false;
			break;
		}
		// The command cursor is reset, so the next item menu opens on its first entry.
		GameState.instance().getInventory().setCursorItem(0);
		return executed;
	}

	/**
	 * 階段メニューの選択を実行する.
	 * @return エンディングへ進んだ場合はfalse
	 */
	public boolean executeStairs() throws Exception {
		Logger.called();
		// 実行中のアクションが無くなるまで待つ
		while (!actionList.isEmpty()) {
			Logger.debug("actionList Size=" + actionList.size());
			Thread.sleep(1000L);
		}
		// Cursor 0 goes down; any other value leaves the floor unchanged and still returns true.
		// From floor 50 on, the quest moves to the ending and returns false.
		if (GameState.instance().getStairsCursor() == 0) {
			if (GameState.instance().getFloorCount() >= 50) {
				GameState.instance().getQuest().goEnding();
				return false;
			}
			// On the town map, the warehouse items are saved before the new floor replaces that
			// map.
			if (GameState.instance().getQuestMap().getMapName().equals(MapScreen.class.getSimpleName())) {
				Logger.debug("街です");
				GameState.instance().getQuestMap().saveWarehouseItems(GameState.instance().getActivity());
			}
			// The hint heal is re-enabled, the floor counter advances, the new map loads with its
			// floor music, and the quest is saved from the current player.
			movedHintNowFloor = false;
			new QuestMusicTask(MusicId.GoNextFloor).execute();
			GameState.instance().nextFloor();
			GameState.instance().getQuestMap().loadMap();
			SoundManager.instance().startBgm(GameState.instance().getActivity(), MusicId.getQuestMusicId(GameState.instance().getFloorCount()));
			QuestDto questDto = new QuestDto(GameState.instance().getPlayer());
			QuestDao.saveQuest(GameState.instance().getActivity(), questDto);
		}
		return true;
	}

	public List<Action> getActionList() {
		return actionList;
	}

	public void goEnding() throws Exception {
		GameState.instance().setEnding(true);
		// Pending actions are dropped, so ACT_RESTART plays at once; with the ending flag set, it
		// plays the ending music.
		actionList.clear();
		actionList.add(new Action(GameConstants.ACT_RESTART));
		actionOnce();
	}

	/**
	 * インベントリーのカーソルを移動する. 0:上 4:下, 端では反対側へ回り込む.
	 */
	public void moveCursor(int direction) throws Exception {
		Logger.called();
		// Only north and south move the cursor, wrapping at both ends. With 3 items lastIndex is
		// 2, so north from 0 goes to 2 and south from 2 goes to 0.
		if (direction != GameConstants.DIRECT_EAST && direction != GameConstants.DIRECT_WEST) {
			if (direction == GameConstants.DIRECT_NORTH || direction == GameConstants.DIRECT_SOUTH) {
				int cursor = GameState.instance().getInventory().getCursor();
				Logger.debug("current=" + cursor);
				int lastIndex = GameState.instance().getInventory().getItemList().size() - 1;
				if (cursor == 0 && direction == GameConstants.DIRECT_NORTH) {
					GameState.instance().getInventory().setCursor(lastIndex);
				}
				else if (cursor == lastIndex && direction == GameConstants.DIRECT_SOUTH) {
					GameState.instance().getInventory().setCursor(0);
				}
				else if (direction == GameConstants.DIRECT_NORTH) {
					GameState.instance().getInventory().setCursor(cursor - 1);
				}
				else {
					if (direction != GameConstants.DIRECT_SOUTH) {
						throw new Exception("内部エラー");
					}
					GameState.instance().getInventory().setCursor(cursor + 1);
				}
				QuestDrawTask task = new QuestDrawTask();
				task.setAction(new Action(GameConstants.ACT_OPEN_MENU));
				task.execute();
			}
		}
	}

	public void moveCursorContinueAds(int direction) throws Exception {
		Logger.called();
		// The continue choice has two options, so either north or south toggles the cursor between
		// 0 and 1.
		if (direction != GameConstants.DIRECT_EAST && direction != GameConstants.DIRECT_WEST && (direction == GameConstants.DIRECT_NORTH || direction == GameConstants.DIRECT_SOUTH)) {
			int continueAdsCursor = GameState.instance().getContinueAdsCursor();
			Logger.debug("current=" + continueAdsCursor);
			int next = continueAdsCursor + 1;
			GameState.instance().setContinueAdsCursor(next > 1 ? 0 : next);
			QuestDrawTask task = new QuestDrawTask();
			task.setAction(new Action(GameConstants.ACT_CONTINUE_WITH_ADS));
			task.execute();
		}
	}

	/**
	 * アイテムコマンドのカーソルを移動する. 0:上 4:下, 端では反対側へ回り込む.
	 */
	public void moveCursorItem(int direction) throws Exception {
		Logger.called();
		if (direction != GameConstants.DIRECT_EAST && direction != GameConstants.DIRECT_WEST) {
			if (direction == GameConstants.DIRECT_NORTH || direction == GameConstants.DIRECT_SOUTH) {
				int cursorItem = GameState.instance().getInventory().getCursorItem();
				Logger.debug("current=" + cursorItem);
				// Same wrapping as moveCursor, but over the item command list. With 2 commands,
				// north from 0 goes to 1.
				int lastIndex = GameState.instance().getInventory().getItemCommandList().size() - 1;
				if (cursorItem == 0 && direction == GameConstants.DIRECT_NORTH) {
					GameState.instance().getInventory().setCursorItem(lastIndex);
				}
				else if (cursorItem == lastIndex && direction == GameConstants.DIRECT_SOUTH) {
					GameState.instance().getInventory().setCursorItem(0);
				}
				else if (direction == GameConstants.DIRECT_NORTH) {
					GameState.instance().getInventory().setCursorItem(cursorItem - 1);
				}
				else {
					if (direction != GameConstants.DIRECT_SOUTH) {
						throw new Exception("内部エラー");
					}
					GameState.instance().getInventory().setCursorItem(cursorItem + 1);
				}
				QuestDrawTask task = new QuestDrawTask();
				task.setAction(new Action(GameConstants.ACT_OPEN_ITEM_ACTION_MENU));
				task.execute();
			}
		}
	}

	public void moveCursorShop(int direction) throws Exception {
		Logger.called();
		if (direction != GameConstants.DIRECT_EAST && direction != GameConstants.DIRECT_WEST) {
			// The shop cursor runs from 0 to 4. North from 0 gives -1, which leaves next at its
			// default of 4; south from 4 gives 5, which wraps to 0. num is set to 1, the value
			// action() uses when an ad is ready.
			int next = 4;
			if (direction == GameConstants.DIRECT_NORTH || direction == GameConstants.DIRECT_SOUTH) {
				int shopCursor = GameState.instance().getShopCursor();
				Logger.debug("current=" + shopCursor);
				if (direction == GameConstants.DIRECT_NORTH) {
					shopCursor--;
				}
				if (direction == GameConstants.DIRECT_SOUTH) {
					shopCursor++;
				}
				if (shopCursor > 4) {
					next = 0;
				}
				else if (shopCursor >= 0) {
					next = shopCursor;
				}
				GameState.instance().setShopCursor(next);
				QuestDrawTask task = new QuestDrawTask();
				Action action = new Action(GameConstants.ACT_OPEN_SHOP_MENU);
				action.num = 1;
				task.setAction(action);
				task.execute();
			}
		}
	}

	public void moveCursorStairs(int direction) throws Exception {
		Logger.called();
		if (direction != GameConstants.DIRECT_EAST && direction != GameConstants.DIRECT_WEST && (direction == GameConstants.DIRECT_NORTH || direction == GameConstants.DIRECT_SOUTH)) {
			int stairsCursor = GameState.instance().getStairsCursor();
			Logger.debug("current=" + stairsCursor);
			int next = stairsCursor + 1;
			// There are two stair options, so either direction toggles the cursor between 0 and 1.
			GameState.instance().setStairsCursor(next > 1 ? 0 : next);
			QuestDrawTask task = new QuestDrawTask();
			task.setAction(new Action(GameConstants.ACT_OPEN_STAIRS_MENU));
			task.execute();
		}
	}

	/**
	 * 選択中のアイテムに応じたコマンド一覧を作成して表示する.
	 */
	public void openItemActionMenu() throws Exception {
		InventoryItem currentItem = GameState.instance().getInventory().getCurrentItem();
		List<ItemCommand> itemCommandList = GameState.instance().getInventory().getItemCommandList();
		itemCommandList.clear();
		// Equipable types get EQUIP or NO_EQUIP depending on their state, drugs get DRINK, scrolls
		// READ, food EAT, and other types USE. THROW is always added, then CHANGE when an item
		// lies under the player, or else DUMP when the player stands on floor.
		switch (currentItem.getMstItem().getItemType()) {
		case WeaponShort:
		case WeaponLong:
		case Shield:
		case Ring:
			if (currentItem.isEquiped()) {
				itemCommandList.add(ItemCommand.NO_EQUIP);
				break;
			}
			itemCommandList.add(ItemCommand.EQUIP);
			break;
		case Drug:
			itemCommandList.add(ItemCommand.DRINK);
			break;
		case Scroll:
			itemCommandList.add(ItemCommand.READ);
			break;
		case Food:
			itemCommandList.add(ItemCommand.EAT);
			break;
		default:
			itemCommandList.add(ItemCommand.USE);
			break;
		}
		itemCommandList.add(ItemCommand.THROW);
		if (GameState.instance().getQuestMap().isExistDropItemAtCharactor(GameState.instance().getPlayer())) {
			itemCommandList.add(ItemCommand.CHANGE);
		}
		else if (GameState.instance().getQuestMap().isOnFloorCharactor(GameState.instance().getPlayer())) {
			itemCommandList.add(ItemCommand.DUMP);
		}
		GameState.instance().getInventory().setItemCommandList(itemCommandList);
		GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_ITEM_MENU);
		QuestDrawTask task = new QuestDrawTask();
		task.setAction(new Action(GameConstants.ACT_OPEN_ITEM_ACTION_MENU));
		task.execute();
	}

	public void openMenu() throws Exception {
		Logger.called();
		GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_MENU);
		GameState.instance().getQuestViewController().drawStatusButton();
		QuestDrawTask task = new QuestDrawTask();
		task.setAction(new Action(GameConstants.ACT_OPEN_MENU));
		task.execute();
	}

	public void outputMessageDisableAd(Activity activity) throws Exception {
		Logger.called();
		// Clears pending actions and reopens the shop with num 0 and the reward_4 text.
		StringBuffer buffer = new StringBuffer().append(activity.getString(R.string.reward_4));
		actionList.clear();
		GameState.instance().getQuestViewController().drawShopButton(0);
		QuestDrawTask task = new QuestDrawTask();
		task.setAction(new Action(GameConstants.ACT_OPEN_SHOP_MENU, GameConstants.ACT_DETAIL_REWARD, buffer.toString()));
		task.execute();
	}

	/**
	 * 店で選んだ報酬を与える.
	 */
	public void reward() {
		StringBuilder builder = new StringBuilder();
		int shopCursor = GameState.instance().getShopCursor();
		Context activity = GameState.instance().getActivity();

		// Without isRewardOk, the shop only shows the reward_4 message and grants nothing.
		if (!GameState.instance().isRewardOk()) {
			builder.append(activity.getString(R.string.reward_4));
			actionList.clear();
			QuestDrawTask task = new QuestDrawTask();
			task.setAction(new Action(GameConstants.ACT_OPEN_SHOP_MENU, GameConstants.ACT_DETAIL_REWARD, builder.toString()));
			task.execute();
			return;
		}

		// Cursor 0 fully heals HP and status. isFreeReward only adds the reward_5 line in front.
		if (shopCursor == 0) {
			// 回復
			if (GameState.instance().isFreeReward()) {
				builder.append(activity.getString(R.string.reward_5));
				builder.append("\n");
			}
			builder.append(activity.getString(R.string.reward_1));
			GameState.instance().getPlayer().cure(999);
			GameState.instance().getPlayer().cureStatus();
		}
		else {
			if (GameState.instance().isFreeReward()) {
				builder.append(activity.getString(R.string.reward_5));
				builder.append("\n");
			}
			// A full inventory turns any item reward into a full heal.
			if (GameState.instance().getInventory().isFullItems()) {
				// 持ちきれないので回復にする
				builder.append(activity.getString(R.string.reward_2));
				GameState.instance().getPlayer().cure(999);
				GameState.instance().getPlayer().cureStatus();
			}
			else {
				int randomNumber = GameUtils.getRandomNumber(100);
				if (shopCursor == 1) {
					// 食料
					InventoryItem item;
					// The food reward is picked by a roll: below 20 the favourite food, below 50
					// large food, and plain food for the rest.
					if (randomNumber < 20) {
						item = ItemFactory.instance().create(ItemId.food_favorite);
					}
					else if (randomNumber < 50) {
						item = ItemFactory.instance().create(ItemId.food_large);
					}
					else {
						item = ItemFactory.instance().create(ItemId.food);
					}
					builder.append(activity.getString(R.string.reward_3, item.getMstItem().getName()));
					GameState.instance().getInventory().addItem(item);
				}
				else if (shopCursor == 2) {
					// 最大HPに応じた装備
					InventoryItem item;
					// The equipment pool depends on max HP, in bands below 40, 80, 120, 160 and at
					// or above 160. Each band splits the roll into quarters at 25, 50 and 75.
					if (GameState.instance().getPlayer().getHpMax() < 40) {
						if (randomNumber < 25) {
							item = ItemFactory.instance().create(ItemId.srw_spiritslayer);
						}
						else if (randomNumber < 50) {
							item = ItemFactory.instance().create(ItemId.srw_dragonslayer);
						}
						else if (randomNumber < 75) {
							item = ItemFactory.instance().create(ItemId.srw_lightmetalsword);
						}
						else {
							item = ItemFactory.instance().create(ItemId.shiled_defensiveshield);
						}
					}
					else if (GameState.instance().getPlayer().getHpMax() < 80) {
						if (randomNumber < 25) {
							item = ItemFactory.instance().create(ItemId.srw_blacksword);
						}
						else if (randomNumber < 50) {
							item = ItemFactory.instance().create(ItemId.shiled_antimagicshield);
						}
						else if (randomNumber < 75) {
							item = ItemFactory.instance().create(ItemId.shiled_goddessshield);
						}
						else {
							item = ItemFactory.instance().create(ItemId.ring_healring);
						}
					}
					else if (GameState.instance().getPlayer().getHpMax() < 120) {
						if (randomNumber < 25) {
							item = ItemFactory.instance().create(ItemId.ring_clairvoyantRing);
						}
						else if (randomNumber < 50) {
							item = ItemFactory.instance().create(ItemId.ring_satietyring);
						}
						else if (randomNumber < 75) {
							item = ItemFactory.instance().create(ItemId.lrw_beastkiller);
						}
						else {
							item = ItemFactory.instance().create(ItemId.shiled_huntershield);
						}
					}
					else if (GameState.instance().getPlayer().getHpMax() < 160) {
						if (randomNumber < 25) {
							item = ItemFactory.instance().create(ItemId.srw_bladewhite);
						}
						else if (randomNumber < 50) {
							item = ItemFactory.instance().create(ItemId.srw_shockwaver);
						}
						else if (randomNumber < 75) {
							item = ItemFactory.instance().create(ItemId.shiled_heroshield);
						}
						else {
							item = ItemFactory.instance().create(ItemId.srw_healingsword);
						}
					}
					else if (randomNumber < 25) {
						item = ItemFactory.instance().create(ItemId.srw_bladeblock);
					}
					else if (randomNumber < 50) {
						item = ItemFactory.instance().create(ItemId.srw_vorpalsword);
					}
					else if (randomNumber < 75) {
						item = ItemFactory.instance().create(ItemId.ring_clairvoyantRing);
					}
					else {
						item = ItemFactory.instance().create(ItemId.ring_heartOfCourage);
					}
					builder.append(activity.getString(R.string.reward_3, item.getMstItem().getName()));
					GameState.instance().getInventory().addItem(item);
				}
				else if (shopCursor == 3) {
					// 成長の薬
					InventoryItem item = ItemFactory.instance().create(ItemId.drug_growup_potion);
					builder.append(activity.getString(R.string.reward_3, item.getMstItem().getName()));
					GameState.instance().getInventory().addItem(item);
				}
				else {
					// Any other cursor value, such as 4, only shows the reward_4 text.
					builder.append(activity.getString(R.string.reward_4));
				}
			}
		}
		// Pending actions are cleared and the shop menu is redrawn with the built reward text.
		actionList.clear();
		QuestDrawTask task = new QuestDrawTask();
		task.setAction(new Action(GameConstants.ACT_OPEN_SHOP_MENU, GameConstants.ACT_DETAIL_REWARD, builder.toString()));
		task.execute();
	}

	public void setMovedHintNowFloor(boolean movedHintNowFloor) {
		this.movedHintNowFloor = movedHintNowFloor;
	}

	public void setPlayerAction(PlayerAction playerAction) {
		this.playerAction = playerAction;
	}

}
