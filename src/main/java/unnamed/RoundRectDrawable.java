/*
 * Fills a rounded rectangle in one color, scaled by the drawable's alpha. Radii and bounds are
 * turned into cached Path objects by updatePath, and draw only fills the cached outer path. For
 * that reason every change to radii or bounds must rebuild the paths first. Color, alpha and
 * bitmap filtering are read at draw time, so changing them only needs an invalidate.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public final class RoundRectDrawable extends Drawable implements RoundedDrawableSpec {
    /**
     * Eight values, an x and y radius for each corner in the order Path.addRoundRect expects.
     */
    public final float[] cornerRadii;
    public final float[] innerCornerRadii;
    public final Paint fillPaint;
    public boolean filterBitmap;
    public final Path outerPath;
    public final Path innerPath;
    public int color;
    public final RectF bounds;
    public int alpha;

    public RoundRectDrawable(int color) {
        this.cornerRadii = new float[8];
        this.innerCornerRadii = new float[8];
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.color = 0;
        this.filterBitmap = false;
        this.outerPath = new Path();
        this.innerPath = new Path();
        this.bounds = new RectF();
        this.alpha = 255;
        // Color starts at 0, so a zero argument causes no invalidate and any other color does.
        if (this.color != color) {
            this.color = color;
            invalidateSelf();
        }
    }

    public final void updatePath() {
        this.outerPath.reset();
        this.innerPath.reset();
        Rect systemBounds = getBounds();
        RectF bounds = this.bounds;
        bounds.set(systemBounds);
        float borderHalf = 0.0f;
        // With a zero inset the inner and outer rectangles share the full bounds, and the inner
        // radii equal the outer ones.
        bounds.inset(borderHalf, borderHalf);
        
        for (int indexRadii = 0; indexRadii < this.innerCornerRadii.length; indexRadii++) {
            this.innerCornerRadii[indexRadii] = (this.cornerRadii[indexRadii] + borderHalf) - borderHalf;
        }
        this.innerPath.addRoundRect(bounds, this.innerCornerRadii, Path.Direction.CW);
        bounds.inset(-borderHalf, -borderHalf);
        bounds.inset(borderHalf, borderHalf);
        this.outerPath.addRoundRect(bounds, this.cornerRadii, Path.Direction.CW);
        // Undoing the inset leaves bounds at the drawable's full size for the next rebuild.
        bounds.inset(-borderHalf, -borderHalf);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Alpha is applied at draw time, so setAlpha never needs to rebuild the path.
        int paintColor = ColorMath.applyAlpha(this.color, this.alpha);
        this.fillPaint.setColor(paintColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setFilterBitmap(this.filterBitmap);
        canvas.drawPath(this.outerPath, this.fillPaint);
    }

    @Override
    public final void clearRadii() {
        Arrays.fill(this.cornerRadii, 0.0f);
        // The cached path must be rebuilt before invalidating, or the next draw would still use
        // the old corners.
        this.updatePath();
        invalidateSelf();
    }

    @Override
    public final void setRadii(float[] radii) {
        if (radii == null) {
            // A null array means square corners.
            Arrays.fill(this.cornerRadii, 0.0f);
        } else {
            // Any length other than 8 fails the check before any copy happens, so a bad array
            // leaves the current radii unchanged.
            ArgumentChecks.check("radii should have exactly 8 values", radii.length == 8);
            // Copying means later changes to the caller's array do not change the shape.
            System.arraycopy(radii, 0, this.cornerRadii, 0, 8);
        }
        this.updatePath();
        this.invalidateSelf();
    }

    @Override
    public final void refreshPath() {
        this.updatePath();
        invalidateSelf();
    }

    @Override
    public final void setPaintFilterBitmap(boolean filterBitmap) {
        // Invalidates only on a real change, which avoids redundant redraws.
        if (this.filterBitmap != filterBitmap) {
            this.filterBitmap = filterBitmap;
            invalidateSelf();
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        if (alpha != this.alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // The top byte of the color after applying alpha is the effective opacity. 0 gives
        // TRANSPARENT, 255 gives OPAQUE, and anything else gives TRANSLUCENT.
        int shiftedColor = (ColorMath.applyAlpha(this.color, this.alpha)) >>> 24;
        // A color whose top byte is 0, such as 0x00FF0000, reports TRANSPARENT whatever alpha is
        // set.
        if (shiftedColor == 0) {
            return PixelFormat.TRANSPARENT;
        } else return shiftedColor != 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // No invalidate is needed here because the bounds change leads to a redraw, and draw reads
        // the rebuilt path.
        this.updatePath();
    }
}
