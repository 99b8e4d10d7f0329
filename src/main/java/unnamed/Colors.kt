// Color arithmetic and theme attributes that GeneralUtils.kt reads.
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

object ColorUtils {
    /**
     * Scratch space for a color's X, Y and Z, one array per thread.
     */
    val xyzBuffer: ThreadLocal<DoubleArray> = ThreadLocal()

    /**
     * foreground drawn over background with source-over compositing.
     */
    fun compositeColors(foreground: Int, background: Int): Int {
        val foregroundAlpha = Color.alpha(foreground)
        val backgroundAlpha = Color.alpha(background)
        val alpha = 255 - (255 - backgroundAlpha) * (255 - foregroundAlpha) / 255
        fun channel(foregroundChannel: Int, backgroundChannel: Int): Int = if (alpha == 0) 0 else
            (255 * foregroundChannel * foregroundAlpha + backgroundChannel * backgroundAlpha * (255 - foregroundAlpha)) / (alpha * 255)
        return Color.argb(
            alpha,
            channel(Color.red(foreground), Color.red(background)),
            channel(Color.green(foreground), Color.green(background)),
            channel(Color.blue(foreground), Color.blue(background)),
        )
    }

    fun setAlphaComponent(color: Int, alpha: Int): Int = (color and 0x00ffffff) or (alpha shl 24)
}

object ThemeAttributes {
    /**
     * What the context's theme holds for attr, or null when it holds nothing.
     */
    fun resolve(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    fun resolveOrThrow(attr: Int, context: Context, componentName: String?): TypedValue {
        return resolve(context, attr) ?: throw IllegalArgumentException(
            "$componentName requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in the theme."
        )
    }
}
