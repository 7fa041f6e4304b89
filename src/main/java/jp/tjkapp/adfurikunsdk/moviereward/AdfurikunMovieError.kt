/*
 * Pairs a movie error kind with a numeric code and an English message; the code is the enum
 * ordinal and the message comes from a when over the same enum.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMovieError {

    enum class MovieErrorType {
        NO_AD,
        NO_NETWORK,
        LOADING,
        INVALID_APP_ID,
        API_REQUEST_FAILURE,
        NO_SUPPORT_API_VERSION,
        PLAYER_ITEM_LOAD_FAILURE,
        PLAYER_ITEM_PLAY_FAILURE,
        OTHER_ERROR
    }

    enum class BannerErrorType {
        NOT_NATIVE_ID,
        SETTING_EMPTY,
        BAD_REQUEST,
        ADAPI_ERR,
        CONNECT_ERR,
        UNKNOWN_ERR,
        AD_EMPTY,
        NOT_FOUND,
        NO_SUPPORT_API,
        NO_SUPPORT_TYPE,
        NO_ERROR
    }

    /**
     * Starts as OTHER_ERROR, so the no-argument constructor yields an error of that kind; only
     * code in this module can change it later.
     */
    var errorType: MovieErrorType = MovieErrorType.OTHER_ERROR
        internal set

    constructor(errorType: MovieErrorType) {
        this.errorType = errorType
    }

    constructor() {

    }

    /**
     * Codes follow declaration order, NO_AD giving 0 and OTHER_ERROR giving 8, so reordering or
     * inserting constants changes the codes callers see.
     */
    fun getErrorCode(): Int {
        return errorType.ordinal
    }

    fun getErrorMessage(): String {
        return when(errorType) {
            MovieErrorType.NO_AD -> "no ad"
            MovieErrorType.NO_NETWORK -> "no network"
            MovieErrorType.LOADING -> "loading"
            MovieErrorType.INVALID_APP_ID -> "invalid app id"
            MovieErrorType.API_REQUEST_FAILURE -> "api request failure"
            MovieErrorType.NO_SUPPORT_API_VERSION -> "not supported api version"
            MovieErrorType.PLAYER_ITEM_LOAD_FAILURE -> "player item load failure"
            MovieErrorType.PLAYER_ITEM_PLAY_FAILURE -> "player item play failure"
            MovieErrorType.OTHER_ERROR -> "other error"
            else -> "unkonwn error"
        }
    }
}
