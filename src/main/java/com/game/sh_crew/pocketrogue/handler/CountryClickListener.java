package com.game.sh_crew.pocketrogue.handler;

import android.content.DialogInterface;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.Country;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

class CountryClickListener implements DialogInterface.OnClickListener {
    final CountryDialogHandler owner;
    final String[] names;
    final ActivitySetting activity;
    CountryClickListener(CountryDialogHandler owner, String[] names, ActivitySetting activity) {
        this.owner = owner;
        this.names = names;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes names directly, so names must be in the same order as the dialog's items.
        Logger.info( names[ which ] );
        // Saves the toString of the Country that toName returns for the chosen entry, then reloads
        // the screen.
        PocketRogueDataAccess.saveCountry(Country.toName(names[ which ]).toString());
        ScreenUpdater.reloadLocale(activity);
        SoundManager.instance().startOnce(MusicId.Hint, activity);
    }
}
