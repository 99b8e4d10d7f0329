package unnamed;

public final class ColorMath {
    /**
     * The color with its alpha channel scaled by alpha / 255: 255 keeps the color, 0 gives alpha 0.
     */
    public static int applyAlpha(int color, int alpha) {
        int scaledAlpha = (color >>> 24) * alpha / 255;
        return (scaledAlpha << 24) | (color & 0xFFFFFF);
    }
}
