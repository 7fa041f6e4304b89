/*
 * Shows ranking rows in a ListView, with buttons to pick a country, refresh the list and leave the
 * screen. onCreate binds the views first, then the listeners and the adapter, because those steps
 * use the fields bindViews fills. It then asks RankingManager to read rankings for
 * selectedCountry. The update button refills the adapter from RankingManager. The country dialog
 * passes the tapped choice to RankingChoiceListener.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.Country;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.RankingManager;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

import java.util.ArrayList;
import java.util.List;

public class ActivityRanking extends BaseActivity implements View.OnClickListener {

    /**
     * Static fields, so the adapter and its row list outlive any one activity instance. Each
     * initAdapter call replaces the adapter but keeps the same list.
     */
    static ArrayAdapter<String> adapter;
    static List<String> rankingRows = new ArrayList<>();
    // ランキング表示用の国
    String selectedCountry = "ALL";

    Button backButton;
    Button selectButton;
    ListView rankingList;
    Button updateButton;

    private int isEnding;

    /**
     * Lists every Country name in enum order. The listener gets the same array so it can map the
     * tapped index back to a name.
     */
    private void showCountryDialog() {
        List<String> countryNames = new ArrayList<String>();
        for (Country country : Country.values()) {
            countryNames.add(country.getName());
        }
        final String[] items = countryNames.toArray(new String[countryNames.size()]);
        new AlertDialog.Builder(this).setTitle("Select Country")
                .setItems(items, new RankingChoiceListener(this, items)).show();
    }

    protected void bindViews() {
        rankingList = (ListView) findViewById(R.id.ranking_list);
        updateButton = (Button) findViewById(R.id.ranking_update);
        selectButton = (Button) findViewById(R.id.ranking_select);
        backButton = (Button) findViewById(R.id.ranking_back);
        // The select button's label shows the country in use, "ALL" at the start.
        selectButton.setText(selectedCountry);
    }

    public int getIsEnding() {
        return isEnding;
    }

    protected void initAdapter() {
        adapter = new RankingAdapter(this, this, android.R.layout.simple_list_item_1,
                rankingRows, this);
        rankingList.setAdapter(adapter);
    }

    protected void bindListeners() {
        selectButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    protected void refreshRanking() {
        // Clears and re-adds every row through the adapter. This also rewrites the shared
        // rankingRows list the adapter wraps.
        adapter.clear();
        for (String row : RankingManager.instance().getRanking(this)) {
            adapter.add(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ranking_select:
                this.showCountryDialog();
                break;
            case R.id.ranking_back:
                finish();
                break;
            case R.id.ranking_update:
                refreshRanking();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved ending flag is read from storage before super.onCreate. getIsEnding exposes it.
        this.isEnding = PocketRogueDataAccess.loadSaveByContext(this).isEnding;
        super.onCreate(savedInstanceState);
        tag = ActivityRanking.class.getSimpleName();
        setContentView(R.layout.activity_ranking);
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
        this.bindViews();
        this.bindListeners();
        this.initAdapter();

        GameUtils.getTextView(findViewById(R.id.ranking_title), this);

        // ランキング読み込み
        RankingManager.instance().read(selectedCountry);
    }

    // ポーズ
    @Override
    public void onPause() {
        super.onPause();
        Logger.called();
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
    }
}
