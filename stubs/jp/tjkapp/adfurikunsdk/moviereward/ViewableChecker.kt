// Stand-in for the Adfurikun SDK (an outside ad service): checks on the main thread that an ad view stays viewable long enough.
package jp.tjkapp.adfurikunsdk.moviereward

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

class ViewableChecker(private val definition: ViewableDefinition, private val onViewable: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var view: View? = null
    private var viewableSince = -1L

    private val check = object : Runnable {
        override fun run() {
            val target = view ?: return
            val rect = Rect()
            val area = target.width.toLong() * target.height
            val viewable = area > 0 && target.isShown && target.getGlobalVisibleRect(rect) &&
                    rect.width().toLong() * rect.height() * 100 >= area * definition.pixelRate
            val now = SystemClock.uptimeMillis()
            viewableSince = if (!viewable) -1L else if (viewableSince < 0) now else viewableSince
            if (viewable && now - viewableSince >= definition.displayTime) {
                stopCheckViewable()
                onViewable()
            } else {
                handler.postDelayed(this, definition.timerInterval.toLong())
            }
        }
    }

    /** Calls back once, after pixelRate % of the view has been on screen for displayTime ms. */
    fun startCheckViewable(view: View) {
        stopCheckViewable()
        this.view = view
        handler.post(check)
    }

    fun stopCheckViewable() {
        handler.removeCallbacks(check)
        view = null
        viewableSince = -1L
    }
}
