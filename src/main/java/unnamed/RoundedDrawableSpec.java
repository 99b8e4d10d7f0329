package unnamed;

/**
 * What a rounded drawable offers beyond Drawable: its corner radii, its path and its paint's
 * bitmap filtering, and the callbacks of an animation's life.
 */
public interface RoundedDrawableSpec {
    void clearRadii();

    void setRadii(float[] radii);

    void refreshPath();

    void setPaintFilterBitmap(boolean filterBitmap);

    void onBegin();

    void onEnd();

    void onReset();

    void onRelease();
}
