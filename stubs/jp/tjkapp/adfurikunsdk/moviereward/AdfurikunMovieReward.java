// Stand-in for the Adfurikun SDK (an outside ad service): the rewarded-video entry point the game calls.
// It hosts the project's own AdNetworkWorker_6019 (AdMob, itself a stand-in here) and hands its reports to the listener.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Bundle;

public class AdfurikunMovieReward {
    private final Activity activity;
    private final AdNetworkWorker worker = new AdNetworkWorker_6019();
    private AdfurikunMovieRewardListener listener;
    // The listener told of a failed play also gets the close that follows, even if it was removed meanwhile
    private AdfurikunMovieRewardListener failedListener;

    public AdfurikunMovieReward(String appId, Activity activity) {
        this.activity = activity;
        AdfurikunSdk.setCurrentActivity(activity);
        // The mediation's settings for this app: AdMob (6019) alone, its ad unit named by the app id, which nothing checks
        Bundle options = new Bundle();
        options.putString("ad_unit_id", appId);
        worker.init(options, false, new WorkerListener());
        worker.initWorker();
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return worker.isPrepared();
    }

    public void load() {
        if (!worker.isEnable()) {
            if (listener != null) {
                listener.onPrepareFailure(new AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD));
            }
            return;
        }
        worker.preload();
    }

    public void play() {
        worker.play();
    }

    public void onStart() {
        AdfurikunSdk.setCurrentActivity(activity);
    }

    // Nothing to do on pause and stop: the video shows on its own and reports when it is over
    public void onPause() {
    }

    public void onResume() {
        AdfurikunSdk.setCurrentActivity(activity);
    }

    public void onStop() {
    }

    public void onDestroy() {
        worker.destroy();
    }

    private class WorkerListener implements AdfurikunMovieRewardListener {
        @Override
        public void onPrepareSuccess() {
            // The worker answers isPrepared from its last check, run on the main thread: a check now makes the next answer current
            worker.isPrepared();
            if (listener != null) {
                listener.onPrepareSuccess();
            }
        }

        @Override
        public void onPrepareFailure(AdfurikunMovieError error) {
            if (listener != null) {
                listener.onPrepareFailure(error);
            }
        }

        @Override
        public void onStartPlaying(MovieRewardData data) {
            failedListener = null;
            if (listener != null) {
                listener.onStartPlaying(data);
            }
        }

        @Override
        public void onFinishedPlaying(MovieRewardData data) {
            if (listener != null) {
                listener.onFinishedPlaying(data);
            }
        }

        @Override
        public void onFailedPlaying(MovieRewardData data) {
            failedListener = listener;
            if (failedListener != null) {
                failedListener.onFailedPlaying(data);
            }
        }

        @Override
        public void onAdClose(MovieRewardData data) {
            AdfurikunMovieRewardListener closeListener = listener != null ? listener : failedListener;
            failedListener = null;
            if (closeListener != null) {
                closeListener.onAdClose(data);
            }
        }
    }
}
