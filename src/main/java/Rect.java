/**
 * Holds a rectangle as public left, top, width and height fields, and tests whether it overlaps
 * another rectangle.
 */
public class Rect {
    public int width;
    public int height;
    public int left;
    public int top;

    public final boolean collidesWith(Rect rect) {
        // Each test uses >=, so rectangles whose edges only touch still count as colliding.
        return this.left + this.width >= rect.left && this.top + this.height >= rect.top && rect.left + rect.width >= this.left && rect.top + rect.height >= this.top;
    }

    public final void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
