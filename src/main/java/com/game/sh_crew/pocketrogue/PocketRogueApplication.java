/*
 * Holds the process-wide shared game objects. onCreate records the single instance, builds the
 * database helper and the locale-dependent managers, then the game state, ranking manager, shared
 * sound manager and message output, and stores a country code when none is saved yet. Other code
 * reaches these objects through getInstance() and the getters. setLocale applies a new locale to
 * the default and to the resources, and then rebuilds only what reloadManagers creates.
 */
package com.game.sh_crew.pocketrogue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.QuestMessageOutput;
import com.game.sh_crew.pocketrogue.core.RankingManager;
import com.game.sh_crew.pocketrogue.core.ImageCache;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.PocketRogueDbHelper;
import com.game.sh_crew.pocketrogue.core.AdManager;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.data.RankingDao;
import com.game.sh_crew.pocketrogue.event.NotificationHelper;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;
import com.game.sh_crew.pocketrogue.event.TextLookup;

import java.util.Locale;

public class PocketRogueApplication extends Application {

    /**
     * Assigned at the start of onCreate; getInstance() returns null before that.
     */
    private static PocketRogueApplication instance;

    public static PocketRogueApplication getInstance(){
        return instance;
    }

    private GameState gameState;
    private RankingManager rankingManager;
    /**
     * Created once in onCreate and never replaced, unlike soundManager, which reloadManagers
     * recreates on every call.
     */
    private SoundManager sharedSoundManager;
    private QuestMessageOutput messageOutput;


    private PocketRogueDbHelper database;
    private AdManager adManager;
    private ImageCache imageCache;
    private SoundManager soundManager;
    private PocketRogueDataAccess userDataStore;
    private RankingDao scoreBoard;
    private TextLookup textProvider;
    private NotificationHelper notificationHelper;
    private EventDispatcher eventDispatcher;
    /**
     * Taken from the JVM default when this object is constructed, and replaced only by setLocale.
     */
    private Locale locale = Locale.getDefault();

    public void setLocale(Locale locale) {
        this.locale = locale;

        // Update locale for application
        Locale.setDefault(this.locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(this.locale);
        // Runs before reloadManagers, so the recreated objects are built after both the default
        // locale and the resource configuration carry the new locale.
        getResources().updateConfiguration(config, null);

        // Reload managers
        reloadManagers();
    }

    public PocketRogueDbHelper getDatabase() {
        return database;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public Locale getLocale() {
        return locale;
    }

    public PocketRogueDataAccess getUserDataStore() {
        return userDataStore;
    }

    public RankingDao getScoreBoard() {
        return scoreBoard;
    }

    public SoundManager getSharedSoundManager() {
        return sharedSoundManager;
    }

    public NotificationHelper getNotificationHelper() {
        return notificationHelper;
    }

    public TextLookup getTextProvider() {
        return textProvider;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public QuestMessageOutput getMessageOutput() {
        return messageOutput;
    }

    public RankingManager getRankingManager() {
        return rankingManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Created outside reloadManagers, so a locale change keeps the same database helper.
        database = new PocketRogueDbHelper(this);

        reloadManagers();

        // gameState, rankingManager, sharedSoundManager and messageOutput are created only here,
        // so they keep their state across setLocale.
        gameState = new GameState();

        rankingManager = new RankingManager();

        sharedSoundManager = new SoundManager();

        messageOutput = new QuestMessageOutput();

        // Init country
        if(PocketRogueDataAccess.loadSaveByContext(this).country == null) {
            PocketRogueDataAccess.saveCountry(Locale.getDefault().getCountry());
        }
    }

    public GameState getGameState() {
        return gameState;
    }

    public void reloadManagers() {
        userDataStore = new PocketRogueDataAccess();
        // adManager is obtained from the shared getInstance() instead of being constructed, unlike
        // the other fields set here.
        adManager = AdManager.getInstance();
        soundManager = new SoundManager();
        imageCache = new ImageCache();
        scoreBoard = new RankingDao();
        textProvider = new TextLookup();
        notificationHelper = new NotificationHelper(this);
        eventDispatcher = new EventDispatcher();
    }

    /**
     * Reapplies the stored locale to the default and to the resource configuration on every call,
     * then returns this application object rather than a new context.
     */
    public Context getLocalizedContext() {
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, null);

        return this;
    }

}
