/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.nend.android.video.request;

class VideoPlaceholder {
}
