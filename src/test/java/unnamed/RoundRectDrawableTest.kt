/*
 * Draws RoundRectDrawable into software bitmaps under Robolectric's native graphics mode and reads
 * pixels back. These reads check the fill colour, its alpha, and the rounded corners as they
 * change with setRadii, clearRadii and new bounds. Other tests cover the eight-value rule for
 * radii and how opacity follows colour and alpha. A further test checks that the filter-bitmap
 * flag is set on the fill paint after a draw.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundRectDrawableTest {
    /**
     * The default size of 20 matches the 0,0,20,20 bounds. A new ARGB_8888 bitmap starts fully
     * transparent, so any pixel the drawable leaves untouched reads alpha 0.
     */
    private fun render(drawable: RoundRectDrawable, size: Int = 20): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun fillsRoundedBoundsInTheColorScaledByAlpha() {
        val drawable = RoundRectDrawable(Color.BLUE)
        drawable.setBounds(0, 0, 20, 20)
        drawable.setRadii(FloatArray(8) { 8f })
        var bitmap = render(drawable)
        assertEquals(Color.BLUE, bitmap.getPixel(10, 10))
        // With 8-pixel radii, the corner pixel lies outside the curve and stays transparent while
        // the centre is solid blue.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))

        drawable.alpha = 128
        assertEquals(128, Color.alpha(render(drawable).getPixel(10, 10)))

        drawable.setRadii(null)
        // Null radii give square corners, so the corner pixel is painted.
        assertTrue(Color.alpha(render(drawable).getPixel(0, 0)) > 0)

        drawable.setRadii(FloatArray(8) { 8f })
        // clearRadii undoes the radii set just before, again leaving the corner painted.
        drawable.clearRadii()
        assertTrue(Color.alpha(render(drawable).getPixel(0, 0)) > 0)

        drawable.setBounds(0, 0, 40, 40)
        bitmap = render(drawable, 40)
        // After the bounds grow to 40, pixel 30,30 lies outside the old 20-pixel area yet is
        // filled, so drawing follows the current bounds.
        assertTrue(Color.alpha(bitmap.getPixel(30, 30)) > 0)
    }

    @Test
    fun radiiNeedExactlyEightValues() {
        val error = assertThrows(IllegalArgumentException::class.java) { RoundRectDrawable(Color.BLUE).setRadii(FloatArray(4)) }
        assertEquals("radii should have exactly 8 values", error.message)
    }

    @Test
    fun opacityFollowsColorAndAlpha() {
        // Colour 0 has zero alpha and gives TRANSPARENT, full blue gives OPAQUE, and alpha 128 on
        // blue gives TRANSLUCENT.
        assertEquals(PixelFormat.TRANSPARENT, RoundRectDrawable(0).opacity)
        val drawable = RoundRectDrawable(Color.BLUE)
        assertEquals(PixelFormat.OPAQUE, drawable.opacity)
        drawable.alpha = 128
        assertEquals(PixelFormat.TRANSLUCENT, drawable.opacity)
    }

    @Test
    fun filterBitmapReachesPaintAtNextDraw() {
        val drawable = RoundRectDrawable(Color.BLUE)
        drawable.setPaintFilterBitmap(true)
        render(drawable)
        assertTrue(drawable.fillPaint.isFilterBitmap)
    }
}
