/*
 * Shows one debug screen chosen by the integer "Debug" extra of the launching intent. Modes 0 to 3
 * dump a grid of the current quest map, and modes 4 and 5 show message text held by GameState.
 * Mode 6 shows memory figures, and modes 7 to 15 only change game or saved state, leaving the text
 * view empty. All data comes from the GameState singleton and PocketRogueDataAccess, and onCreate
 * does all of the work once. Pressing back opens a one-item menu whose choice is handled by
 * QuitDialogListener.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

public class ActivityDebug extends BaseActivity {

	/**
	 * Receives the dump text; it is assigned in onCreate before any mode writes to it.
	 */
	TextView debugView = null;
	/**
	 * This activity, handed to the back-menu listener.
	 */
	ActivityDebug activity = this;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        Logger.debug("KeyCode:" + event.getKeyCode());

        // Only the key-down half of a back press opens the menu, so one press builds one dialog;
        // the event still goes on to super.dispatchKeyEvent below.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (event.getKeyCode() ==KeyEvent.KEYCODE_BACK)) {


	            appContext = getApplicationContext();
	    		AlertDialog.Builder quitBuilder = new AlertDialog.Builder(ActivityDebug.this);
	    		String[] quitItems ={
	    				"戻る",
	    				};
	    		quitBuilder.setTitle("デバッグメニュー")
	    					// リストを表示
	    					.setItems(quitItems, new QuitDialogListener(activity))
	    					.show();
        }
        return super.dispatchKeyEvent(event);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        tag = ActivityDebug.class.getSimpleName();
		setContentView(R.layout.activity_debug);
		debugView = GameUtils.getTextView(findViewById(R.id.debug_view), this);

		// デバッグモード読み込み
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing; no case matches that value.
		int debugMode = intent.getIntExtra("Debug", -1);

		// The map exists only while a quest runs; without it the map dumps (modes 0-3) show nothing.
		boolean noMap = GameState.instance().getQuestMap() == null;
		// With no map, any mode of 3 or less (including the missing-extra value -1) returns here
		// and leaves the view empty.
		if (noMap && debugMode <= 3) {
			return;
		}
		// Sizes fall back to 0 without a map; only modes above 3 get here in that case, and they
		// do not read the sizes.
		int sizeX = noMap ? 0 : GameState.instance().getQuestMap().getMapX();
		int sizeY = noMap ? 0 : GameState.instance().getQuestMap().getMapY();

		StringBuilder stringBuilder = new StringBuilder();

		switch (debugMode){
			case 0:
				String data[][] = GameState.instance().getQuestMap().getMap();

				// Arrays are indexed [x][y], so the outer loop over y gives one text row per map
				// row; a 3x2 map prints (0,0)(1,0)(2,0), then (0,1)(1,1)(2,1).
				for (int y = 0; y < sizeY; y++) {
					for (int x = 0; x < sizeX; x++) {
						stringBuilder.append(data[x][y]);
					}
					stringBuilder.append("\n");
				}

				// After the grid come the map name, the player position and the room bounds, one
				// value per line.
				stringBuilder.append(String.format("MapName = %s", GameState.instance().getQuestMap().getMapName()) + "\n");
				stringBuilder.append(String.format("Player x = %d", GameState.instance().getPlayer().getX()) + "\n");
				stringBuilder.append(String.format("Player y = %d", GameState.instance().getPlayer().getY()) + "\n");
				stringBuilder.append(String.format("QuestMap roomStartX = %d",GameState.instance().getQuestMap().getRoomStartX()) + "\n");
				stringBuilder.append(String.format("QuestMap roomStartY = %d",GameState.instance().getQuestMap().getRoomStartY()) + "\n");
				stringBuilder.append(String.format("QuestMap roomEndX = %d",GameState.instance().getQuestMap().getRoomEndX()) + "\n");
				stringBuilder.append(String.format("QuestMap roomEndY = %d",GameState.instance().getQuestMap().getRoomEndY()) + "\n");

				debugView.setText(stringBuilder.toString());
				break;
			case 1:
				String charactorMap[][] = GameState.instance().getQuestMap().getCharactorMap();

				for (int y = 0; y < sizeY; y++) {
					for (int x = 0; x < sizeX; x++) {
						stringBuilder.append(charactorMap[x][y]);
					}
					stringBuilder.append("\n");
				}

				debugView.setText(stringBuilder.toString());
				break;
			case 2:
				int displayMap[][] = GameState.instance().getQuestMap().getDisplayMap();

				for (int y = 0; y < sizeY; y++) {
					for (int x = 0; x < sizeX; x++) {
						// The display map holds ints, which are appended as decimal text.
						stringBuilder.append(displayMap[x][y]);
					}
					stringBuilder.append("\n");
				}

				debugView.setText(stringBuilder.toString());
				break;
			case 3:
				String itemMap[][] = GameState.instance().getQuestMap().getItemMap();
				StringBuilder itemBuilder = new StringBuilder();
				int itemNo = 0;
				for (int y = 0; y < sizeY; y++) {
					for (int x = 0; x < sizeX; x++) {
						// Each non-null cell gets the next running number in the grid and a
						// matching "n : item" legend line; empty cells show ".". Numbering follows
						// row order, so items at (5,0) and (1,2) become 0 and 1.
						if (itemMap[x][y] != null) {
							itemBuilder.append(itemNo + " : " + itemMap[x][y]);
							itemBuilder.append("\n");
							stringBuilder.append(String.valueOf(itemNo));
							itemNo++;
						} else {
							stringBuilder.append(".");
						}
					}
					stringBuilder.append("\n");
				}
				// A blank line separates the grid from the legend.
				stringBuilder.append("\n");
				stringBuilder.append(itemBuilder.toString());

				debugView.setText(stringBuilder.toString());
				break;
			case 4:
				debugView.setText(GameState.instance().getErrorMessage().toString());
				break;
			case 5:
				debugView.setText(GameState.instance().getInfoMessage().toString());
				break;
			case 6:

				ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
				// Memory classes are per-app heap limits in megabytes from ActivityManager; the
				// Runtime figures below are bytes divided by 1024, so 16777216 bytes shows as
				// 16384 KB.
				int memClass = activityManager.getMemoryClass();
				int largeMemClass = activityManager.getLargeMemoryClass();

				Runtime runtime = Runtime.getRuntime();
				String normalMemSize = String.format("NormalMemorySize=%d", memClass);
				String largeMemorySize = String.format("LargeMemorySize=%d", largeMemClass);
				String totalMemorySize = String.format("Total=%8d KB", (int) (runtime.totalMemory() / 1024));
				String freeMemorySize = String.format("Free=%8d KB", (int) (runtime.freeMemory() / 1024));
				// Used is total minus free, the heap currently allocated within what the runtime
				// has reserved.
				String usedMemorySize = String.format("Used=%8d KB", (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024));
				String maxMemorySize = String.format("Dalvik=%8d KB", (int) (runtime.maxMemory() / 1024));

				String debugInfo = normalMemSize + "\n" +
						largeMemorySize + "\n" +
						totalMemorySize + "\n" +
						freeMemorySize + "\n" +
						usedMemorySize + "\n" +
						maxMemorySize;

				debugView.setText(debugInfo);

				break;

			case 7:
				// Modes 7 to 11 set the floor count to fixed values; mode 12 adds 5 to the current
				// count.
				GameState.instance().setFloorCount(4);
				break;
			case 8:
				GameState.instance().setFloorCount(14);
				break;
			case 9:
				GameState.instance().setFloorCount(24);
				break;
			case 10:
				GameState.instance().setFloorCount(34);
				break;
			case 11:
				GameState.instance().setFloorCount(44);
				break;
			case 12:
				int count = GameState.instance().getFloorCount();
				GameState.instance().setFloorCount(count+5);
				break;
			case 13:
				GameState.instance().getPlayer().debugPowerUp();
				break;
			case 14:

				// Modes 14 and 15 write ad_watch_count as 100 or 0 into the saved data through
				// PocketRogueDataAccess.
				ContentValues adCountValues = new ContentValues();
				adCountValues.put("ad_watch_count", 100);
				PocketRogueDataAccess.writeValues(adCountValues);
				break;
			case 15:

				ContentValues adCountResetValues = new ContentValues();
				adCountResetValues.put("ad_watch_count", 0);
				PocketRogueDataAccess.writeValues(adCountResetValues);
				break;
			}
	}
}
