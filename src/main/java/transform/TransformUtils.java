/*
 * Geometry helpers. They convert between sizes and rectangles anchored at the origin, swap width
 * and height for quarter turns, compare aspect ratios, and build a matrix that maps one rectangle
 * onto another through a normalized square.
 */
package transform;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public class TransformUtils
{
    public static RectF sizeToRectF(Size size) {
        return new RectF(sizeToRect(size));
    }

    public static Rect sizeToRect(Size size) {
        return new Rect(0, 0, size.getWidth(), size.getHeight());
    }

    public static Size rectToSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size getRotatedSize(int rotation, Size size) {
        // Any multiple of 180 keeps the size, and any other value swaps width and height, so
        // 1920x1080 at 90 becomes 1080x1920.
        return rotation % 180 == 0 ? size : new Size(size.getHeight(), size.getWidth());
    }

    public static boolean isAspectRatioMatching(Size a, Size b) {
        // The cross-multiplication is done in long so large sizes cannot overflow int. For
        // example, 1920x1080 against 1280x720 gives 1920*720 = 1382400 = 1080*1280, a match.
        return (long) a.getWidth() * b.getHeight() == (long) a.getHeight() * b.getWidth();
    }

    /** Maps source onto target, turned by rotation degrees and then mirrored horizontally. */
    public static Matrix getRectToRect(int rotation, RectF source, RectF target, boolean mirroring) {
        // The source is first stretched onto the square from -1 to 1 centred on the origin, so
        // rotation and mirroring turn the content in place before postConcat stretches the square
        // onto the target.
        RectF unit = new RectF(-1, -1, 1, 1);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, unit, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotation);
        if (mirroring) {
            matrix.postScale(-1, 1);
        }
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(unit, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toTarget);
        return matrix;
    }
}
