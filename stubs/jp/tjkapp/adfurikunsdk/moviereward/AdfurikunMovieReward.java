// Stand-in for the Adfurikun SDK (an outside ad service): the rewarded-video entry point the game calls.
// The playing itself is to be handed to the project's own AdNetworkWorker_6019 (issue 9).
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

public class AdfurikunMovieReward {
    private final String appId;
    private final Activity activity;
    private AdfurikunMovieRewardListener listener;

    public AdfurikunMovieReward(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return false;
    }

    public void load() {
    }

    public void play() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
