/*
 * Runs the game model inside a live quest screen and checks the resulting state. Each test starts
 * from QuestScreenTest.start(), with AsyncTasks run inline, BGM off and the map cleared of
 * monsters. It then adds its own monsters with place(), drives turns through ClickBase.action() or
 * the screen's handlers (Status, AttackShortRange, AttackLongRange), and calls
 * QuestScreenTest.settle so queued actions play out. GameState is a singleton, so the player,
 * inventory, map and score that one step changes are what the next step reads.
 */
package com.game.sh_crew.pocketrogue.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.QuestDto;
import com.game.sh_crew.pocketrogue.service.ItemFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The game model as ClickBase and the handlers drive it: turns, items, status effects, kills and score. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	ActivityQuest quest;
	Player player;

	@Before
	public void startRun() {
		// Running AsyncTasks on the calling thread makes their work finish before the next line.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		quest = QuestScreenTest.start();
		player = state().getPlayer();
		// Robolectric's MediaPlayer plays nothing: sounds off.
		state().setEnableBgm(false);
		// Only the monsters a test places take part.
		QuestScreenTest.clearMonsters();
	}

	static GameState state() {
		return GameState.instance();
	}

	/** The player's neighbour cells inside the outer ring, made plain empty floor, as directions 0..7. */
	List<Integer> freeDirections() {
		List<Integer> free = new ArrayList<Integer>();
		// Checks all eight directions around the player, 0 to 7.
		for (int d = 0; d < 8; d++) {
			if (QuestScreenTest.free(QuestScreenTest.next(d))) {
				free.add(d);
			}
		}
		return free;
	}

	Monster place(MstMonster mst, int key, Coordinate c) {
		// A monster must be in both maps: in the monster map under its key, and as a tip code in
		// the cell of the character map. Putting under a key already used replaces that entry.
		Monster monster = new Monster(mst);
		monster.x = c.x;
		monster.y = c.y;
		state().getQuestMap().getMonsterMap().put(key, monster);
		state().getQuestMap().getCharactorMap()[c.x][c.y] = monster.tip.getCode();
		return monster;
	}

	/** Runs one item command through the menu, as TapActionHandler does with three taps. */
	void use(InventoryItem item, ItemCommand command) {
		// The cursor is the item's index in the list; an item not in the list would give -1.
		state().getInventory().setCursor(state().getInventory().getItemList().indexOf(item));
		quest.Status(null);
		quest.Status(null);
		// Two Status taps lead to display status 2; the third tap applies the command at
		// cursorItem.
		assertEquals(2, state().getGameDisplayStatus());
		state().getInventory().setCursorItem(state().getInventory().getItemCommandList().indexOf(command));
		quest.Status(null);
		QuestScreenTest.settle(quest);
	}

	int countType(int actionType) {
		int n = 0;
		for (Action action : state().getQuest().getActionList()) {
			// Counts the queued actions whose type matches.
			n += action.actionType == actionType ? 1 : 0;
		}
		return n;
	}

	@Test
	public void hitsThatKillTogetherQueueOneDeath() throws Exception {
		List<Integer> free = freeDirections();
		assertTrue(free.size() >= 3);
		// With HP 15, one hit (at most 13) leaves the player alive and any two (at least 22) kill.
		// Even so, exactly one action of type 8 must be queued.
		player.setHp(15);
		for (int i = 0; i < 3; i++) {
			// Each hit deals 11..13: none kills alone, two together do.
			place(MstMonster.B, i, QuestScreenTest.next(free.get(i))).atkShort = player.getDefWithStatus() + 10;
		}
		state().getQuest().setPlayerAction(PlayerAction.none);
		state().getQuest().action();
		assertEquals(1, countType(8));

		QuestScreenTest.settle(quest);
		// After the queue plays out, display status 5 is reached and the killer is recorded as
		// monster B, whose name appears in the score message.
		assertEquals(5, state().getGameDisplayStatus());
		assertSame(ItemType.B, state().getScore().getKillMonster());
		assertTrue(state().getScore().getScoreMessage(quest).contains(MstMonster.B.getName()));
	}

	@Test
	public void itemCommandsEquipDrinkAndEatUsingItemsUp() {
		InventoryItem sword = ItemFactory.instance().create(ItemId.srw_longsword);
		InventoryItem potion = ItemFactory.instance().create(ItemId.drug_potion);
		InventoryItem food = ItemFactory.instance().create(ItemId.food);
		List<InventoryItem> items = state().getInventory().getItemList();
		items.add(sword);
		items.add(potion);
		items.add(food);
		// Base values before anything is equipped.
		int atk = player.getAtkShort();
		int def = player.getDef();

		use(sword, ItemCommand.EQUIP);
		assertTrue(sword.isEquiped());
		assertSame(sword, player.getEquipShortRange());
		assertEquals(atk + Item.srw_longsword.getAttack(), player.getAtkShort());
		assertEquals(def + Item.srw_longsword.getDefenceOrRange(), player.getDef());
		// The save records the stats without equipment and leaves the sword worn.
		assertEquals(atk, new QuestDto(player).getAtkShort());
		assertTrue(sword.isEquiped());
		assertEquals(atk + Item.srw_longsword.getAttack(), player.getAtkShort());

		// Another sword takes the slot and the first one is no longer worn.
		InventoryItem dagger = ItemFactory.instance().create(ItemId.srw_dagger);
		items.add(dagger);
		// Equipping the dagger takes the short-range slot from the sword; NO_EQUIP then empties
		// the slot and attack returns to its base.
		use(dagger, ItemCommand.EQUIP);
		assertFalse(sword.isEquiped());
		use(dagger, ItemCommand.NO_EQUIP);
		assertFalse(dagger.isEquiped());
		assertNull(player.getEquipShortRange());
		assertEquals(atk, player.getAtkShort());

		player.setHp(1);
		use(potion, ItemCommand.DRINK);
		// The potion heals 20% of max HP, with integer division: with hpMax 57, for example,
		// 57*20/100 is 11, so HP goes from 1 to 12. The potion is then removed from the list.
		assertEquals(1 + player.getHpMax() * 20 / 100, player.getHp());
		assertFalse(items.contains(potion));

		player.setSatiety(0);
		use(food, ItemCommand.EAT);
		// Food restores 30% of SATIETY_MAX from 0, also with integer division, and is removed from
		// the list.
		assertEquals(Player.SATIETY_MAX * 3 / 10, player.getSatiety());
		assertFalse(items.contains(food));
	}

	@Test
	public void trapsChangeTheStatusUnlessGuardedAndStatusesWearOff() throws Exception {
		List<Integer> free = freeDirections();
		Coordinate trap = QuestScreenTest.next(free.get(0));
		state().getQuestMap().getTrapMap()[trap.x][trap.y] = 1;
		InventoryItem shield = ItemFactory.instance().create(ItemId.shiled_heroshield);
		// Wearing the hero shield is what guards against the trap in the next step.
		player.setEquipShield(shield);
		int total = player.getAtkShort() + player.getAtkLong() + player.getDef();
		// Guarded: the trap fires and nothing changes.
		QuestScreenTest.pad(quest, free.get(0));
		assertEquals(trap.x, player.x);
		assertEquals(Status.ok, player.getStatus());
		assertEquals(total, player.getAtkShort() + player.getAtkLong() + player.getDef());

		player.removeEquip(shield);
		// Taking off the shield lowers the stat total by its attack and defence, so the expected
		// total is lowered by the same amount.
		total -= Item.shiled_heroshield.getAttack() + Item.shiled_heroshield.getDefenceOrRange();
		// (d + 4) % 8 is the opposite direction (for d 1, 5), so the step leads back to the
		// starting cell, which now holds the only trap.
		Coordinate back = QuestScreenTest.next((free.get(0) + 4) % 8);
		state().getQuestMap().getTrapMap()[trap.x][trap.y] = 0;
		state().getQuestMap().getTrapMap()[back.x][back.y] = 1;
		QuestScreenTest.pad(quest, (free.get(0) + 4) % 8);
		// The trap's effect can be a status change or a loss of stats, so either one passes.
		assertTrue(player.getStatus() != Status.ok || player.getAtkShort() + player.getAtkLong() + player.getDef() < total);

		// A status lasts its cure count of turns, then the recovery message resets it.
		player.changeStatus(Status.poison);
		// Each turn keeps poison until getCureCount turns have passed; after those turns the
		// status is ok.
		for (int i = 0; i < Status.poison.getCureCount(); i++) {
			assertEquals(Status.poison, player.getStatus());
			state().getQuest().setPlayerAction(PlayerAction.none);
			state().getQuest().action();
			QuestScreenTest.settle(quest);
		}
		assertEquals(Status.ok, player.getStatus());

		// Asleep, the player cannot act: a tap passes the turn.
		player.setSleep();
		assertFalse(player.isMove());
		quest.Status(null);
		QuestScreenTest.settle(quest);
		assertEquals(0, state().getGameDisplayStatus());
		// The tap spends a turn while asleep, so the cure count reaches 1 and the display is back
		// at status 0.
		assertEquals(1, player.getCureCount());
	}

	@Test
	public void monsterAbilitiesActOnThePlayerAndItsItems() {
		ItemInventory inventory = state().getInventory();
		InventoryItem sword = ItemFactory.instance().create(ItemId.srw_dagger);
		InventoryItem bread = ItemFactory.instance().create(ItemId.food);
		inventory.addItem(sword);
		inventory.addItem(bread);
		player.setEquipShortRange(sword);

		// breakItem destroys the unequipped bread and keeps the equipped sword; once nothing
		// breakable is left, it returns null.
		assertNotNull(player.changeStatusByAbility(Ability.breakItem, "H"));
		assertFalse(inventory.getItemList().contains(bread));
		assertTrue(inventory.getItemList().contains(sword));
		assertNull(player.changeStatusByAbility(Ability.breakItem, "H"));

		// unequip frees the sword and empties the slot; with nothing equipped, it returns null.
		assertNotNull(player.changeStatusByAbility(Ability.unequip, "H"));
		assertFalse(sword.isEquiped());
		assertNull(player.getEquipShortRange());
		assertNull(player.changeStatusByAbility(Ability.unequip, "H"));

		player.setSatiety(Player.SATIETY_MAX);
		assertNotNull(player.changeStatusByAbility(Ability.hungry, "E"));
		assertTrue(player.getSatiety() < Player.SATIETY_MAX);

		// Abilities that are not status changes show nothing; status ones carry their status.
		assertNull(player.changeStatusByAbility(Ability.knockback, "J"));
		assertNull(player.changeStatusByAbility(Ability.dragonkiller, null));
		assertSame(Status.sleep, player.changeStatusByAbility(Ability.sleep, null).status);

		InventoryItem ring = ItemFactory.instance().create(ItemId.ring_gamblerring);
		int atk = player.getAtkShortWithStatus();
		player.setEquipAccessory(ring);
		// With the gambler ring worn, freeze returns null and attack with status doubles: 10 would
		// become 20.
		assertNull(player.changeStatusByAbility(Ability.freeze, "I"));
		assertEquals(atk * 2, player.getAtkShortWithStatus());

		// Every ability but none has a name of its own.
		assertFalse(Ability.none.getName().equals(Ability.sacrifice.getName()));
	}

	@Test
	public void killsScoreEnterTheLibraryAndDragonBreathPassesDeadMonsters() throws Exception {
		List<Integer> free = freeDirections();
		int d = free.get(0);
		Monster bat = place(MstMonster.B, 0, QuestScreenTest.next(d));
		// One HP, so a single short-range hit kills. The kill adds statusUpPoint * 10 to both the
		// monster score and the total score, and the monster is entered in the library.
		bat.hp = 1;
		player.direction = d;
		int before = state().getScore().getScore();
		quest.AttackShortRange(null);
		QuestScreenTest.settle(quest);
		assertTrue(state().getQuestMap().getMonsterMap().isEmpty());
		assertEquals(ItemType.None.getCode(), state().getQuestMap().getCharactorMap()[bat.x][bat.y]);
		assertEquals(MstMonster.B.getStatusUpPoint() * 10, state().getScore().getMonsterScore());
		assertEquals(before + MstMonster.B.getStatusUpPoint() * 10, state().getScore().getScore());
		assertNotNull(LibraryDao.findById(quest, "B"));

		// A zombie's hit that leaves the monster alive always makes the player stronger.
		Monster ogre = place(MstMonster.K, 1, QuestScreenTest.next(d));
		// No attack, so the monster cannot hurt the player, and 999 HP so it survives the hit.
		ogre.atkShort = 0;
		ogre.hp = 999;
		player.changeStatus(Status.zombie);
		int total = player.getAtkShort() + player.getAtkLong() + player.getDef() + player.getHpMax();
		quest.AttackShortRange(null);
		QuestScreenTest.settle(quest);
		assertEquals(total + 1, player.getAtkShort() + player.getAtkLong() + player.getDef() + player.getHpMax());
		// Both maps are cleared so that the dragon part starts with no live monster next to the
		// player.
		state().getQuestMap().getMonsterMap().clear();
		state().getQuestMap().getCharactorMap()[ogre.x][ogre.y] = ItemType.None.getCode();

		// Dragon breath: a dead monster elsewhere in the map does not stop it.
		Monster dead = place(MstMonster.B, 0, QuestScreenTest.next(free.get(1)));
		dead.hp = 0;
		Monster dragon = place(MstMonster.D, 1, QuestScreenTest.next(d));
		// Facing (d + 4) % 8 means the dragon faces the player it stands next to.
		dragon.direction = (d + 4) % 8;
		dragon.atkShort = 0;
		player.changeStatus(Status.dragon);
		player.direction = d;
		quest.AttackLongRange(null);
		QuestScreenTest.settle(quest);
		assertTrue(dragon.hp < MstMonster.D.getHpMax());

		// One HP left, so the second breath kills: the dragon kill count becomes 1 and the dragon
		// leaves the monster map.
		dragon.hp = 1;
		player.direction = d;
		quest.AttackLongRange(null);
		QuestScreenTest.settle(quest);
		assertEquals(1, state().getScore().getKillDragonCount());
		assertFalse(state().getQuestMap().getMonsterMap().containsValue(dragon));
	}

	@Test
	public void randomMonsterDirectionsReachNorthWest() {
		boolean northWest = false;
		// The loop stops as soon as one new monster faces north-west, with at most 300 tries.
		for (int i = 0; i < 300 && !northWest; i++) {
			northWest = new Monster(MstMonster.B).getDirection() == GameConstants.DIRECT_NORTH_WEST;
		}
		assertTrue(northWest);
	}

	@Test
	public void freeShopRewardIsGranted() {
		ContentValues values = new ContentValues();
		// With ad_watch_count 100 saved, display status 6 and shop cursor 3, the Status tap grants
		// the grow-up potion as the first item and counts it once in adCountTotal.
		values.put("ad_watch_count", 100);
		PocketRogueDataAccess.writeValues(values);
		state().setGameDisplayStatus(6);
		state().setShopCursor(3);
		quest.Status(null);
		QuestScreenTest.settle(quest);
		assertSame(Item.drug_growup_potion, state().getInventory().getItemList().get(0).getMstItem());
		assertEquals(1, state().getAdCountTotal());
	}

	@Test
	public void initReadsTheSettingsAndRestartStartsAFreshRun() throws Exception {
		PocketRogueApplication app = PocketRogueApplication.getInstance();
		// Each setting is saved first, so that init has to read every one of them back from the
		// save.
		PocketRogueDataAccess.saveMessageSpeed(MessageSpeed.superhigh);
		PocketRogueDataAccess.saveLayoutType(GamePadMode.lefthand);
		PocketRogueDataAccess.saveInfoType(1);
		PocketRogueDataAccess.saveBgmStatus(1);
		PocketRogueDataAccess.saveLocale("ja_JP");
		PocketRogueDataAccess.saveName(app, "Alice");
		state().init(app);
		assertSame(MessageSpeed.superhigh, state().getMsgSpeed());
		assertSame(GamePadMode.lefthand, state().getLayoutType());
		assertEquals(1, state().getInformationType());
		assertFalse(state().isEnableBgm());
		assertTrue(state().isLocaleJapanese());
		// init also switches the application's resources to Japanese, not only the GameState flag.
		assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("Alice", player.getName());

		ClickBase run = state().getQuest();
		// A leftover action and floor 9 show that restart drops the old run: it makes a new
		// ClickBase, resets the floor to 1, and clears the action and started flags.
		run.getActionList().add(new Action(0, "left over"));
		state().setFloorCount(9);
		state().restart();
		assertFalse(state().isAction());
		assertFalse(state().isGameStarted());
		assertTrue(run != state().getQuest());
		assertEquals(1, state().getFloorCount());
	}
}
