/*
 * A custom view for the unlock pad. onDraw paints the two end targets and a round handle, and
 * onTouchEvent tracks one drag and fires the listener. Each end target is a square as wide as the
 * view is high, so end() is both the square's size and the right edge of the left square. downX
 * holds where the current touch began and is -1 when no touch is live. handleX follows the finger
 * during a touch, and -1 puts the handle back in the middle.
 */
package zallatra.dehm.com.osaccount.tLocker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Unlock pad: a handle in the middle and a target at each end that is given one. A drag that
 * starts away from an end and is let go at it calls onTriggerLeft or onTriggerRight.
 */
class LockScreenView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnTriggerListener {
        fun onTriggerLeft()
        fun onTriggerRight()
    }

    private var listener: OnTriggerListener? = null
    private val targets = arrayOfNulls<Drawable>(2)
    private val texts = arrayOfNulls<String>(2)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 32f }
    private var downX = -1f
    private var handleX = -1f

    fun setOnTriggerListener(listener: OnTriggerListener) {
        this.listener = listener
    }

    /**
     * A drawable of 0 or a text of null leaves that end without it.
     */
    fun setTargetDrawablesAndTexts(leftDrawable: Int, rightDrawable: Int, leftText: String?, rightText: String?) {
        targets[0] = if (leftDrawable == 0) null else ContextCompat.getDrawable(context, leftDrawable)
        targets[1] = if (rightDrawable == 0) null else ContextCompat.getDrawable(context, rightDrawable)
        texts[0] = leftText
        texts[1] = rightText
        invalidate()
    }

    private fun end() = height.toFloat()

    override fun onDraw(canvas: Canvas) {
        val size = end()
        paint.color = Color.WHITE
        for (i in 0..1) {
            // The left square spans 0 to size and the right one spans width minus size to width.
            // With width 600 and height 100, the right square covers 500 to 600.
            val left = if (i == 0) 0f else width - size
            targets[i]?.apply {
                setBounds(left.toInt(), 0, (left + size).toInt(), height)
                draw(canvas)
            }
            // The text baseline sits the paint's descent above the bottom edge, so descenders stay
            // inside the view.
            texts[i]?.let { canvas.drawText(it, left, height - paint.descent(), paint) }
        }
        paint.color = Color.LTGRAY
        // The radius is a third of the height. A negative handleX means no touch is live, so the
        // handle is centred.
        canvas.drawCircle(if (handleX < 0) width / 2f else handleX, height / 2f, size / 3, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = x
            MotionEvent.ACTION_UP -> {
                // Left fires when the finger lifts inside the left square after starting to the
                // right of it. With height 100, a drag from 300 to 80 fires left. Left is tested
                // first, so only one side can fire per gesture.
                if (x <= end() && downX > end()) listener?.onTriggerLeft()
                else if (x >= width - end() && downX < width - end()) listener?.onTriggerRight()
                downX = -1f
            }
            MotionEvent.ACTION_CANCEL -> downX = -1f
        }
        // This runs after every event, ACTION_MOVE included, so the handle tracks the finger.
        // After up or cancel, downX is -1 and the handle snaps back to the middle.
        handleX = if (downX < 0) -1f else x
        invalidate()
        // Returning true claims the whole gesture, so the moves and the up event keep arriving
        // here after the down event.
        return true
    }
}
