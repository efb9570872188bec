/**
 * Axis-aligned box with position and size; intersects counts touching edges as overlap, so a box
 * at x 0 with width 10 meets one at x 10.
 */
public class Sprite {
    public int width, height, x, y;

    public final boolean intersects(final Sprite sprite) {
        return (x + width >= sprite.x
                && y + height >= sprite.y
                && sprite.x + sprite.width >= x
                && sprite.y + sprite.height >= y);
    }

    public final void setBounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
