/*
 * Lazily loads and caches the game's Bitmaps: map tiles, item icons, compass faces, icon buttons,
 * arrows and recolored player images, plus an ImageContainer for the player and each monster
 * letter. Each Bitmap accessor checks its field for null, loads the drawable once and returns the
 * same object on every later call. Loading follows one of three paths: plain decode with
 * getBitmapByImageFileName, decode with a tint color through getBitmapAnotherColor, or
 * createBitmap, which also scales to the quest view's character size. Every load reaches resources
 * through GameState.instance().getActivity(), so that activity must be set before an image is
 * first requested. The ImageContainer fields are built when the cache itself is constructed, and
 * getImageContainer maps an ItemType to one of them.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemType;

public class ImageCache {

	/**
	 * Returns the cache held by the application object, not a static field, so all callers within
	 * one application instance share the same loaded Bitmaps.
	 */
	public static ImageCache instance() {
		return PocketRogueApplication.getInstance().getImageCache();
	}

	/**
	 * Fallback image: getBitmapByTip starts from this and returns it for any ItemType that has no
	 * case of its own.
	 */
	private Bitmap blank = null;

	/**
	 * 部屋や通路の壁（縦）
	 */
	private Bitmap wallVertical = null;
	/**
	 * 部屋や通路の壁（横）
	 */
	private Bitmap wallHorizontal = null;

	/**
	 * Map tiles loaded with createBitmap (block, and also the walls, floor, way and door) are
	 * cached at the scaled size in effect on their first request. A later change to the reduction
	 * ratio does not resize a tile that is already cached.
	 */
	private Bitmap block = null;
	/**
	 * 部屋のフロア
	 */
	private Bitmap floor = null;
	/**
	 * 通路
	 */
	private Bitmap way = null;
	/**
	 * ドア
	 */
	private Bitmap door = null;

	/**
	 * The breath drawable tinted red. The same drawable tinted cyan is cached separately in jewel,
	 * so the two shapes match and only their color differs.
	 */
	private Bitmap breath = null;

	/**
	 * 宝石
	 */
	private Bitmap jewel = null;

	/**
	 * 階段
	 */
	private Bitmap stairs = null;

	/**
	 * 短距離使用武器
	 */
	private Bitmap weaponShort = null;

	/**
	 * 長距離使用武器
	 */
	private Bitmap weaponLong = null;

	/**
	 * 盾
	 */
	private Bitmap shield = null;

	/**
	 * 指輪
	 */
	private Bitmap ring = null;

	/**
	 * 隠し扉
	 */
	private Bitmap hiddenDoor = null;

	/**
	 * ドラック
	 */
	private Bitmap drug = null;

	/**
	 * 巻物
	 */
	private Bitmap scroll = null;

	/**
	 * フード
	 */
	private Bitmap food = null;

	/**
	 * ヒント
	 */
	private Bitmap hint = null;

	/**
	 * 罠
	 */
	private Bitmap trap = null;

	/**
	 * ショップの入口
	 */
	private Bitmap shop = null;

	/**
	 * Compass faces, one for each of the eight directions, loaded untinted by their accessors.
	 */
	private Bitmap compasNorth = null;
	private Bitmap compasNorthEast = null;
	private Bitmap compasEast = null;
	private Bitmap compasSouthEast = null;
	private Bitmap compasSouth = null;
	private Bitmap compasSouthWest = null;
	private Bitmap compasWest = null;
	private Bitmap compasNorthWest = null;

	/**
	 * Icon bitmaps, all loaded untinted. longrange and shortrange decode the arrow and weapon
	 * drawables rather than drawables named after themselves.
	 */
	private Bitmap menu = null;

	private Bitmap ok = null;

	private Bitmap ng = null;

	private Bitmap share = null;

	private Bitmap sort = null;

	private Bitmap longrange = null;

	private Bitmap info = null;

	private Bitmap shortrange = null;

	/**
	 * Arrow bitmaps: arrowHorizontal and arrowVertical load the arrow_horizontal and
	 * arrow_vertical drawables, and arrowNaname1 and arrowNaname2 load arrow_naname_1 and
	 * arrow_naname_2.
	 */
	private Bitmap arrowHorizontal = null;

	private Bitmap arrowVertical = null;

	private Bitmap arrowNaname1 = null;

	private Bitmap arrowNaname2 = null;

	/**
	 * プレイヤー
	 */
	private ImageContainer player = new ImageContainer(R.drawable.player);

	/**
	 * Recolored copies of the player drawable. playerFleeze and playerPoison are filled lazily by
	 * their accessors and are kept apart from the player ImageContainer.
	 */
	private Bitmap playerFleeze = null;
	private Bitmap playerPoison = null;
	private Bitmap playerSleep = null;

	/**
	 * モンスターA
	 */
	private ImageContainer monsterA = new ImageContainer(R.drawable.monster_a,
			MstMonster.A.getMonsterType().getColor());

	/**
	 * Each monster container pairs a letter's drawable with the color of the matching MstMonster
	 * entry's monster type. That color is read when this cache is constructed, so MstMonster must
	 * be usable by then.
	 */
	private ImageContainer monsterB = new ImageContainer(R.drawable.monster_b,
			MstMonster.B.getMonsterType().getColor());
	private ImageContainer monsterC = new ImageContainer(R.drawable.monster_c,
			MstMonster.C.getMonsterType().getColor());
	private ImageContainer monsterD = new ImageContainer(R.drawable.monster_d,
			MstMonster.D.getMonsterType().getColor());
	private ImageContainer monsterE = new ImageContainer(R.drawable.monster_e,
			MstMonster.E.getMonsterType().getColor());
	private ImageContainer monsterF = new ImageContainer(R.drawable.monster_f,
			MstMonster.F.getMonsterType().getColor());
	private ImageContainer monsterG = new ImageContainer(R.drawable.monster_g,
			MstMonster.G.getMonsterType().getColor());
	private ImageContainer monsterH = new ImageContainer(R.drawable.monster_h,
			MstMonster.H.getMonsterType().getColor());
	private ImageContainer monsterI = new ImageContainer(R.drawable.monster_i,
			MstMonster.I.getMonsterType().getColor());
	private ImageContainer monsterJ = new ImageContainer(R.drawable.monster_j,
			MstMonster.J.getMonsterType().getColor());
	private ImageContainer monsterK = new ImageContainer(R.drawable.monster_k,
			MstMonster.K.getMonsterType().getColor());
	private ImageContainer monsterL = new ImageContainer(R.drawable.monster_l,
			MstMonster.L.getMonsterType().getColor());
	private ImageContainer monsterM = new ImageContainer(R.drawable.monster_m,
			MstMonster.M.getMonsterType().getColor());
	private ImageContainer monsterN = new ImageContainer(R.drawable.monster_n,
			MstMonster.N.getMonsterType().getColor());
	private ImageContainer monsterO = new ImageContainer(R.drawable.monster_o,
			MstMonster.O.getMonsterType().getColor());
	private ImageContainer monsterP = new ImageContainer(R.drawable.monster_p,
			MstMonster.P.getMonsterType().getColor());
	private ImageContainer monsterQ = new ImageContainer(R.drawable.monster_q,
			MstMonster.Q.getMonsterType().getColor());
	private ImageContainer monsterR = new ImageContainer(R.drawable.monster_r,
			MstMonster.R.getMonsterType().getColor());
	private ImageContainer monsterS = new ImageContainer(R.drawable.monster_s,
			MstMonster.S.getMonsterType().getColor());
	private ImageContainer monsterT = new ImageContainer(R.drawable.monster_t,
			MstMonster.T.getMonsterType().getColor());
	private ImageContainer monsterU = new ImageContainer(R.drawable.monster_u,
			MstMonster.U.getMonsterType().getColor());
	private ImageContainer monsterV = new ImageContainer(R.drawable.monster_v,
			MstMonster.V.getMonsterType().getColor());
	private ImageContainer monsterW = new ImageContainer(R.drawable.monster_w,
			MstMonster.W.getMonsterType().getColor());
	private ImageContainer monsterX = new ImageContainer(R.drawable.monster_x,
			MstMonster.X.getMonsterType().getColor());
	private ImageContainer monsterY = new ImageContainer(R.drawable.monster_y,
			MstMonster.Y.getMonsterType().getColor());
	private ImageContainer monsterZ = new ImageContainer(R.drawable.monster_z,
			MstMonster.Z.getMonsterType().getColor());

	/**
	 * The 2-suffixed containers reuse the A to Z drawables and differ only in the color taken from
	 * the MstMonster 2 entries. For example, monsterA and monsterA2 share monster_a and are told
	 * apart by tint.
	 */
	private ImageContainer monsterA2 = new ImageContainer(R.drawable.monster_a,
			MstMonster.A2.getMonsterType().getColor());
	private ImageContainer monsterB2 = new ImageContainer(R.drawable.monster_b,
			MstMonster.B2.getMonsterType().getColor());
	private ImageContainer monsterC2 = new ImageContainer(R.drawable.monster_c,
			MstMonster.C2.getMonsterType().getColor());
	private ImageContainer monsterD2 = new ImageContainer(R.drawable.monster_d,
			MstMonster.D2.getMonsterType().getColor());
	private ImageContainer monsterE2 = new ImageContainer(R.drawable.monster_e,
			MstMonster.E2.getMonsterType().getColor());
	private ImageContainer monsterF2 = new ImageContainer(R.drawable.monster_f,
			MstMonster.F2.getMonsterType().getColor());
	private ImageContainer monsterG2 = new ImageContainer(R.drawable.monster_g,
			MstMonster.G2.getMonsterType().getColor());
	private ImageContainer monsterH2 = new ImageContainer(R.drawable.monster_h,
			MstMonster.H2.getMonsterType().getColor());
	private ImageContainer monsterI2 = new ImageContainer(R.drawable.monster_i,
			MstMonster.I2.getMonsterType().getColor());
	private ImageContainer monsterJ2 = new ImageContainer(R.drawable.monster_j,
			MstMonster.J2.getMonsterType().getColor());
	private ImageContainer monsterK2 = new ImageContainer(R.drawable.monster_k,
			MstMonster.K2.getMonsterType().getColor());
	private ImageContainer monsterL2 = new ImageContainer(R.drawable.monster_l,
			MstMonster.L2.getMonsterType().getColor());
	private ImageContainer monsterM2 = new ImageContainer(R.drawable.monster_m,
			MstMonster.M2.getMonsterType().getColor());
	private ImageContainer monsterN2 = new ImageContainer(R.drawable.monster_n,
			MstMonster.N2.getMonsterType().getColor());
	private ImageContainer monsterO2 = new ImageContainer(R.drawable.monster_o,
			MstMonster.O2.getMonsterType().getColor());
	private ImageContainer monsterP2 = new ImageContainer(R.drawable.monster_p,
			MstMonster.P2.getMonsterType().getColor());
	private ImageContainer monsterQ2 = new ImageContainer(R.drawable.monster_q,
			MstMonster.Q2.getMonsterType().getColor());
	private ImageContainer monsterR2 = new ImageContainer(R.drawable.monster_r,
			MstMonster.R2.getMonsterType().getColor());
	private ImageContainer monsterS2 = new ImageContainer(R.drawable.monster_s,
			MstMonster.S2.getMonsterType().getColor());
	private ImageContainer monsterT2 = new ImageContainer(R.drawable.monster_t,
			MstMonster.T2.getMonsterType().getColor());
	private ImageContainer monsterU2 = new ImageContainer(R.drawable.monster_u,
			MstMonster.U2.getMonsterType().getColor());
	private ImageContainer monsterV2 = new ImageContainer(R.drawable.monster_v,
			MstMonster.V2.getMonsterType().getColor());
	private ImageContainer monsterW2 = new ImageContainer(R.drawable.monster_w,
			MstMonster.W2.getMonsterType().getColor());
	private ImageContainer monsterX2 = new ImageContainer(R.drawable.monster_x,
			MstMonster.X2.getMonsterType().getColor());
	private ImageContainer monsterY2 = new ImageContainer(R.drawable.monster_y,
			MstMonster.Y2.getMonsterType().getColor());
	private ImageContainer monsterZ2 = new ImageContainer(R.drawable.monster_z,
			MstMonster.Z2.getMonsterType().getColor());

	/**
	 * The player drawable tinted yellow, cached apart from the player container and from the
	 * status-colored player bitmaps.
	 */
	private Bitmap person = null;

	/**
	 * Lazy pattern shared by the accessors below: decode on the first call, store in the field,
	 * and return that same Bitmap object on every later call.
	 */
	public Bitmap arrowHorizontal() {
		if (arrowHorizontal == null) {
			arrowHorizontal = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.arrow_horizontal);
		}
		return arrowHorizontal;
	}

	/**
	 * Loads the arrow_naname_1 drawable untinted.
	 */
	public Bitmap arrowNaname1() {
		if (arrowNaname1 == null) {
			arrowNaname1 = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.arrow_naname_1);
		}
		return arrowNaname1;
	}

	/**
	 * Loads the arrow_naname_2 drawable untinted.
	 */
	public Bitmap arrowNaname2() {
		if (arrowNaname2 == null) {
			arrowNaname2 = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.arrow_naname_2);
		}
		return arrowNaname2;
	}

	public Bitmap arrowVertical() {
		if (arrowVertical == null) {
			arrowVertical = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.arrow_vertical);
		}
		return arrowVertical;
	}

	/**
	 * Blank image loaded untinted. getBitmapByTip calls this first, so it is decoded even when a
	 * more specific icon is returned.
	 */
	public Bitmap blank() {
		if (blank == null) {
			blank = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.blank);
		}
		return blank;
	}

	/**
	 * The declared Exception comes from createBitmap, which scales the tile to the quest view's
	 * character size.
	 */
	public Bitmap block() throws Exception {
		if (block == null) {
			block = createBitmap(R.drawable.block);
		}
		return block;
	}

	/**
	 * Tints the breath drawable red. jewel() decodes the same drawable in cyan.
	 */
	public Bitmap breath() throws Exception {
		if (breath == null) {
			breath = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.breath,
					Color.RED);
		}
		return breath;
	}

	public Bitmap compasEast() {
		if (compasEast == null) {
			compasEast = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.compas_east);
		}
		return compasEast;
	}

	public Bitmap compasNorth() {
		if (compasNorth == null) {
			compasNorth = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_north);
		}
		return compasNorth;
	}

	public Bitmap compasNorthEast() {
		if (compasNorthEast == null) {
			compasNorthEast = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_north_east);
		}
		return compasNorthEast;
	}

	public Bitmap compasNorthWest() {
		if (compasNorthWest == null) {
			compasNorthWest = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_north_west);
		}
		return compasNorthWest;
	}

	public Bitmap compasSouth() {
		if (compasSouth == null) {
			compasSouth = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_south);
		}
		return compasSouth;
	}

	public Bitmap compasSouthEast() {
		if (compasSouthEast == null) {
			compasSouthEast = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_south_east);
		}
		return compasSouthEast;
	}

	public Bitmap compasSouthWest() {
		if (compasSouthWest == null) {
			compasSouthWest = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_south_west);
		}
		return compasSouthWest;
	}

	public Bitmap compasWest() {
		if (compasWest == null) {
			compasWest = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.compas_west);
		}
		return compasWest;
	}

	/**
	 * Decodes the drawable and stretches it to a width of getCharactorReductionRatioX and a height
	 * of getCharactorReductionRatioY. Those values are passed as pixel sizes whatever the source
	 * size: for example, ratios 32 and 48 give a 32×48 Bitmap. The false flag turns off bilinear
	 * filtering, so pixels are sampled as nearest neighbours. This method itself caches nothing
	 * and decodes and scales again on every call; caching is left to callers such as block() and
	 * floor(). It also needs GameState's quest view controller.
	 */
	public Bitmap createBitmap(int blockid) throws Exception {

		Bitmap srcBmp = GameUtils.getBitmapByImageFileName(GameState
				.instance().getActivity().getResources(), blockid);
		return Bitmap.createScaledBitmap(srcBmp,
				GameState.instance().getQuestViewController()
						.getCharactorReductionRatioX(), GameState.instance()
						.getQuestViewController()
						.getCharactorReductionRatioY(), false);

	}

	/**
	 * Door tile, scaled through createBitmap like the other map tiles.
	 */
	public Bitmap door() throws Exception {
		if (door == null) {
			door = createBitmap(R.drawable.door);
		}
		return door;
	}

	/**
	 * Item icons (drug, food, ring, scroll, shield and both weapons) are tinted cyan. Stairs,
	 * hint, shop and person use yellow.
	 */
	public Bitmap drug() {
		if (drug == null) {
			drug = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.drug, Color.CYAN);
		}
		return drug;
	}

	public Bitmap floor() throws Exception {
		if (floor == null) {
			floor = createBitmap(R.drawable.floor);
		}
		return floor;
	}

	public Bitmap food() {
		if (food == null) {
			food = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.food, Color.CYAN);
		}
		return food;
	}

	/**
	 * Starts from blank() and replaces it only for the eight item types listed. Any other
	 * ItemType, such as Player or a monster letter, gets the blank image. For example,
	 * ItemType.Scroll returns the cached cyan scroll. The debug log calls tip.name() before the
	 * switch, so a null tip throws NullPointerException there.
	 */
	public Bitmap getBitmapByTip(ItemType tip) {
		Logger.debug("Tip=" + tip.name());
		Bitmap bitmap = blank();
		switch (tip) {
		case WeaponShort:
			bitmap = weaponShort();
			break;
		case WeaponLong:
			bitmap = weaponLong();
			break;
		case Shield:
			bitmap = shield();
			break;
		case Ring:
			bitmap = ring();
			break;
		case Drug:
			bitmap = drug();
			break;
		case Jewel:
			bitmap = jewel();
			break;
		case Scroll:
			bitmap = scroll();
			break;
		case Food:
			bitmap = food();
			break;
		}
		return bitmap;
	}

	/**
	 * Maps Player and each monster letter, including the 2-suffixed ones, to the container built
	 * at construction. Any ItemType without a case, such as Jewel or Food, leaves the result null,
	 * so callers must handle null. Player returns the field directly rather than going through
	 * player().
	 */
	public ImageContainer getImageContainer(ItemType itemType) {
		ImageContainer imageContainer = null;
		switch (itemType) {
		case Player:
			imageContainer = player;
			break;
		case A:
			imageContainer = monsterA;
			break;
		case B:
			imageContainer = monsterB;
			break;
		case C:
			imageContainer = monsterC;
			break;
		case D:
			imageContainer = monsterD;
			break;
		case E:
			imageContainer = monsterE;
			break;
		case F:
			imageContainer = monsterF;
			break;
		case G:
			imageContainer = monsterG;
			break;
		case H:
			imageContainer = monsterH;
			break;
		case I:
			imageContainer = monsterI;
			break;
		case J:
			imageContainer = monsterJ;
			break;
		case K:
			imageContainer = monsterK;
			break;
		case L:
			imageContainer = monsterL;
			break;
		case M:
			imageContainer = monsterM;
			break;
		case N:
			imageContainer = monsterN;
			break;
		case O:
			imageContainer = monsterO;
			break;
		case P:
			imageContainer = monsterP;
			break;
		case Q:
			imageContainer = monsterQ;
			break;
		case R:
			imageContainer = monsterR;
			break;
		case S:
			imageContainer = monsterS;
			break;
		case T:
			imageContainer = monsterT;
			break;
		case U:
			imageContainer = monsterU;
			break;
		case V:
			imageContainer = monsterV;
			break;
		case W:
			imageContainer = monsterW;
			break;
		case X:
			imageContainer = monsterX;
			break;
		case Y:
			imageContainer = monsterY;
			break;
		case Z:
			imageContainer = monsterZ;
			break;
		case A2:
			imageContainer = monsterA2;
			break;
		case B2:
			imageContainer = monsterB2;
			break;
		case C2:
			imageContainer = monsterC2;
			break;
		case D2:
			imageContainer = monsterD2;
			break;
		case E2:
			imageContainer = monsterE2;
			break;
		case F2:
			imageContainer = monsterF2;
			break;
		case G2:
			imageContainer = monsterG2;
			break;
		case H2:
			imageContainer = monsterH2;
			break;
		case I2:
			imageContainer = monsterI2;
			break;
		case J2:
			imageContainer = monsterJ2;
			break;
		case K2:
			imageContainer = monsterK2;
			break;
		case L2:
			imageContainer = monsterL2;
			break;
		case M2:
			imageContainer = monsterM2;
			break;
		case N2:
			imageContainer = monsterN2;
			break;
		case O2:
			imageContainer = monsterO2;
			break;
		case P2:
			imageContainer = monsterP2;
			break;
		case Q2:
			imageContainer = monsterQ2;
			break;
		case R2:
			imageContainer = monsterR2;
			break;
		case S2:
			imageContainer = monsterS2;
			break;
		case T2:
			imageContainer = monsterT2;
			break;
		case U2:
			imageContainer = monsterU2;
			break;
		case V2:
			imageContainer = monsterV2;
			break;
		case W2:
			imageContainer = monsterW2;
			break;
		case X2:
			imageContainer = monsterX2;
			break;
		case Y2:
			imageContainer = monsterY2;
			break;
		case Z2:
			imageContainer = monsterZ2;
			break;
		}
		return imageContainer;
	}

	/**
	 * Hidden doors use the rod drawable, untinted, not a drawable of their own name.
	 */
	public Bitmap hiddenDoor() {
		if (hiddenDoor == null) {
			hiddenDoor = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(), R.drawable.rod);
		}
		return hiddenDoor;
	}

	public Bitmap hint() {
		if (hint == null) {
			hint = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.hint,
					Color.YELLOW);
		}
		return hint;
	}

	/**
	 * Loads the info drawable untinted.
	 */
	public Bitmap info() {
		if (info == null) {
			info = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.info);
		}
		return info;
	}

	/**
	 * Uses the breath drawable tinted cyan, cached apart from the red breath() image, so the two
	 * can be drawn at once.
	 */
	public Bitmap jewel() {
		if (jewel == null) {
			jewel = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.breath,
					Color.CYAN);
		}
		return jewel;
	}

	/**
	 * Long-range icon decoded from the arrow drawable.
	 */
	public Bitmap longrange() {
		if (longrange == null) {
			longrange = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(), R.drawable.arrow);
		}
		return longrange;
	}

	public Bitmap menu() {
		if (menu == null) {
			menu = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.menu);
		}
		return menu;
	}

	public Bitmap ng() {
		if (ng == null) {
			ng = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.ng);
		}
		return ng;
	}

	public Bitmap ok() {
		if (ok == null) {
			ok = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.ok);
		}
		return ok;
	}

	/**
	 * The player drawable tinted yellow, cached independently of the player container.
	 */
	public Bitmap person() {
		if (person == null) {
			person = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.player,
					Color.YELLOW);
		}
		return person;
	}

	/**
	 * The player field is assigned a new ImageContainer when the cache is constructed. The null
	 * check only rebuilds it from the player drawable if the field holds null.
	 */
	public ImageContainer player() throws Exception {
		if (player == null) {
			player = new ImageContainer(R.drawable.player);
		}
		return player;
	}

	/**
	 * Builds the tint from the hue of RGB (15, 10, 208), with saturation and value both forced to
	 * 1, which keeps the hue and gives the brightest fully saturated color. Worked through: max
	 * 208 (blue), min 10, delta 198, so the hue is 240 + 60 × 5 / 198 ≈ 241.5°. HSV (241.5, 1, 1)
	 * converts back to about RGB (6, 0, 255), a pure-looking blue.
	 */
	public Bitmap playerFleeze() {
		if (playerFleeze == null) {
			float[] HsvColor = new float[3];
			Color.RGBToHSV(15, 10, 208, HsvColor);
			HsvColor[1] = 1f;
			HsvColor[2] = 1f;
			int freezeColor = Color.HSVToColor(HsvColor);

			playerFleeze = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.player, freezeColor);
		}
		return playerFleeze;
	}

	/**
	 * The player drawable tinted green, cached separately from the other player variants.
	 */
	public Bitmap playerPoison() {
		if (playerPoison == null) {
			playerPoison = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.player,
					Color.GREEN);
		}
		return playerPoison;
	}

	public Bitmap ring() {
		if (ring == null) {
			ring = GameUtils.getBitmapAnotherColor(
					GameState.instance().getActivity().getResources(),
					R.drawable.ring, Color.CYAN);
		}
		return ring;
	}

	public Bitmap scroll() {
		if (scroll == null) {
			scroll = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.scroll, Color.CYAN);
		}
		return scroll;
	}

	public Bitmap share() {
		if (share == null) {
			share = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.share);
		}
		return share;
	}

	public Bitmap shield() {
		if (shield == null) {
			shield = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.shield,
					Color.CYAN);
		}
		return shield;
	}

	/**
	 * The shop drawable tinted yellow.
	 */
	public Bitmap shop() throws Exception {
		if (shop == null) {
			shop = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.shop,
					Color.YELLOW);
		}
		return shop;
	}

	/**
	 * Short-range icon decoded from the weapon drawable.
	 */
	public Bitmap shortrange() {
		if (shortrange == null) {
			shortrange = GameUtils.getBitmapByImageFileName(GameState
					.instance().getActivity().getResources(),
					R.drawable.weapon);
		}
		return shortrange;
	}

	public Bitmap sort() {
		if (sort == null) {
			sort = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.sort);
		}
		return sort;
	}

	/**
	 * Stairs are drawn in yellow, like hint and shop, which sets them apart from cyan items.
	 */
	public Bitmap stairs() {
		if (stairs == null) {
			stairs = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.stairs,
					Color.YELLOW);
		}
		return stairs;
	}

	public Bitmap trap() {
		if (trap == null) {
			trap = GameUtils.getBitmapByImageFileName(GameState.instance()
					.getActivity().getResources(), R.drawable.trap);
		}
		return trap;
	}

	/**
	 * Horizontal wall tile, scaled through createBitmap.
	 */
	public Bitmap wallHorizontal() throws Exception {
		if (wallHorizontal == null) {
			wallHorizontal = createBitmap(R.drawable.wall_horizontal);
		}
		return wallHorizontal;
	}

	public Bitmap wallVertical() throws Exception {
		if (wallVertical == null) {
			wallVertical = createBitmap(R.drawable.wall_vertical);
		}
		return wallVertical;
	}

	/**
	 * Corridor tile, scaled through createBitmap.
	 */
	public Bitmap way() throws Exception {
		if (way == null) {
			way = createBitmap(R.drawable.way);
		}
		return way;
	}

	public Bitmap weaponLong() {
		if (weaponLong == null) {
			weaponLong = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.weaponlong,
					Color.CYAN);
		}
		return weaponLong;
	}

	/**
	 * The weaponshort drawable tinted cyan, returned by getBitmapByTip for WeaponShort.
	 */
	public Bitmap weaponShort() {
		if (weaponShort == null) {
			weaponShort = GameUtils.getBitmapAnotherColor(GameState.instance()
					.getActivity().getResources(), R.drawable.weaponshort,
					Color.CYAN);
		}
		return weaponShort;
	}

}
