/*
 * Draws the quest screen onto a SurfaceView: the map centred on the player, the last opened window
 * over it, and short frame animations for attacks, thrown items and found doors. draw(Action)
 * either stores a window action as actionLast or plays an animation, then calls draw(), which
 * repaints the map and actionLast. Both are synchronized, so their frames do not interleave. The
 * tile size is derived once from the screen and used for all geometry. The surface callbacks start
 * a QuestDrawTask whenever the surface appears or changes.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.map.QuestMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 冒険画面の描画.<br>
 * プレイヤーを中心にマップを描き、その上にウインドウとアニメーションを描く.
 * ボタンの画像を表示中のウインドウに合わせて切り替える.<br>
 * draw/draw(Action)はQuestDrawTaskの別スレッド、draw*ButtonはUIスレッドで呼ばれる.
 */
public class QuestViewController implements SurfaceHolder.Callback {

	/** 画面の短辺に並べるマスの数 */
	private static final int TILE_COUNT = 9;
	/** アニメーションのコマ数 */
	private static final int FRAMES = 6;
	/** アニメーション1コマの時間(ms) */
	private static final long FRAME_WAIT = 40L;

	private final ActivityQuest activity;
	private final SurfaceHolder holder;
	/** 1マスの大きさ(px). ImageCacheの縮小サイズにもなる */
	private final int tileSize;
	private final Paint textPaint = new Paint();
	private final Paint framePaint = new Paint();

	/** 最後に開いたウインドウ. draw()でマップと一緒に描き直す */
	private Action actionLast = null;
	/** onRestartで立つ. Surfaceが作り直されたら描き直す */
	private boolean restart = false;

