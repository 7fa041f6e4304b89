package net.nend.android.internal.response;

/**
 * Base of every parsed ad server response.
 */
public abstract class AdResponse {
}
