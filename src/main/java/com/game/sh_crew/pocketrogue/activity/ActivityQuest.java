/*
 * Runs the dungeon screen. It picks one of three gamepad layouts, wires the direction, attack,
 * turn and status buttons, and turns each press into a GameEvent that EventDispatcher dispatches
 * and processes within the same call. Every action input first goes through handleBusyInput, so
 * while GameState reports an action in progress a press only advances the message output and
 * starts no new action. Holding a direction button starts a background QuestRefreshTask that posts
 * a move runnable roughly every 100 ms. It stops when the finger lifts or the activity is
 * destroyed, and the volatile running flag is the stop signal the threads share. Lifecycle
 * callbacks drive ads, background music and saving the quest.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.AdManager;
import com.game.sh_crew.pocketrogue.core.EventId;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GamePadMode;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.ImageCache;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.QuestMessageOutput;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivityQuest extends BaseActivity implements View.OnTouchListener, View.OnLongClickListener {

    // 同期用
    private final Object lock = new Object[]{};
    /**
     * Holds the last chosen compass direction, -1 until a direction button is pressed. It is
     * written before a move event is dispatched, so getDirection returns the new value while that
     * event is handled.
     */
    int direction = -1;
    /**
     * Stop flag shared with the repeat thread. It is volatile so the loop in QuestRefreshTask sees
     * a false written on the UI thread. It starts true, but no thread runs until onLongClick.
     */
    private volatile boolean running = true;
    private FirebaseAnalytics analytics;
    /**
     * Created while the activity is constructed, so the no-argument Handler binds to that thread's
     * looper and the runnables it posts run there. One instance is reused by every long-press
     * thread.
     */
    private Runnable refreshTask = new QuestRefreshTask(this, new Handler());
    ImageButton statusButton;
    ImageButton downButton;
    SurfaceView battleSurface;
    Thread thread;
    ImageButton changeDirectionButton;
    ImageButton downLeftButton;
    ImageButton downRightButton;
    ImageButton leftButton;
    ImageButton longRangeButton;
    ImageButton rightButton;
    ImageButton shortRangeButton;
    ImageButton upButton;
    ImageButton upLeftButton;
    ImageButton upRightButton;
    TextView messageText;
    TextView statusText;
    /**
     * Remembers the button held at the last long press and exposes it to the repeat runnables
     * through getPressedView.
     */
    private View pressedView;

    /**
     * Runs the busy check again before sending CLICK_QUEST_MOVE. The event carries only this
     * activity, so the direction must already be stored in the field.
     */
    private void dispatchMove() {
        if (this.handleBusyInput()) {
            return;
        }
        GameEvent questMoveEvent = new GameEvent(EventId.CLICK_QUEST_MOVE, this);
        EventDispatcher.instance().dispatch(questMoveEvent).doProcess(questMoveEvent);
    }

    /**
     * ユーザー入力に対してアクションの2重入力を防ぐ。
     * アクション中でメッセージ描画が終わっていれば次のメッセージへ進める。
     *
     * @return アクション中であればtrue
     */
    private boolean handleBusyInput() {
        // Both busy branches return true, so the caller drops its own action either way. Only the
        // second branch also sends CLICK_QUEST_NEXT_MSG.
        if (GameState.instance().isAction()) {
            Logger.info("行動中です");
            // While text is still being drawn, the press is swallowed entirely, so a double tap
            // cannot skip a message halfway through drawing.
            if (QuestMessageOutput.instance().isRunning()) {
                Logger.info("メッセージを描画中です");
                return true;
            }
            GameEvent nextMessageEvent = new GameEvent(EventId.CLICK_QUEST_NEXT_MSG, this);
            EventDispatcher.instance().dispatch(nextMessageEvent).doProcess(nextMessageEvent);
            return true;
        }
        return false;
    }

    private void applyLayout() {
        // Any mode other than lefthand or righthand_old falls through to the right-hand constant
        // layout. All three layouts must supply the view ids that onCreate looks up.
        if (GameState.instance().getLayoutType() == GamePadMode.lefthand) {
            Logger.info("GamePad Phone Left");
            setContentView(R.layout.activity_quest_const_left);
        } else if (GameState.instance().getLayoutType() == GamePadMode.righthand_old) {
            Logger.info("GamePad Right(old)");
            setContentView(R.layout.activity_quest);
        } else {
            Logger.info("GamePad Phone Right");
            setContentView(R.layout.activity_quest_const);
        }
    }

    /**
     * The attack, turn and status handlers share one shape: they return early when busy, otherwise
     * they send one event whose source is this activity.
     */
    public void AttackLongRange(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        GameEvent event = new GameEvent(EventId.CLICK_QUEST_ATTACK_LONG_RANGE, this);
        EventDispatcher.instance().dispatch(event).doProcess(event);
    }

    public void AttackShortRange(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        GameEvent event = new GameEvent(EventId.CLICK_QUEST_ATTACK_SHORT_RANGE, this);
        EventDispatcher.instance().dispatch(event).doProcess(event);
    }

    public void ChangeDirection(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        GameEvent event = new GameEvent(EventId.CLICK_QUEST_CHANGE_DIRECTION, this);
        EventDispatcher.instance().dispatch(event).doProcess(event);
    }

    /**
     * Each directional handler stores its compass constant in direction and then calls
     * dispatchMove, which repeats the busy check.
     */
    public void ClickDown(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_SOUTH;
        this.dispatchMove();
    }

    public void ClickDownLeft(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_SOUTH_WEST;
        this.dispatchMove();
    }

    public void ClickDownRight(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_SOUTH_EAST;
        this.dispatchMove();
    }

    public void ClickLeft(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_WEST;
        this.dispatchMove();
    }

    public void ClickRight(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_EAST;
        this.dispatchMove();
    }

    /**
     * Only logs. It sends no event and makes no busy check.
     */
    public void ClickStar(View view) {
        Logger.called();
    }

    public void ClickUp(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_NORTH;
        this.dispatchMove();
    }

    public void ClickUpLeft(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_NORTH_WEST;
        this.dispatchMove();
    }

    public void ClickUpRight(View view) {
        if (this.handleBusyInput()) {
            return;
        }
        Logger.called();
        direction = GameConstants.DIRECT_NORTH_EAST;
        this.dispatchMove();
    }

    public void Status(View view) {
        // The button is blocked before the check so a quick second tap cannot send a second status
        // event. It is made clickable again here only on the busy path; after a dispatch it stays
        // blocked until something re-enables it.
        statusButton.setClickable(false);
        if (this.handleBusyInput()) {
            statusButton.setClickable(true);
            return;
        }
        Logger.called();
        GameEvent event = new GameEvent(EventId.CLICK_QUEST_STATUS, this);
        EventDispatcher.instance().dispatch(event).doProcess(event);
    }

    public ImageButton getLongRangeButton() {
        return longRangeButton;
    }

    public ImageButton getShortRangeButton() {
        return shortRangeButton;
    }

    public ImageButton getChangeDirectionButton() {
        return changeDirectionButton;
    }

    public ImageButton getDownButton() {
        return downButton;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.debug("KeyCode:" + event.getKeyCode());
        // On the debug screen every key goes straight to the default handling.
        if (GameUtils.isMatch(tag, "ActivityDebug")) {
            Logger.info("デバッグモードのため終了");
            return super.dispatchKeyEvent(event);
        }
        // Returning false reports the key as unhandled. Neither the tutorial nor the default
        // handling runs while the information type is 0 or the display is not idle.
        if (GameState.instance().getInformationType() == 0) {
            return false;
        }
        // 冒険時のみ有効
        if (GameState.instance().getGameDisplayStatus() != GameConstants.GAME_DISPLAY_IDLE) {
            Logger.info("アイドルモードのため終了");
            return false;
        }
        int action = event.getAction();
        int keycode = event.getKeyCode();
        // バックボタンON
        if (action == KeyEvent.ACTION_DOWN && keycode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, ActivityTutorial.class));
        }
        return super.dispatchKeyEvent(event);
    }

    public ImageButton getDownLeftButton() {
        return downLeftButton;
    }

    public ImageButton getDownRightButton() {
        return downRightButton;
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    public ImageButton getStatusButton() {
        return statusButton;
    }

    public ImageButton getRightButton() {
        return rightButton;
    }

    public ImageButton getUpButton() {
        return upButton;
    }

    public ImageButton getUpLeftButton() {
        return upLeftButton;
    }

    public ImageButton getUpRightButton() {
        return upRightButton;
    }

    public int getDirection() {
        return direction;
    }

    public View getPressedView() {
        return pressedView;
    }

    public SurfaceView getBattleSurface() {
        return battleSurface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = ActivityQuest.class.getSimpleName();
        applyLayout();
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);

        analytics = FirebaseAnalytics.getInstance(this);
        // ActivityQuestセット
        GameState.instance().setActivity(this);
        AdManager.getInstance().init(this);

        // The ids are generic, so these lines are the only mapping from id to role; for example
        // imageButton4 is up and imageButton1 is up-left.
        battleSurface = (SurfaceView) findViewById(R.id.battle_main);
        changeDirectionButton = (ImageButton) findViewById(R.id.imageButton11);
        longRangeButton = (ImageButton) findViewById(R.id.imageButton12);
        shortRangeButton = (ImageButton) findViewById(R.id.imageButton15);
        statusButton = (ImageButton) findViewById(R.id.imageButton14);
        upButton = (ImageButton) findViewById(R.id.imageButton4);
        upRightButton = (ImageButton) findViewById(R.id.imageButton7);
        rightButton = (ImageButton) findViewById(R.id.imageButton8);
        downRightButton = (ImageButton) findViewById(R.id.imageButton9);
        downButton = (ImageButton) findViewById(R.id.imageButton6);
        downLeftButton = (ImageButton) findViewById(R.id.imageButton3);
        leftButton = (ImageButton) findViewById(R.id.imageButton2);
        upLeftButton = (ImageButton) findViewById(R.id.imageButton1);

        statusText = GameUtils.getTextView(findViewById(R.id.status), this);
        messageText = GameUtils.getTextView(findViewById(R.id.msg), this);

        // タッチリスナー
        upButton.setOnTouchListener(this);
        upRightButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        downRightButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        downLeftButton.setOnTouchListener(this);
        leftButton.setOnTouchListener(this);
        upLeftButton.setOnTouchListener(this);
        // 長押しリスナー
        upButton.setOnLongClickListener(this);
        upRightButton.setOnLongClickListener(this);
        rightButton.setOnLongClickListener(this);
        downRightButton.setOnLongClickListener(this);
        downButton.setOnLongClickListener(this);
        downLeftButton.setOnLongClickListener(this);
        leftButton.setOnLongClickListener(this);
        upLeftButton.setOnLongClickListener(this);

        longRangeButton.setAdjustViewBounds(true);
        longRangeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        longRangeButton.setImageBitmap(ImageCache.instance().longrange());

        shortRangeButton.setAdjustViewBounds(true);
        shortRangeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shortRangeButton.setImageBitmap(ImageCache.instance().shortrange());

        statusButton.setAdjustViewBounds(true);
        statusButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        statusButton.setImageBitmap(ImageCache.instance().menu());

        // Compares the whole locale string, so only ru_RU halves the horizontal text scale of the
        // message and status views.
        if (GameState.instance().getLocale().toString().equals("ru_RU")) {
            messageText.setTextScaleX(0.5f);
            statusText.setTextScaleX(0.5f);
        }
        // The message output gets the view before DISPLAY_QUEST is dispatched and processed, all
        // within this call.
        QuestMessageOutput.instance().setTextView(messageText);
        GameEvent event = new GameEvent(EventId.DISPLAY_QUEST, this);
        EventDispatcher.instance().dispatch(event).doProcess(event);
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().onDestroy();
        // Clears the shared flag so a repeat thread still looping stops posting moves.
        this.setContinuousMove(false);
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Outside the idle display, returning false leaves the long press unhandled and starts no
        // thread.
        if (GameState.instance().getGameDisplayStatus() != GameConstants.GAME_DISPLAY_IDLE) {
            return false;
        }
        pressedView = v;
        this.setContinuousMove(true);
        // Each long press starts a new thread on the same refreshTask. The flag is set true first,
        // so the loop keeps running until an ACTION_UP or onDestroy clears it.
        thread = new Thread(refreshTask);
        thread.start();
        return true;
    }

    @Override
    protected void onPause() {
        AdManager.getInstance().onPause();
        super.onPause();
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
        Logger.called();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.called();
        // Tells the quest view controller that this activity is returning from the stopped state
        // rather than being created.
        GameState.instance().getQuestViewController().setRestart(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("冒険データをセーブします");
        // Saves the current player as quest data whenever the system asks for instance state,
        // using the activity registered in GameState as the context.
        QuestDto dto = new QuestDto(GameState.instance().getPlayer());
        QuestDao.saveQuest(GameState.instance().getActivity(), dto);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance().load(this);
        // BGM
        SoundManager.instance().startBgm(GameState.instance().getActivity(), MusicId.getQuestMusicId(GameState.instance().getFloorCount()));

        // Pixel sizes divided by density give dp; for example, 1080 px at density 2.625 is about
        // 411.4 dp wide.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float heightPx = metrics.heightPixels;
        float density = metrics.density;
        float height = heightPx / density;
        float widthPx = metrics.widthPixels;
        float width = widthPx / density;

        Logger.debug("Width->" + width + ",Height=>" + height);
        int smallestScreenWidth = getResources().getConfiguration().smallestScreenWidthDp;
        // The center gap is the width left after fixed amounts: 505 dp when the smallest screen
        // width is at least 600 dp, otherwise 336 dp. For example, 411.4 - 336 = 75.4, which
        // truncates to 75. It uses the width in the current orientation, so rotating the screen
        // changes the gap.
        int centerMarginWidth = (int) (smallestScreenWidth >= 600
                ? width - 505
                : width - 336);
        Logger.debug("centerMarginWidth=" + centerMarginWidth);
        LinearLayout centerMargin = (LinearLayout) findViewById(R.id.center_margin);
        // Only a layout that contains center_margin is resized.
        if (centerMargin != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) centerMargin.getLayoutParams();
            // The leftover dp are turned back into pixels. In the example above that is
            // (int)(75 * 2.625) = 196.
            layoutParams.width = (int) (centerMarginWidth * density);
            centerMargin.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onStop() {
        AdManager.getInstance().onStop();
        super.onStop();
        SoundManager.instance().pauseBgm(MusicId.getQuestMusicId(GameState.instance().getFloorCount()).getFilename());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP stops the repeat. Returning false lets the button still see the touch, so
        // its click and long-click handling still run.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.setContinuousMove(false);
        }
        return false;
    }

    public TextView getMessageText() {
        return messageText;
    }

    public TextView getStatusText() {
        return statusText;
    }

    /**
     * Reads the volatile flag without the lock; the volatile write already makes the new value
     * visible here.
     */
    public boolean isContinuousMove() {
        return running;
    }

    /**
     * analytics is assigned in onCreate, so this must not be called before onCreate.
     */
    public void logEvent(String event, Bundle params) {
        analytics.logEvent(event, params);
    }

    public void setContinuousMove(boolean running) {
        synchronized (lock) {
            this.running = running;
        }
    }

    /**
     * Drives the repeat for a held direction button. It runs off the UI thread and hands each step
     * back through the handler.
     */
    public static class QuestRefreshTask implements Runnable {
        final ActivityQuest activity;
        private final Handler handler;

        public QuestRefreshTask(ActivityQuest activity, Handler handler) {
            this.activity = activity;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Sleeps before posting, so the first repeated step comes about 100 ms after the long
            // press, then roughly ten per second.
            while (activity.isContinuousMove()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    // 割り込みは無視する
                }
                // Posts a new QuestMoveRunnable, built with this task, on every tick. It runs on
                // the handler's looper thread.
                handler.post(new QuestMoveRunnable(this));
            }
        }
    }
}
