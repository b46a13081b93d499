/* Stands in for the closed library's brarovik.ui.AuthUiOptions: the look of its authentication screen (the constants codec2.EnumMapping switches over). */
package brarovik.ui;

public final class AuthUiOptions {

    public enum ButtonStyle { FILLED, OUTLINED }

    public enum Theme { LIGHT, DARK }

    public enum TextSize { SMALL, MEDIUM, LARGE }

    public enum CornerStyle { SQUARE, ROUNDED, PILL }

    public enum Orientation { PORTRAIT, LANDSCAPE }

    public enum Position { TOP, BOTTOM, LEFT, RIGHT, CENTER }

    public enum Animation { NONE, FADE, SLIDE }

    private AuthUiOptions() {
    }
}