	public QuestViewController(ActivityQuest activity) {
		this.activity = activity;
		this.holder = activity.getBattleSurface().getHolder();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The shorter screen side divided by 9, at least 1, e.g. 1080 by 1920 gives 120 px per
		// tile. The lower bound keeps drawMap from dividing by zero.
		this.tileSize = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels) / TILE_COUNT);
		textPaint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "PixelMplus12-Regular.ttf"));
		textPaint.setTextSize(tileSize / 2f);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
		framePaint.setColor(Color.WHITE);
		// Registering makes surfaceCreated and surfaceChanged start drawing.
		holder.addCallback(this);
	}

	public int getCharactorReductionRatioX() {
		// Both axes use the same size, so tiles are square.
		return tileSize;
	}

	public int getCharactorReductionRatioY() {
		return tileSize;
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}

	public void initActionLast() {
		actionLast = null;
	}

	// 描画 ///////////////////////////

	/**
	 * マップと、開いているウインドウを描く.
	 */
	public synchronized void draw() throws Exception {
		// Surfaceがまだ無い(作成前・破棄後)ときは描かない
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			drawMap(canvas);
			if (actionLast != null) {
				drawWindow(canvas, actionLast);
			}
		}
		finally {
			// Runs in finally, so the canvas is released even when drawing throws.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * アクションのアニメーション(type 2)か、ウインドウ(それ以外)を描く.
	 */
	public synchronized void draw(Action action) throws Exception {
		// Only ACT_MSG_AND_ANIME plays an animation. Any other type becomes the window that later
		// draw() calls repeat.
		if (action.actionType != GameConstants.ACT_MSG_AND_ANIME) {
			actionLast = action;
			draw();
			return;
		}
		ImageCache ic = ImageCache.instance();
		switch (action.actionDetail) {
		case GameConstants.ACT_DETAIL_ATK_TO_MONSTER:
		case GameConstants.ACT_DETAIL_ATK_TO_PLAYER:
		case GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK:
			// 近接攻撃：攻撃側が相手へ半マス踏み込んで戻る
			new QuestMusicTask(action.str).execute();
			// With back=true the attacker steps toward the target and returns to its own cell.
			animate(action.bitmap, action.src, action.dst, true, 0);
			if (action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK) {
				// Knockback is applied after the animation, so the animation uses the old
				// position.
				knockback(action.knockbackCoordinate);
			}
			break;
		case GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW:
			animate(arrowBitmap(action.src, action.dst), action.src, action.dst, false, 0);
			break;
		case GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM:
		case GameConstants.ACT_DETAIL_CHANGE_MONSTER:
			animate(ic.getBitmapByTip(action.item.getMstItem().getItemType()), action.src, action.dst, false, 0);
			break;
		case GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM:
			animate(ic.getBitmapByTip(action.item.getMstItem().getItemType()), action.src, action.dst, false, 0);
			// The item is placed and taken out of the inventory only after it has flown.
			landItem(action);
			break;
		case GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH:
			new QuestMusicTask(MusicId.AttackToPlayerByBless).execute();
			animate(ic.breath(), action.src, action.dst, false, 0);
			break;
		case GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH:
			animate(ic.breath(), action.src, action.dst, false, 0);
			break;
		case GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR:
			new QuestMusicTask(MusicId.DoorOpen).execute();
			// There is no bitmap, only a semi-transparent yellow flash on the door cell.
			animate(null, action.dst, action.dst, false, Color.argb(128, 255, 255, 0));
			break;
		default:
			break;
		}
		// The final repaint shows the map after the animation, with actionLast if there is one.
		draw();
	}

	/**
	 * ノックバック先へプレイヤーを移す. 先にモンスターがいれば元の場所に戻す.
	 */
	private void knockback(Coordinate dst) {
		Player player = GameState.instance().getPlayer();
		String[][] charactorMap = GameState.instance().getQuestMap().getCharactorMap();
		// If the target cell holds a monster the player stays put. In either case the player's
		// cell is written with the player code.
		if (!ItemType.isMonster(charactorMap[dst.x][dst.y])) {
			player.x = dst.x;
			player.y = dst.y;
		}
		charactorMap[player.x][player.y] = ItemType.Player.getCode();
	}

	/**
	 * 投げたアイテムを落下地点に置き、インベントリから消す(装備中なら外す).
	 */
	private void landItem(Action action) {
		GameState.instance().getQuestMap().dumpItem(action.item, action.dropCoordinate.x, action.dropCoordinate.y);
		if (action.item.isEquiped()) {
			GameState.instance().getPlayer().removeEquip(action.item);
		}
		// action.num must be the item's index in the inventory.
		GameState.instance().getInventory().deleteItemByIndex(action.num);
	}

	/**
	 * srcからdstへbitmapを動かす. back=trueなら半分進んで戻る. flashColorが0以外ならdstを光らせる.
	 */
	private void animate(Bitmap bitmap, Coordinate src, Coordinate dst, boolean back, int flashColor) throws Exception {
		// Six frames of 40 ms each, about a quarter of a second plus drawing time.
		for (int i = 1; i <= FRAMES; i++) {
			Canvas canvas = holder.lockCanvas();
			if (canvas == null) {
				// If the surface is gone partway through, the remaining frames are skipped.
				return;
			}
			try {
				drawMap(canvas);
				if (bitmap != null) {
					// A forward move runs t from 1/6 to 1 and ends on dst. The back move uses
					// 0.5·sin(πi/6), giving 0.25, 0.43, 0.5, 0.43, 0.25 and 0, so it peaks at half
					// a tile and ends at src.
					float t = back ? 0.5f * (float) Math.sin(Math.PI * i / FRAMES) : (float) i / FRAMES;
					canvas.drawBitmap(bitmap, null, cell(canvas, src.x + (dst.x - src.x) * t, src.y + (dst.y - src.y) * t), null);
				}
				// The flash is drawn on frames 1, 3 and 5, so it blinks.
				if (flashColor != 0 && i % 2 == 1) {
					Paint paint = new Paint();
					paint.setColor(flashColor);
					canvas.drawRect(cell(canvas, dst.x, dst.y), paint);
				}
			}
			finally {
				holder.unlockCanvasAndPost(canvas);
			}
			Thread.sleep(FRAME_WAIT);
		}
	}

	private Bitmap arrowBitmap(Coordinate src, Coordinate dst) {
		int dx = Integer.signum(dst.x - src.x);
		int dy = Integer.signum(dst.y - src.y);
		// The same row, including src equal to dst, gives the horizontal arrow and the same column
		// gives the vertical one. Otherwise the diagonal image depends on whether dx and dy have
		// the same sign.
		if (dy == 0) {
			return ImageCache.instance().arrowHorizontal();
		}
		if (dx == 0) {
			return ImageCache.instance().arrowVertical();
		}
		return dx == dy ? ImageCache.instance().arrowNaname2() : ImageCache.instance().arrowNaname1();
	}

	/**
	 * マップ座標(x, y)のマスの描画位置. プレイヤーが画面の中心.
	 */
	private RectF cell(Canvas canvas, float x, float y) {
		Player player = GameState.instance().getPlayer();
		// Centres the player's cell on the canvas. For example, width 1080 and tile 120 with x
		// equal to player.x give left 480 and right 600.
		float left = canvas.getWidth() / 2f + (x - player.x - 0.5f) * tileSize;
		float top = canvas.getHeight() / 2f + (y - player.y - 0.5f) * tileSize;
		return new RectF(left, top, left + tileSize, top + tileSize);
	}

	/**
	 * 表示済みのマスの地形、罠、アイテム、キャラクターを描く.
	 */
	private void drawMap(Canvas canvas) throws Exception {
		canvas.drawColor(Color.BLACK);
		QuestMap questMap = GameState.instance().getQuestMap();
		Player player = GameState.instance().getPlayer();
		int[][] displayMap = questMap.getDisplayMap();
		// Half the tiles across plus one, e.g. 1080/120/2+1 = 5, so partly visible edge cells are
		// still drawn; the loops clamp this to the map bounds.
		int rangeX = canvas.getWidth() / tileSize / 2 + 1;
		int rangeY = canvas.getHeight() / tileSize / 2 + 1;
		for (int x = Math.max(0, player.x - rangeX); x <= Math.min(questMap.getMapX() - 1, player.x + rangeX); x++) {
			for (int y = Math.max(0, player.y - rangeY); y <= Math.min(questMap.getMapY() - 1, player.y + rangeY); y++) {
				// 透視の指輪ではすべて見える
				if (displayMap[x][y] == GameConstants.DISPLAY_INVISIVLE && !player.isEquipAttribute(ItemAttribute.clairvoyant)) {
					// Cells not yet shown stay black.
					continue;
				}
				RectF rect = cell(canvas, x, y);
				ItemType tip = ItemType.fromCode(questMap.getMap()[x][y]);
				canvas.drawBitmap(tileBitmap(tip), null, rect, null);
				Bitmap icon = iconBitmap(tip);
				if (icon != null) {
					canvas.drawBitmap(icon, null, rect, null);
				}
				// Only traps marked visible are drawn.
				if (questMap.getTrapMap()[x][y] == QuestMap.TRAP_VISIBLE) {
					canvas.drawBitmap(ImageCache.instance().trap(), null, rect, null);
				}
			}
		}
		// Monsters are drawn after all tiles and the player last, so characters sit on top.
		for (Monster monster : questMap.getMonsterMap().values()) {
			if (displayMap[monster.x][monster.y] != GameConstants.DISPLAY_INVISIVLE || player.isEquipAttribute(ItemAttribute.clairvoyant)) {
				canvas.drawBitmap(monster.getBitmapWithStatus(), null, cell(canvas, monster.x, monster.y), null);
			}
		}
		canvas.drawBitmap(player.getBitmapWithStatus(), null, cell(canvas, player.x, player.y), null);
	}

	/**
	 * 地形の画像. 地形以外のマスは床.
	 */
	private Bitmap tileBitmap(ItemType tip) throws Exception {
		ImageCache ic = ImageCache.instance();
		switch (tip) {
		case Block:
			return ic.block();
		case WallVertical:
			return ic.wallVertical();
		case WallHorizontal:
			return ic.wallHorizontal();
		case HiddenDoor:
			return ic.hiddenDoor();
		case Door:
			return ic.door();
		case Way:
			return ic.way();
		default:
			return ic.floor();
		}
	}

	/**
	 * 床の上に置く画像(階段、ヒント、店、人、アイテム). 無ければnull.
	 */
	private Bitmap iconBitmap(ItemType tip) throws Exception {
		ImageCache ic = ImageCache.instance();
		switch (tip) {
		case Stairs:
			return ic.stairs();
		case Hint:
			return ic.hint();
		case Shop:
			return ic.shop();
		case WeaponShort:
		case WeaponLong:
		case Shield:
		case Ring:
		case Drug:
		case Jewel:
		case Scroll:
		case Food:
			return ic.getBitmapByTip(tip);
		default:
			// Person and tutorial tiles share the person image; other tiles have no icon.
			return tip.isPerson() || tip.isTutorial() ? ic.person() : null;
		}
	}

	// ウインドウ ///////////////////////

	private void drawWindow(Canvas canvas, Action action) {
		GameState state = GameState.instance();
		List<String> lines = new ArrayList<String>();
		int cursor = -1;
		switch (action.actionType) {
		case GameConstants.ACT_OPEN_MENU:
		case GameConstants.ACT_OPEN_ITEM_ACTION_MENU:
			// インベントリ(5はその右にアイテムコマンド)
			for (InventoryItem item : state.getInventory().getItemList()) {
				// E marks equipped items, and two spaces keep the other names aligned.
				lines.add((item.isEquiped() ? "E " : "  ") + item.getMstItem().getName());
			}
			drawBox(canvas, 0f, lines, state.getInventory().getCursor());
			if (action.actionType == GameConstants.ACT_OPEN_ITEM_ACTION_MENU) {
				List<String> commands = new ArrayList<String>();
				for (ItemCommand command : state.getInventory().getItemCommandList()) {
					commands.add(command.getName());
				}
				// The command box starts at half the screen width and uses its own cursor.
				drawBox(canvas, 0.5f, commands, state.getInventory().getCursorItem());
			}
			return;
		case GameConstants.ACT_OPEN_STAIRS_MENU:
			lines.add(activity.getString(R.string.quest_stairs_0));
			lines.add(activity.getString(R.string.quest_stairs_1));
			cursor = state.getStairsCursor();
			break;
		case GameConstants.ACT_OPEN_HINT_MENU:
			String[] hints = activity.getResources().getStringArray(R.array.quest_hints);
			// The hint depends on the floor, e.g. floor 13 with 12 hints shows index 1.
			addText(canvas, lines, hints[state.getFloorCount() % hints.length]);
			break;
		case GameConstants.ACT_OPEN_SHOP_MENU:
			if (action.actionDetail == GameConstants.ACT_DETAIL_REWARD) {
				addText(canvas, lines, action.msg);
				break;
			}
			for (String entry : activity.getResources().getStringArray(R.array.quest_shop)) {
				lines.add(entry);
			}
			cursor = state.getShopCursor();
			break;
		case GameConstants.ACT_CONTINUE_WITH_ADS:
			lines.add(activity.getString(R.string.quest_continue_0));
			lines.add(activity.getString(R.string.quest_continue_1));
			cursor = state.getContinueAdsCursor();
			break;
		default:
			// 8:スコア、10:人・チュートリアル
			addText(canvas, lines, action.msg);
			break;
		}
		drawBox(canvas, 0f, lines, cursor);
	}

	/**
	 * 改行と画面幅で折り返してlinesに加える.
	 */
	private void addText(Canvas canvas, List<String> lines, String text) {
		float width = canvas.getWidth() - tileSize * 2f;
		for (String line : text.split("\n")) {
			do {
				// breakText gives how many characters fit the width. Forcing at least 1 keeps the
				// loop moving past a character wider than the line. An empty line gives count 0
				// and adds one empty row.
				int count = Math.min(Math.max(1, textPaint.breakText(line, true, width, null)), line.length());
				// A line that goes on breaks at its last space, so that words stay whole.
				int space = count < line.length() ? line.lastIndexOf(' ', count) : -1;
				// The space itself is dropped, and a space at index 0 is not used as a break
				// point.
				lines.add(line.substring(0, space > 0 ? space : count));
				line = line.substring(space > 0 ? space + 1 : count);
			} while (!line.isEmpty());
		}
	}

	/**
	 * 枠付きの黒いウインドウに行を並べる. cursorの行に▶を付ける(-1なら無し).
	 * left は画面幅に対する左端の位置(0 または 0.5).
	 */
	private void drawBox(Canvas canvas, float left, List<String> lines, int cursor) {
		float margin = tileSize / 2f;
		float lineHeight = textPaint.getTextSize() * 1.4f;
		// Height is two margins plus one line per entry, at least one line, so an empty list still
		// gives a box.
		RectF box = new RectF(margin + canvas.getWidth() * left, margin, canvas.getWidth() - margin, margin * 2 + lineHeight * Math.max(1, lines.size()));
		Paint back = new Paint();
		back.setColor(Color.BLACK);
		canvas.drawRect(box, back);
		canvas.drawRect(box, framePaint);
		for (int i = 0; i < lines.size(); i++) {
			String mark = i == cursor ? "▶" : " ";
			// Placing the baseline at 0.8 of each line height keeps the text inside its row.
			canvas.drawText(mark + lines.get(i), box.left + margin / 2, box.top + margin + lineHeight * (i + 0.8f), textPaint);
		}
	}

	// ボタン ///////////////////////////

	/**
	 * 通常時のボタンに戻す.
	 */
	public void drawIdelButton() {
		// The attack buttons are visible only in this idle layout.
		setButtons(ImageCache.instance().longrange(), ImageCache.instance().shortrange(), ImageCache.instance().menu(), View.VISIBLE);
		drawCompas();
	}

	/**
	 * 方向変更ボタンにプレイヤーの向きのコンパスを出す.
	 */
	public void drawCompas() {
		ImageCache ic = ImageCache.instance();
		Bitmap[] compas = { ic.compasNorth(), ic.compasNorthEast(), ic.compasEast(), ic.compasSouthEast(), ic.compasSouth(),
				ic.compasSouthWest(), ic.compasWest(), ic.compasNorthWest() };
		// The compass images are in order from north, going clockwise, and are indexed by the
		// player's direction 0 to 7.
		activity.getChangeDirectionButton().setImageBitmap(compas[GameState.instance().getPlayer().getDirection()]);
	}

	/**
	 * インベントリ：決定、戻る、並べ替え、ヘルプ.
	 */
	public void drawStatusButton() {
		setButtons(ImageCache.instance().sort(), ImageCache.instance().info(), ImageCache.instance().ok(), View.VISIBLE);
		activity.getChangeDirectionButton().setImageBitmap(ImageCache.instance().ng());
	}

	public void drawStairsButton() {
		drawYesNoButton();
	}

	public void drawYesNoButton() {
		// The attack buttons are hidden while a yes/no window is open, and the direction button
		// shows the ng image.
		setButtons(ImageCache.instance().longrange(), ImageCache.instance().shortrange(), ImageCache.instance().ok(), View.INVISIBLE);
		activity.getChangeDirectionButton().setImageBitmap(ImageCache.instance().ng());
	}

	public void drawShopButton(int adReady) {
		Logger.debug("adReady=" + adReady);
		// adReady is only logged; the layout is the same as yes/no.
		drawYesNoButton();
	}

	/**
	 * スコア画面：終了と共有.
	 */
	public void drawScoreButton() {
		setButtons(ImageCache.instance().longrange(), ImageCache.instance().shortrange(), ImageCache.instance().ok(), View.INVISIBLE);
		activity.getChangeDirectionButton().setImageBitmap(ImageCache.instance().share());
	}

	private void setButtons(Bitmap longRange, Bitmap shortRange, Bitmap status, int attackVisibility) {
		activity.getLongRangeButton().setImageBitmap(longRange);
		activity.getShortRangeButton().setImageBitmap(shortRange);
		activity.getStatusButton().setImageBitmap(status);
		activity.getLongRangeButton().setVisibility(attackVisibility);
		activity.getShortRangeButton().setVisibility(attackVisibility);
	}

	// SurfaceHolder.Callback ////////////

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug("surfaceCreated restart=" + restart);
		// A new surface always gets a fresh draw task, so restart is cleared.
		restart = false;
		new QuestDrawTask().execute();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A change of size or format repaints the same way.
		new QuestDrawTask().execute();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
