/*
 * Runs the settings screen: a title, an explanation and eight value rows. Each row click sends its
 * own CLICK_SETTING_COLn event with this activity as the source, and the event is dispatched and
 * processed within the click. onStart sends DISPLAY_SETTING, so the rows are filled again every
 * time the screen becomes visible. Event handlers reach the rows only through the getters, so the
 * views must be bound in onCreate before any event fires.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.EventId;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;

public class ActivitySetting extends BaseActivity {

    /**
     * Row views are written by event handlers through the matching getters. They stay null until
     * onCreate binds them.
     */
    TextView col1Text;
    TextView col2Text;
    TextView col3Text;
    TextView col4Text;
    TextView col5Text;
    TextView col6Text;
    TextView col7Text;
    TextView col8Text;
    TextView explainText;

    TextView titleText;

    public TextView getCol1Text() {
        return col1Text;
    }

    public TextView getCol2Text() {
        return col2Text;
    }

    /**
     * Closes the screen. Like the click methods, it is public and takes a View, the signature that
     * layout onClick attributes need.
     */
    public void back(View view) {
        finish();
    }

    public TextView getCol3Text() {
        return col3Text;
    }

    /**
     * Changes nothing itself; it only sends the event for its row. The other seven click methods
     * differ only in the event id.
     */
    public void clickCol1(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL1, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol2(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL2, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol3(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL3, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol4(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL4, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol5(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL5, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol6(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL6, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol7(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL7, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public void clickCol8(View view) {
        GameEvent clickEvent = new GameEvent(EventId.CLICK_SETTING_COL8, this);
        EventDispatcher.instance().dispatch(clickEvent).doProcess(clickEvent);
    }

    public TextView getCol4Text() {
        return col4Text;
    }

    public TextView getCol5Text() {
        return col5Text;
    }

    public TextView getCol6Text() {
        return col6Text;
    }

    public TextView getCol7Text() {
        return col7Text;
    }

    public TextView getCol8Text() {
        return col8Text;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getExplainText() {
        return explainText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = ActivitySetting.class.getSimpleName();
        setContentView(R.layout.activity_setting);
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);

        // Each text view passes through GameUtils.getTextView with this activity before being
        // stored.
        titleText = GameUtils.getTextView(findViewById(R.id.setting_title), this);

        col1Text = GameUtils.getTextView(findViewById(R.id.setting_col1), this);
        col2Text = GameUtils.getTextView(findViewById(R.id.setting_col2), this);
        col3Text = GameUtils.getTextView(findViewById(R.id.setting_col3), this);
        col4Text = GameUtils.getTextView(findViewById(R.id.setting_col4), this);
        col5Text = GameUtils.getTextView(findViewById(R.id.setting_col5), this);
        col6Text = GameUtils.getTextView(findViewById(R.id.setting_col6), this);
        col7Text = GameUtils.getTextView(findViewById(R.id.setting_col7), this);
        col8Text = GameUtils.getTextView(findViewById(R.id.setting_col8), this);

        explainText = GameUtils.getTextView(findViewById(R.id.setting_explain), this);

        // Only the title and explanation are set here. The row texts come from the DISPLAY_SETTING
        // event sent in onStart.
        titleText.setText(getString(R.string.setting_title));
        explainText.setText(getString(R.string.setting_explain));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.called();
        // The fade transition is set after super.onPause, using the same fade pair as on entry.
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 初期データ表示
        GameEvent startEvent = new GameEvent(EventId.DISPLAY_SETTING, this);
        // Sent from onStart rather than onCreate, so coming back from another screen refreshes the
        // row values.
        EventDispatcher.instance().dispatch(startEvent).doProcess(startEvent);
    }
}
