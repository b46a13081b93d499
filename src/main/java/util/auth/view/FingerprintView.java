/*
 * Builds and drives an Android layout that holds an overlay view and, when the configuration
 * enables the header section, an optional icon plus a frame in which two selector views sit in a
 * vertical stack inside a scroll view over a background image. The constructor only reads
 * configuration. setup(width, height) creates every child view, so any method that touches the
 * selectors, scroll view or overlay relies on setup() having run first. A selection goes through
 * AuthMode(int, boolean), which marks one selector as selected, tells the EventCallback when the
 * choice changes, records the index and the selector's value, and forwards both to the overlay.
 * update(width, height) and AuthInput() resize the existing children instead of rebuilding them,
 * and startAuth() turns on the rectangle painted in onDraw(). The activity and callback are held
 * weakly, so setup() and AuthMode(int, boolean) return early once either has been collected.
 */
package util.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

import util.auth.alphabet.AuthConfig;
import util.auth.alphabet.DisplayMode2;
import util.auth.callback.EventCallback;
import util.auth.collections.ErrorMessages;
import util.device.control.DeviceController;

/**
 * FingerprintView is a custom LinearLayout made of an optional icon header, a scrollable container
 * with two selector views placed over a background image, and an overlay view below them.
 */
public class FingerprintView extends LinearLayout implements DeviceController {
    /**
     * Set to 174 by loadEncoded() while the class initializes.
     */
    public static int authCode = 0;

    /**
     * Table the obfuscated strings are decoded from.
     */
    public static byte[] encoded = null;

    private static int stateA;
    private static int stateB;
    private static final String TAG;

    static {
        // Runs first in the static initializer so the byte table exists before any method builds a
        // class or method name from it with hmac().
        loadEncoded();
        stateA = 0;
        stateB = 1;
        TAG = FingerprintView.class.getSimpleName();
        int state = stateB;
        int step = ((state | 0x21) << 1) - (state ^ 0x21);
        stateA = step % 128;
        int parity = step % 2;
    }

    /**
     * Weak references keep this view from holding the activity and callback in memory; once either
     * is cleared, setup() and AuthMode(int, boolean) return without building or notifying
     * anything.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<EventCallback> callbackRef;

    /**
     * Supplies every configurable value: resource ids and bitmaps for the icon and background,
     * colors, alignment modes, the overlay scale divisor, the two-selector switch and the
     * touch-filtering switch.
     */
    private final AuthConfig authConfig;

    /**
     * Selector view with index 0.
     */
    private FingerView leftFingerView;

    /**
     * Selector view with index 1.
     */
    private FingerView rightFingerView;

    /**
     * View added after the scroll container; receives the simulated taps.
     */
    private AuthOverlayView overlayView;

    /**
     * Paint used to draw the clip rectangle; its color comes from the configuration.
     */
    private Paint paint;

    /**
     * Rectangle drawn with the paint once authentication has started.
     */
    private Rect clipRect;

    /**
     * Bitmap released in clearViews().
     */
    private Bitmap cachedBitmap;

    /**
     * Scaled icon bitmap shown in the logo view.
     */
    private Bitmap iconBitmap;

    /**
     * Index passed to the overlay view; advanced in AuthInput() and reset once it reaches the size of
     * the configured list.
     */
    private int errorCount = 0;

    /**
     * Display density, rounded up, used to adapt view dimensions from density-independent pixels (dp).
     */
    private float density;

    /**
     * Image view of the icon shown at the top of the view.
     */
    private ImageView logoView;

    /**
     * Size (in pixels) reserved for the icon section.
     */
    private int iconSize;

    /**
     * Indicates whether the icon should be displayed on this view.
     */
    private boolean iconVisible;

    /**
     * Container holding the optional icon view at the top of layout.
     */
    private LinearLayout iconContainer;

    /**
     * Set when the selectors do not fit, so the scroll view follows the selection.
     */
    private boolean needsScroll;

    /**
     * Enables drawing of the clip rectangle in onDraw().
     */
    private boolean clipActive;

    /**
     * Value passed on to the child views and to the callback.
     */
    private final int helpFlags;

    /**
     * Divisor applied to the available height to size the overlay view.
     */
    private float scaleFactor;

    /**
     * Flag indicating whether the right finger view is displayed at all.
     */
    private boolean showRightFinger;

    /**
     * Whether the configuration enables the header section.
     */
    private boolean hasIcon;

    /**
     * Index of the selected selector view (0 or 1).
     */
    private int currentMode;

    /**
     * Value reported by the selected selector view.
     */
    private int lastPosition;

    /**
     * Width passed to the last layout pass.
     */
    private int viewWidth;

    /**
     * Height left for the selectors and the overlay once the icon section is taken off.
     */
    private int viewHeight;

    /**
     * Full height passed to the last layout pass.
     */
    private int lastWipe;

    /**
     * Container holding the background image and the scroll view.
     */
    private FrameLayout frameLayout;

    /**
     * Inner scrollable container holding the finger selector views.
     */
    private ScrollView scrollView;

    /**
     * Background image shown behind the scroll view.
     */
    private ImageView bitmapView;

    /**
     * Constructs a new FingerprintView.
     *
     * @param context   The hosting Activity.
     * @param callback  Callback notified when a selector is chosen. Must not be null.
     * @param policy    Configuration providing colors, drawable resources and layout options. Must not be null.
     * @param helpFlags Value passed on to the child views and to the callback.
     * @throws NullPointerException if callback or policy is null.
     */
    public FingerprintView(final Activity context, final EventCallback callback,
                           final AuthConfig policy, final int helpFlags) {
        super(context);
        // The check comes after super(context) because Java requires the superclass constructor to
        // run first, so a null argument fails only after the base view exists. The exception
        // message is taken from ErrorMessages.
        if (callback == null || policy == null) {
            throw new NullPointerException(ErrorMessages.PinPolicy$PinPolicyType());
        }
        this.activityRef = new WeakReference<Activity>(context);
        this.callbackRef = new WeakReference<EventCallback>(callback);
        this.authConfig = policy;
        this.helpFlags = helpFlags;
        // init() reads values from authConfig, so it has to run after that field is assigned; it
        // does not create any child views.
        this.init();
    }

    /**
     * Static accessor that the Runnable posted in AuthMode(int, boolean) uses to reach the scroll
     * view of the enclosing instance.
     */
    public static ScrollView scrollViewOf(FingerprintView fingerprintView) {
        int state = stateA;
        int step = ((state | 0x5b) << 1) - (state ^ 0x5b);
        stateB = step % 128;
        int parity = step % 2;
        ScrollView scrollView = fingerprintView.scrollView;
        step = (state & 0x6b) + (state | 0x6b);
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return scrollView;
    }

    /**
     * Fills bitmapView with the background from loadBackground(); when that returns null, the
     * image view is left empty. Must run after setup() has created bitmapView.
     */
    private void updateBitmapView() {
        int state = stateA;
        int step = ((state | 0x6f) << 1) - (state ^ 0x6f);
        stateB = step % 128;
        int parity = step % 2;
        Bitmap loadBackground = this.loadBackground();
        if (loadBackground != null) {
            state = stateB;
            step = ((state | 0x43) << 1) - (state ^ 0x43);
            stateA = step % 128;
            parity = step % 2;
            DisplayMode2 displayMode = this.authConfig.getUUID();
            switch (displayMode) {
                // This mode stretches the bitmap to fill the image view, ignoring its aspect
                // ratio.
                case AuthMode:
                    this.bitmapView.setScaleType(ImageView.ScaleType.FIT_XY);
                    this.bitmapView.setImageBitmap(loadBackground);
                    state = stateB;
                    step = (state ^ 0xf) + ((state & 0xf) << 1);
                    stateA = step % 128;
                    parity = step % 2;
                    break;
                case valueOf:
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), loadBackground);
                    // mutate() gives this drawable its own state, so the tile mode set next does
                    // not carry over to other drawables that share the same bitmap state.
                    bitmapDrawable.mutate();
                    // Repeating in both axes tiles the background at its natural size across the
                    // whole image view, instead of stretching one copy.
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    this.bitmapView.setScaleType(ImageView.ScaleType.FIT_XY);
                    this.bitmapView.setImageDrawable(bitmapDrawable);
                    break;
                // Any other mode shows the bitmap unscaled and centered; parts larger than the
                // view are cropped.
                default:
                    this.bitmapView.setScaleType(ImageView.ScaleType.CENTER);
                    this.bitmapView.setImageBitmap(loadBackground);
                    state = stateA;
                    step = ((state | 0x69) << 1) - (state ^ 0x69);
                    stateB = step % 128;
                    parity = step % 2;
                    break;
            }
        }
    }

    /**
     * Picks the header icon. When AuthService() returns a resource id other than -1, the icon is
     * decoded from the app resources. Otherwise the bitmap from isConfigured() is used, and the
     * result is null when that is absent too. setup() calls this twice, once to test for an icon
     * and once to scale it, and update() calls it again, so a resource icon is decoded anew on
     * each call.
     */
    private Bitmap loadIcon() {
        try {
            int state = stateB;
            int step = (state ^ 0x43) + ((state & 0x43) << 1);
            stateA = step % 128;
            if (step % 2 != 0) {
                this.authConfig.AuthService();
                throw new ArithmeticException("/ by zero");
            }
            if (this.authConfig.AuthService() != -1) {
                state = stateB;
                step = (state ^ 1) + ((state & 1) << 1);
                stateA = step % 128;
                if (step % 2 == 0) {
                    Context context = getContext();
                    Resources resources;
                    try {
                        byte[] table = encoded;
                        byte first = table[57];
                        byte second = table[8];
                        // Loads a class and a no-argument method whose names hmac() builds from
                        // the byte table, invokes that method on the context, and casts the result
                        // to Resources for decoding the icon.
                        resources = (Resources) Class.forName(hmac(first, second, (byte) (second | 0x53)))
                                .getMethod(hmac(table[5], table[48], (byte) 61), (Class<?>[]) null)
                                .invoke(context, (Object[]) null);
                    } catch (Throwable e) {
                        // Reflective calls wrap exceptions thrown inside the invoked method;
                        // rethrowing the cause when there is one lets the original exception
                        // surface, and the wrapper itself is rethrown otherwise.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // decodeResource turns the configured resource id into a Bitmap using the
                    // Resources obtained above.
                    return BitmapFactory.decodeResource(resources, this.authConfig.AuthService());
                }
                Context context = getContext();
                Resources resources;
                try {
                    byte[] table = encoded;
                    byte first = table[57];
                    byte second = table[8];
                    resources = (Resources) Class.forName(hmac(first, second, (byte) (second | 0x53)))
                            .getMethod(hmac(table[5], table[48], (byte) 61), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                BitmapFactory.decodeResource(resources, this.authConfig.AuthService());
                throw new NullPointerException();
            }
            // Fallback used when no resource id is configured: a ready-made bitmap from the
            // configuration, or null when it has none.
            if (this.authConfig.isConfigured() != null) {
                state = stateB;
                step = ((state | 0x25) << 1) - (state ^ 0x25);
                stateA = step % 128;
                int parity = step % 2;
                Bitmap configured = this.authConfig.isConfigured();
                state = stateB;
                step = (state ^ 0x4d) + ((state & 0x4d) << 1);
                stateA = step % 128;
                parity = step % 2;
                return configured;
            }
            state = stateA;
            step = ((state | 0x31) << 1) - (state ^ 0x31);
            stateB = step % 128;
            int parity = step % 2;
            return null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Picks the background image in the same way as loadIcon(). A resource id other than -1 from
     * isMultiAuthModeEnabled() is decoded from the app resources; otherwise the bitmap from
     * isSupported() is returned, or null when that is absent.
     */
    private Bitmap loadBackground() {
        try {
            int state = stateA;
            int step = (state & 0x33) + (state | 0x33);
            stateB = step % 128;
            if (step % 2 == 0) {
                this.authConfig.isMultiAuthModeEnabled();
                throw new ArithmeticException("/ by zero");
            }
            if (this.authConfig.isMultiAuthModeEnabled() != -1) {
                Context context = getContext();
                Resources resources;
                try {
                    byte[] table = encoded;
                    byte first = table[57];
                    byte second = table[8];
                    // Obtains Resources by the same reflective lookup as in loadIcon(), with names
                    // built by hmac() from fixed positions in the byte table.
                    resources = (Resources) Class.forName(hmac(first, second, (byte) (second | 0x53)))
                            .getMethod(hmac(table[5], table[48], (byte) 61), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The same configuration getter is called a second time to get the resource id to
                // decode.
                Bitmap bitmap = BitmapFactory.decodeResource(resources, this.authConfig.isMultiAuthModeEnabled());
                step = stateB + 7;
                stateA = step % 128;
                if (step % 2 != 0) {
                    throw new NullPointerException();
                }
                return bitmap;
            }
            // The bitmap getter is called again for the value returned, so it has to give the same
            // result on each call.
            if (this.authConfig.isSupported() != null) {
                step = stateA + 125;
                stateB = step % 128;
                if (step % 2 == 0) {
                    this.authConfig.isSupported();
                    throw new NullPointerException();
                }
                return this.authConfig.isSupported();
            }
            state = stateA;
            step = (state & 0x5b) + (state | 0x5b);
            stateB = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
            return null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Sets up the drawing and configuration state that later methods read: density, the paint and
     * its color, the overlay scale divisor, the two-selector switch, and touch filtering. Called
     * once from the constructor.
     */
    private void init() {
        try {
            Context context = getContext();
            byte[] table;
            Resources resources;
            try {
                table = encoded;
                byte first = table[57];
                byte second = table[8];
                // Resources come from the same reflective lookup used by the bitmap loaders; the
                // table reference read here is reused below for the paint class name.
                resources = (Resources) Class.forName(hmac(first, second, (byte) (second | 0x53)))
                        .getMethod(hmac(table[5], table[48], (byte) 61), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Density is rounded up to a whole number before it is stored as a float. For example,
            // 2.625 becomes 3.0 and 1.5 becomes 2.0, so the dp-based spacings in setup() and
            // update() are always whole multiples.
            this.density = (int) Math.ceil(resources.getDisplayMetrics().density);
            Paint paint;
            try {
                // Creates the paint through the no-argument constructor of a class whose name
                // hmac() builds from the table; the result is cast to Paint.
                paint = (Paint) Class.forName(hmac((byte) -table[56], table[8], (byte) -table[27]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.paint = paint;
            int color = this.authConfig.activateAuthMode();
            try {
                // The configured color is boxed into the argument array for the reflective call.
                Object[] args = {color};
                Class<?> paintClass = Class.forName(hmac((byte) -table[56], table[8], (byte) -table[27]));
                byte first = table[8];
                // Looks up a method taking one int on the same paint class, with its name built by
                // hmac(), and invokes it on the new paint with the configured color.
                paintClass.getMethod(hmac(first, (byte) (first | 6), table[28]), int.class).invoke(paint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Divisor applied to the height left after the icon section to get the overlay height;
            // for example, 1728 px with a divisor of 2.0 gives an overlay of 864 px.
            this.scaleFactor = this.authConfig.setDebuggerDetection();
            this.showRightFinger = this.authConfig.Authenticatable();
            // A LinearLayout skips its own onDraw by default; clearing that flag is what lets
            // onDraw() paint the rectangle after startAuth().
            setWillNotDraw(false);
            // When the configuration asks for it, touches that arrive while another visible window
            // covers this view are discarded by the framework.
            setFilterTouchesWhenObscured(this.authConfig.getPotentialOverlayAttackAppInfo());
            int state = stateA;
            int step = (state & 0x71) + (state | 0x71);
            stateB = step % 128;
            int parity = step % 2;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decodes a string from the encoded table.
     */
    private static String hmac(byte length, short seed, int offset) {
        // Builds an array of length + 8 bytes and returns it as a String, each byte becoming one
        // char with a zero high byte. The first byte is seed * 3 + 97, and each later byte is the
        // previous value minus (table[index] + 6), reading the table forward from index 87 -
        // offset. For example, length 2 gives 10 chars, with the last written at position 9.
        byte[] table = encoded;
        int index = 87 - offset;
        int value = seed * 3 + 97;
        byte[] out = new byte[length + 8];
        int last = length + 7;
        int pos = -1;
        if (table == null) {
            value = value + -index - 6;
            index++;
            pos = -1;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                // The two-argument String constructor with high byte 0 maps each byte straight to
                // one char, with no charset decoding.
                return new String(out, 0);
            }
            value = value + -table[index] - 6;
            index++;
        }
    }

    /**
     * Controller entry point for a selector reporting a new position. It passes the position to
     * the selector with the given index, reads back that selector's value, stores the index and
     * value, and forwards both to the overlay. An index other than 0 or 1 leaves both selectors
     * untouched and reports a value of 0. The callback is not notified here.
     */
    @Override
    public void AuthInput(int mode, int position) {
        int state = stateB;
        int step = (state ^ 0x65) + ((state & 0x65) << 1);
        stateA = step % 128;
        int selected;
        if (mode == 0) {
            this.leftFingerView.AuthMode(position);
            // The value is read back from the selector rather than taken from the argument, so
            // whatever the selector stores is what the overlay receives.
            selected = this.leftFingerView.AuthMode();
            int current = stateA;
            step = (current & 0x4b) + (current | 0x4b);
            stateB = step % 128;
            int parity = step % 2;
        } else if (mode == 1) {
            state += 65;
            stateA = state % 128;
            if (state % 2 != 0) {
                this.rightFingerView.AuthMode(position);
                this.rightFingerView.AuthMode();
                throw new ArithmeticException("/ by zero");
            }
            this.rightFingerView.AuthMode(position);
            selected = this.rightFingerView.AuthMode();
        } else {
            selected = 0;
        }
        // These two fields let AuthInput() send the same selection to the overlay again after
        // update() resizes it.
        this.currentMode = mode;
        this.lastPosition = selected;
        this.overlayView.valueOf(mode, selected);
        state = stateA;
        step = (state ^ 0x4f) + ((state & 0x4f) << 1);
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Selects the selector view with the given index without notifying the callback.
     *
     * @param position Index of the selector view (0 or 1).
     */
    public void setPosition(int position) {
        int state = stateB;
        int step = (state & 0x2b) + (state | 0x2b);
        stateA = step % 128;
        int parity = step % 2;
        // Passing false selects the selector without calling the EventCallback, even when the
        // selection changes.
        this.AuthMode(position, false);
        step = stateA + 3;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Releases the child views, drops the paint and clip rectangle, removes all views and recycles
     * the stored bitmaps.
     */
    public void clearViews() {
        int state = stateA;
        int step = (state & 0x37) + (state | 0x37);
        stateB = step % 128;
        int parity = step % 2;
        // All three children are dereferenced without null checks, so this requires setup() to
        // have run.
        this.leftFingerView.values();
        this.rightFingerView.values();
        this.overlayView.values();
        // The flag is cleared before paint and clipRect are nulled, so a later onDraw() does not
        // try to draw with null arguments.
        this.clipActive = false;
        this.paint = null;
        this.clipRect = null;
        // After removeAllViews() the child fields still point at the detached views, and update(),
        // AuthMode and the simulated taps keep using them.
        removeAllViews();
        this.logoView = null;
        Bitmap iconBitmap = this.iconBitmap;
        if (iconBitmap != null) {
            state = stateA;
            step = (state & 0x25) + (state | 0x25);
            stateB = step % 128;
            if (step % 2 == 0) {
                iconBitmap.isRecycled();
                throw new ArithmeticException("/ by zero");
            }
            // A bitmap is recycled only if it has not been recycled already, and the field is
            // nulled in both cases so it is not released twice.
            if (!iconBitmap.isRecycled()) {
                this.iconBitmap.recycle();
                step = stateA + 51;
                stateB = step % 128;
                parity = step % 2;
            }
            this.iconBitmap = null;
            state = stateB;
            step = (state & 1) + (state | 1);
            stateA = step % 128;
            parity = step % 2;
        }
        // Released in the same way as the icon bitmap, but only when the field holds a bitmap.
        Bitmap bitmap = this.cachedBitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                state = stateB;
                step = ((state | 0x3b) << 1) - (state ^ 0x3b);
                stateA = step % 128;
                parity = step % 2;
                this.cachedBitmap.recycle();
            }
            this.cachedBitmap = null;
        }
        state = stateA;
        step = ((state | 0x53) << 1) - (state ^ 0x53);
        stateB = step % 128;
        parity = step % 2;
    }

    /**
     * Calls AuthResultCode(true) on the overlay view and sends it a down/up tap.
     */
    public void simulateTap() {
        int step = stateB + 79;
        stateA = step % 128;
        int parity = step % 2;
        // Action 0 is ACTION_DOWN at (0, 0), with the same uptime used as both down time and event
        // time; the matching ACTION_UP follows, so the overlay receives a full tap.
        MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0);
        // The flag is set on the overlay before either event is dispatched.
        this.overlayView.AuthResultCode(true);
        this.overlayView.dispatchTouchEvent(obtain);
        // Events from MotionEvent.obtain come from a shared pool and are recycled once dispatched.
        obtain.recycle();
        // Action 1 is ACTION_UP, ending the gesture begun by the down event above.
        MotionEvent obtain2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0);
        this.overlayView.dispatchTouchEvent(obtain2);
        obtain2.recycle();
        step = stateA + 15;
        stateB = step % 128;
        parity = step % 2;
    }

    /**
     * Calls AuthMode(true) on the overlay view and sends it a down/up tap.
     */
    public void simulateTouch() {
        int state = stateA;
        int step = ((state | 0x67) << 1) - (state ^ 0x67);
        stateB = step % 128;
        int parity = step % 2;
        MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0);
        // Same down and up tap as in simulateTap(), but preceded by AuthMode(true) on the overlay.
        this.overlayView.AuthMode(true);
        this.overlayView.dispatchTouchEvent(obtain);
        obtain.recycle();
        MotionEvent obtain2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0);
        this.overlayView.dispatchTouchEvent(obtain2);
        obtain2.recycle();
        state = stateA;
        step = (state & 0x3b) + (state | 0x3b);
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Refreshes the selector views and the overlay view, selects index 0 and redraws the layout.
     */
    public void refreshLayout() {
        int step = stateB + 47;
        stateA = step % 128;
        int parity = step % 2;
        // Each selector and the overlay are told to refresh before the selection is reset.
        this.leftFingerView.valueOf();
        this.rightFingerView.valueOf();
        this.overlayView.AuthInput();
        // Selects selector 0 again; the callback is notified only if that selector was not already
        // selected.
        AuthMode(0, true);
        // Requests a redraw so onDraw() runs with the current state.
        invalidate();
    }

    /**
     * Draws the clip rectangle with the configured paint once startAuth() has run.
     *
     * @param canvas The Canvas object this view is being drawn into.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            int step = stateA + 115;
            stateB = step % 128;
            if (step % 2 == 0) {
                super.onDraw(canvas);
                throw new NullPointerException();
            }
            super.onDraw(canvas);
            // Nothing extra is drawn until startAuth() sets the flag; resetViews() and
            // clearViews() clear it again.
            if (this.clipActive) {
                Rect rect = this.clipRect;
                Paint paint = this.paint;
                try {
                    Object[] args = {rect, paint};
                    byte[] table = encoded;
                    // Loads a class whose name hmac() builds from the table; the method found on
                    // it is then invoked on the canvas.
                    Class<?> canvasClass = Class.forName(hmac(table[57], table[8], (byte) -table[20]));
                    byte first = table[8];
                    // The method is looked up with parameter types Rect and the same paint class
                    // created in init(), and it is invoked on the canvas with clipRect and paint.
                    // Since a view's onDraw runs before its children are drawn, the rectangle ends
                    // up beneath the child views.
                    canvasClass.getMethod(hmac(first, (byte) -table[9], first), Rect.class,
                            Class.forName(hmac((byte) -table[56], table[8], (byte) -table[27])))
                            .invoke(canvas, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int state = stateB;
                step = (state ^ 0x4f) + ((state & 0x4f) << 1);
                stateA = step % 128;
                int parity = step % 2;
            }
            int state = stateA;
            step = (state & 0x47) + (state | 0x47);
            stateB = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds the child views for the given size: the optional icon header, the selector views inside
     * the scroll view over the background image, and the overlay view.
     *
     * @param width  Width of the layout in pixels.
     * @param height Height of the layout in pixels.
     */
    public void setup(int width, int height) {
        int step = stateB + 121;
        stateA = step % 128;
        if (step % 2 != 0) {
            this.activityRef.get();
            throw new NullPointerException();
        }
        // Without a live activity nothing is built, and the child fields stay as they were.
        Activity activity = this.activityRef.get();
        if (activity == null) {
            int state = stateB;
            step = ((state | 0x59) << 1) - (state ^ 0x59);
            stateA = step % 128;
            int parity = step % 2;
            return;
        }
        // A cleared callback also stops setup(), because the overlay and selection need it.
        EventCallback eventCallback = this.callbackRef.get();
        if (eventCallback == null) {
            int state = stateB;
            step = (state ^ 0x27) + ((state & 0x27) << 1);
            stateA = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            return;
        }
        // Side margins are 10 % of the width; for example, width 1080 gives 108 px on each side
        // and selectors 864 px wide.
        int margin = (int) (width * 0.1);
        float density = this.density;
        // Spacings are 15 dp and 5 dp in pixels; with density 3.0 they come to 45 px and 15 px.
        int spacing = (int) (15.0f * density);
        int smallSpacing = (int) (density * 5.0f);
        this.viewWidth = width;
        this.viewHeight = height;
        Context context = getContext();
        this.iconContainer = new LinearLayout(context);
        this.logoView = new ImageView(context);
        // When the header section is disabled, hasIcon is false, and only the overlay is added to
        // this layout further down.
        if (!this.authConfig.AuthInput()) {
            int state = stateB;
            step = ((state | 0x5f) << 1) - (state ^ 0x5f);
            stateA = step % 128;
            int parity = step % 2;
            this.hasIcon = false;
        } else {
            this.hasIcon = true;
            // iconVisible is only ever set to true here, and only when an icon can be loaded;
            // otherwise it keeps its earlier value.
            if (loadIcon() != null) {
                int state = stateA;
                step = ((state | 0x45) << 1) - (state ^ 0x45);
                int next = step % 128;
                stateB = next;
                int parity = step % 2;
                this.iconVisible = true;
                step = (next ^ 0x41) + ((next & 0x41) << 1);
                stateA = step % 128;
                parity = step % 2;
            }
            if (this.iconVisible) {
                // Landscape gives the icon section 17 % of the height and portrait gives it 10 %;
                // for example, a 1080 × 1920 layout gets 192 px.
                if (this.viewWidth > this.viewHeight) {
                    step = stateB + 67;
                    stateA = step % 128;
                    int parity = step % 2;
                    this.iconSize = (int) (this.viewHeight * 0.17);
                } else {
                    this.iconSize = (int) (this.viewHeight * 0.1);
                }
                switch (this.authConfig.getAuthMode()) {
                    case AuthResultCode:
                        // 17 is Gravity.CENTER; 5 and 3 below are RIGHT and LEFT.
                        this.iconContainer.setGravity(17);
                        break;
                    case AuthInput:
                        this.iconContainer.setGravity(5);
                        break;
                    default:
                        this.iconContainer.setGravity(3);
                        break;
                }
                // -1 is MATCH_PARENT, so the header spans the full width and is exactly iconSize
                // tall. Gravity 19 is CENTER_VERTICAL with LEFT.
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, this.iconSize);
                containerParams.gravity = 19;
                this.iconContainer.setLayoutParams(containerParams);
                this.iconContainer.setBackgroundColor(this.authConfig.AuthResultDomain());
                // The logo wraps its width (-2 is WRAP_CONTENT) and is 10 px shorter than the
                // header.
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(-2, this.iconSize - 10);
                // The icon is scaled down to fit within the full width and the header height; the
                // scaled bitmap is kept so clearViews() can recycle it.
                Bitmap scaleBitmap = scaleBitmap(loadIcon(), this.viewWidth, this.iconSize);
                this.iconBitmap = scaleBitmap;
                this.logoView.setImageBitmap(scaleBitmap);
                this.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                switch (this.authConfig.getAuthMode()) {
                    case AuthResultCode: {
                        // 17 centers the logo, and 21 below is CENTER_VERTICAL with RIGHT.
                        logoParams.gravity = 17;
                        int state = stateA;
                        step = (state ^ 0xb) + ((state & 0xb) << 1);
                        stateB = step % 128;
                        int parity = step % 2;
                        break;
                    }
                    case AuthInput: {
                        logoParams.gravity = 21;
                        int state = stateA;
                        step = (state ^ 0x55) + ((state & 0x55) << 1);
                        stateB = step % 128;
                        int parity = step % 2;
                        break;
                    }
                    default:
                        logoParams.gravity = 19;
                        break;
                }
                logoParams.leftMargin = margin;
                logoParams.rightMargin = margin;
                this.logoView.setLayoutParams(logoParams);
                this.iconContainer.setLayoutParams(containerParams);
                this.iconContainer.addView(this.logoView);
            }
        }
        // lastWipe keeps the full height before the icon section is taken off. AuthInput() hands
        // it back to update(), and startAuth() uses it for the height of the painted rectangle.
        this.lastWipe = this.viewHeight;
        this.viewHeight = this.viewHeight - this.iconSize;
        // The overlay takes height / scaleFactor and the selector frame takes the rest. For
        // example, 1920 - 192 = 1728, and with a divisor of 2.0 that gives 864 px for each.
        int round = Math.round(this.viewHeight / this.scaleFactor);
        int selectorWidth = this.viewWidth - margin * 2;
        int containerHeight = this.viewHeight - round;
        // Each selector gets this view as its controller plus its index, so its events come back
        // through AuthInput(int, int) and AuthMode with 0 or 1.
        this.leftFingerView = new FingerView(context, this, 0, this.authConfig, this.helpFlags);
        // valueOf(width) returns the height the selector needs at that width, which becomes its
        // layout height.
        int leftHeight = this.leftFingerView.valueOf(selectorWidth);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(selectorWidth, leftHeight);
        // 17, 21 and 19 are CENTER, CENTER_VERTICAL|RIGHT and CENTER_VERTICAL|LEFT; any other
        // message mode leaves the default gravity.
        switch (this.authConfig.getMessage()) {
            case AuthResultCode:
                leftParams.gravity = 17;
                break;
            case AuthInput:
                leftParams.gravity = 21;
                break;
            case valueOf:
                leftParams.gravity = 19;
                break;
            default:
                break;
        }
        this.rightFingerView = new FingerView(context, this, 1, this.authConfig, this.helpFlags);
        int rightHeight = this.rightFingerView.valueOf(selectorWidth);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(selectorWidth, rightHeight);
        switch (this.authConfig.getMessage()) {
            case AuthResultCode:
                rightParams.gravity = 17;
                break;
            case AuthInput:
                rightParams.gravity = 21;
                break;
            case valueOf:
                rightParams.gravity = 19;
                break;
            default:
                break;
        }
        // Both selectors must exist before this call, since it sets layout params and visibility
        // on both.
        layoutChildren(leftParams, rightParams, leftHeight, rightHeight, margin, spacing, smallSpacing);
        FrameLayout frameLayout = new FrameLayout(context);
        this.frameLayout = frameLayout;
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, containerHeight));
        ImageView imageView = new ImageView(context);
        this.bitmapView = imageView;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is VERTICAL, stacking selector 0 above selector 1.
        linearLayout.setOrientation(1);
        linearLayout.addView(this.leftFingerView, 0);
        linearLayout.addView(this.rightFingerView, 1);
        // Runs only now because it writes into bitmapView, which is created just above.
        updateBitmapView();
        this.scrollView = new ScrollView(context);
        // The scroll view is given the same height as the frame, so selectors taller than that
        // area scroll instead of pushing the overlay down.
        this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(-2, containerHeight));
        this.scrollView.addView(linearLayout);
        // The image view is added before the scroll view, so in the FrameLayout it is drawn behind
        // the selectors.
        this.frameLayout.addView(this.bitmapView);
        this.frameLayout.addView(this.scrollView);
        AuthOverlayView authOverlayView = new AuthOverlayView(activity, this, eventCallback, this.authConfig, this.helpFlags);
        this.overlayView = authOverlayView;
        // The overlay receives the current index before it is sized, so its first layout already
        // reflects the count kept by AuthInput().
        authOverlayView.AuthResultCode(this.errorCount);
        // The overlay sizes itself to the full width and the overlay height, and its return value
        // decides whether startAuth() runs at the end.
        boolean shouldStart = this.overlayView.values(this.viewWidth, round);
        if (this.authConfig.AuthInput()) {
            int index;
            // Child order is icon (when visible), then frame, then overlay; the index shifts by
            // one when the icon is present.
            if (!this.iconVisible) {
                index = 0;
            } else {
                addView(this.iconContainer, 0);
                index = 1;
            }
            addView(this.frameLayout, index);
            addView(this.overlayView, index + 1);
            int state = stateA;
            step = ((state | 0x1b) << 1) - (state ^ 0x1b);
            stateB = step % 128;
            int parity = step % 2;
        } else {
            // With the header section disabled, the frame holding the selectors is never attached,
            // and only the overlay is shown.
            addView(this.overlayView, 0);
        }
        // Selects selector 0 after everything is attached; the callback fires only if that
        // selector was not already selected.
        AuthMode(0, true);
        if (shouldStart) {
            startAuth();
        }
    }

    /**
     * Fits a bitmap into a box i wide and i2 tall while keeping its aspect ratio. For example, a
     * 400 × 200 bitmap (ratio 2) in a 1080 × 192 box: 192 is not above 200, so scaling goes ahead;
     * width 1080 would need height 540, which is over 192, so the result is 384 × 192.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int i, int i2) {
        int step = stateA + 61;
        stateB = step % 128;
        int parity = step % 2;
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        // Only when the box is strictly larger than the bitmap in both directions is the bitmap
        // returned as it is, with no copy made.
        if (i > bitmap.getWidth()) {
            step = stateA + 117;
            stateB = step % 128;
            parity = step % 2;
            if (i2 > bitmap.getHeight()) {
                return bitmap;
            }
        }
        float scaledHeight = i / ratio;
        float maxHeight = i2;
        // First try filling the full width; if the resulting height would exceed the box, fill the
        // height instead and derive the width from the ratio.
        if (scaledHeight <= maxHeight) {
            int state = stateA;
            step = (state ^ 0x6b) + ((state & 0x6b) << 1);
            stateB = step % 128;
            parity = step % 2;
            i2 = (int) scaledHeight;
        } else {
            i = (int) (maxHeight * ratio);
            int state = stateA;
            step = (state ^ 0xb) + ((state & 0xb) << 1);
            stateB = step % 128;
            parity = step % 2;
        }
        // The source bitmap is not recycled, and the returned copy is filtered because the last
        // argument is true.
        bitmap = Bitmap.createScaledBitmap(bitmap, i, i2, true);
        int state = stateA;
        step = ((state | 0x63) << 1) - (state ^ 0x63);
        stateB = step % 128;
        parity = step % 2;
        return bitmap;
    }

    /**
     * Updates the layout of the fingerprint selector view for a new size.
     *
     * <p>This method re-calculates the icon section, sizes and margins of both selectors, the
     * scroll container and the overlay.</p>
     *
     * <p><b>Note:</b> It will not re-initialize any of the sub-components.</p>
     *
     * @param width  Total available width for the layout.
     * @param height Total available height for the layout.
     */
    public void update(int width, int height) {
        // Clears the painted rectangle and lets laid-out children reset before they are resized;
        // the existing child views are reused.
        resetViews();
        this.viewWidth = width;
        this.viewHeight = height;
        // Starts from zero so that, when no header is shown, the icon section takes no height.
        this.iconSize = 0;
        if (this.hasIcon) {
            int step = stateA + 39;
            int next = step % 128;
            stateB = next;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
            if (this.iconVisible) {
                next += 83;
                int current = next % 128;
                stateA = current;
                if (next % 2 != 0) {
                    throw new NullPointerException();
                }
                if (width > height) {
                    this.iconSize = (int) (height * 0.17);
                    int sum = (current & 0x71) + (current | 0x71);
                    stateB = sum % 128;
                    int parity = sum % 2;
                } else {
                    this.iconSize = (int) (height * 0.1);
                }
                // Here the header and logo are always centered (gravity 17), whatever alignment
                // setup() applied from the configuration.
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, this.iconSize);
                containerParams.gravity = 17;
                this.iconContainer.setLayoutParams(containerParams);
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(-2, this.iconSize - 10);
                Bitmap scaleBitmap = scaleBitmap(loadIcon(), this.viewWidth, this.iconSize);
                this.iconBitmap = scaleBitmap;
                this.logoView.setImageBitmap(scaleBitmap);
                this.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                logoParams.gravity = 17;
                logoParams.rightMargin = logoParams.leftMargin = (int) (width * 0.1);
                this.logoView.setLayoutParams(logoParams);
            }
        }
        // As in setup(), the full height is kept in lastWipe before the icon section is
        // subtracted.
        this.lastWipe = this.viewHeight;
        this.viewHeight = this.viewHeight - this.iconSize;
        int round = Math.round(this.viewHeight / this.scaleFactor);
        int containerHeight = this.viewHeight - round;
        int currentWidth = this.viewWidth;
        int margin = (int) (currentWidth * 0.1);
        float density = this.density;
        int spacing = (int) (15.0f * density);
        int smallSpacing = (int) (density * 5.0f);
        int selectorWidth = currentWidth - margin * 2;
        int leftHeight = this.leftFingerView.valueOf(selectorWidth);
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) this.leftFingerView.getLayoutParams();
        leftParams.width = selectorWidth;
        leftParams.height = leftHeight;
        // Gravity 1 is CENTER_HORIZONTAL, applied to both selectors when they are resized.
        leftParams.gravity = 1;
        int rightHeight = this.rightFingerView.valueOf(selectorWidth);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.rightFingerView.getLayoutParams();
        rightParams.width = selectorWidth;
        rightParams.height = rightHeight;
        rightParams.gravity = 1;
        layoutChildren(leftParams, rightParams, leftHeight, rightHeight, margin, spacing, smallSpacing);
        // The cast holds because FrameLayout turned the scroll view's LinearLayout params into its
        // own FrameLayout params when setup() added it.
        FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) this.scrollView.getLayoutParams();
        scrollParams.width = this.viewWidth;
        scrollParams.height = containerHeight;
        this.scrollView.setLayoutParams(scrollParams);
        LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) this.frameLayout.getLayoutParams();
        frameParams.width = this.viewWidth;
        frameParams.height = containerHeight;
        this.frameLayout.setLayoutParams(frameParams);
        int step;
        boolean shouldStart;
        // When the header section is off, the overlay is sized with the whole remaining height;
        // otherwise it gets the divided share computed above.
        if (!this.hasIcon) {
            shouldStart = this.overlayView.values(width, this.viewHeight);
            step = stateB + 37;
            stateA = step % 128;
            int parity = step % 2;
        } else {
            step = stateB + 93;
            stateA = step % 128;
            int parity = step % 2;
            shouldStart = this.overlayView.values(width, round);
        }
        // As in setup(), the overlay's answer decides whether the painted rectangle and start
        // notifications begin again.
        if (shouldStart) {
            step = stateB + 27;
            stateA = step % 128;
            int parity = step % 2;
            startAuth();
            if (parity != 0) {
                throw new ArithmeticException("/ by zero");
            }
        }
    }

    public void startAuth() {
        this.clipActive = true;
        // The rectangle covers the whole view, with the width from the last layout and the full
        // height including the icon section.
        this.clipRect = new Rect(0, 0, this.viewWidth, this.lastWipe);
        // When selector 1 is already selected, reselecting it does not call the callback again,
        // but it repeats the scroll and the overlay update for that selector.
        if (this.rightFingerView.isSelected()) {
            int step = stateA + 103;
            stateB = step % 128;
            int parity = step % 2;
            AuthMode(1, true);
        }
        this.leftFingerView.AuthInput();
        this.rightFingerView.AuthInput();
        this.overlayView.AuthMode();
        // Requests a redraw so onDraw() paints the rectangle now that clipActive is set.
        invalidate();
        int state = stateB;
        int step = ((state | 0x11) << 1) - (state ^ 0x11);
        stateA = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Controller hook that selects selector 1, notifying the callback only if that selector was
     * not already selected.
     */
    @Override
    public void valueOf() {
        int state = stateA;
        int step = ((state | 0x77) << 1) - (state ^ 0x77);
        stateB = step % 128;
        int parity = step % 2;
        AuthMode(1, true);
        state = stateB;
        step = (state ^ 0x77) + ((state & 0x77) << 1);
        stateA = step % 128;
        parity = step % 2;
    }

    /**
     * Controller hook that advances the index handed to the overlay and rebuilds the layout at the
     * same size. The index wraps to 0 once it reaches the size of the configured list; with a list
     * of 3 it runs 0, 1, 2 and then goes back to 0.
     */
    @Override
    public void AuthInput() {
        int step = stateA + 117;
        stateB = step % 128;
        if (step % 2 != 0) {
            this.errorCount++;
        }
        if (this.errorCount == this.authConfig.AuthResultCode().size()) {
            step = stateB + 7;
            int next = stateA = step % 128;
            int parity = step % 2;
            this.errorCount = 0;
            step = next + 125;
            stateB = step % 128;
            parity = step % 2;
        }
        this.overlayView.AuthResultCode(this.errorCount);
        // The full height in lastWipe is passed back, because update() subtracts the icon section
        // itself; passing viewHeight would take it off twice.
        update(this.viewWidth, this.lastWipe);
        // The stored selection is sent again because the overlay has just been resized.
        this.overlayView.valueOf(this.currentMode, this.lastPosition);
        int state = stateA;
        step = (state ^ 0x2b) + ((state & 0x2b) << 1);
        stateB = step % 128;
        int parity = step % 2;
    }

    /**
     * Selects selector i (0 or 1) and clears the other. When z is true, the callback is called
     * only if the chosen selector was not already selected, so reselecting does not notify it.
     * When the selectors needed scrolling, the scroll view jumps to the chosen one. Finally the
     * index and the selector's value are stored and sent to the overlay.
     */
    @Override
    public void AuthMode(int i, boolean z) {
        int state = stateB;
        int step = (state & 0x6d) + (state | 0x6d);
        stateA = step % 128;
        int parity = step % 2;
        EventCallback eventCallback = this.callbackRef.get();
        if (eventCallback == null) {
            state = stateB;
            step = ((state | 0x4f) << 1) - (state ^ 0x4f);
            stateA = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            return;
        }
        // Any index other than 0 or 1 changes no selector and sends 0 to the overlay.
        int selected = 0;
        if (z) {
            state = stateB;
            step = ((state | 0x19) << 1) - (state ^ 0x19);
            stateA = step % 128;
            if (step % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
            if (i == 0) {
                step = (state & 0x55) + (state | 0x55);
                stateA = step % 128;
                parity = step % 2;
                if (!this.leftFingerView.isSelected()) {
                    eventCallback.AuthMode(i, this.helpFlags);
                }
            } else if (i == 1) {
                step = stateA + 85;
                stateB = step % 128;
                parity = step % 2;
                if (!this.rightFingerView.isSelected()) {
                    eventCallback.AuthMode(i, this.helpFlags);
                }
            }
        }
        if (i == 0) {
            this.leftFingerView.AuthInput(true);
            this.rightFingerView.AuthInput(false);
            if (this.needsScroll) {
                state = stateB;
                step = ((state | 0x49) << 1) - (state ^ 0x49);
                stateA = step % 128;
                parity = step % 2;
                this.scrollView.getFocusedChild();
                // 33 is View.FOCUS_UP, which scrolls to the top where selector 0 sits.
                this.scrollView.fullScroll(33);
            }
            selected = this.leftFingerView.AuthMode();
        } else if (i == 1) {
            this.leftFingerView.AuthInput(false);
            this.rightFingerView.AuthInput(true);
            if (this.needsScroll) {
                // For selector 1 the scroll is posted to the scroll view's message queue instead
                // of running at once.
                this.scrollView.post(new Runnable() {
                    private int scrollState;
                    private int scrollSeed = 1;

                    @Override
                    public void run() {
                        // scrollSeed stays 1, so next is 30 + 2 = 32, which is even; odd is 0 and
                        // fullScroll always receives 130, View.FOCUS_DOWN, which scrolls to the
                        // bottom where selector 1 sits.
                        int seed = scrollSeed;
                        int next = (seed ^ 0x1f) + ((seed & 0x1f) << 1);
                        scrollState = next % 128;
                        int odd = next % 2;
                        FingerprintView.scrollViewOf(FingerprintView.this).fullScroll(odd != 0 ? 1214 : 130);
                    }
                });
            }
            selected = this.rightFingerView.AuthMode();
        }
        this.currentMode = i;
        this.lastPosition = selected;
        this.overlayView.valueOf(i, selected);
        invalidate();
        step = stateA + 39;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Returns the current value of the selector with the given index, or 0 for any index other
     * than 0 or 1.
     */
    @Override
    public int AuthMode(int fingerIndex) {
        int state = stateA;
        int step = ((state | 0x7d) << 1) - (state ^ 0x7d);
        int next = step % 128;
        stateB = next;
        int selected;
        if (fingerIndex == 0) {
            next += 7;
            stateA = next % 128;
            if (next % 2 != 0) {
                this.leftFingerView.AuthMode();
                throw new NullPointerException();
            }
            selected = this.leftFingerView.AuthMode();
        } else if (fingerIndex == 1) {
            step = ((next | 0x6b) << 1) - (next ^ 0x6b);
            stateA = step % 128;
            if (step % 2 != 0) {
                this.rightFingerView.AuthMode();
                throw new ArithmeticException("/ by zero");
            }
            selected = this.rightFingerView.AuthMode();
            step = stateA + 47;
            stateB = step % 128;
            int parity = step % 2;
        } else {
            selected = 0;
        }
        step = stateA + 81;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return selected;
    }

    /**
     * Calls AuthInput(true) on the overlay view and sends it a down/up tap.
     */
    public void pulseTouch() {
        int state = stateA;
        int step = (state ^ 0x1d) + ((state & 0x1d) << 1);
        stateB = step % 128;
        int parity = step % 2;
        MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0);
        // Same down and up tap as in simulateTap(), but preceded by AuthInput(true) on the
        // overlay.
        this.overlayView.AuthInput(true);
        this.overlayView.dispatchTouchEvent(obtain);
        obtain.recycle();
        MotionEvent obtain2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0);
        this.overlayView.dispatchTouchEvent(obtain2);
        obtain2.recycle();
        state = stateA;
        step = (state & 0x7b) + (state | 0x7b);
        stateB = step % 128;
        parity = step % 2;
    }

    /**
     * Sets the margins of both selector views so they are centered in the available height, or
     * marks the layout as scrolling when they do not fit.
     */
    private void layoutChildren(LinearLayout.LayoutParams leftParams, LinearLayout.LayoutParams rightParams,
                                int leftHeight, int rightHeight, int margin, int spacing, int smallSpacing) {
        int state = stateA;
        int step = (state ^ 0x13) + ((state & 0x13) << 1);
        stateB = step % 128;
        int available;
        if (step % 2 == 0) {
            available = this.viewHeight - Math.round(this.viewHeight % this.scaleFactor);
        } else {
            // The space above the overlay, computed the same way as containerHeight in setup() and
            // update().
            available = this.viewHeight - Math.round(this.viewHeight / this.scaleFactor);
        }
        if (this.showRightFinger) {
            // Two selectors need their own heights plus spacing twice, since each adds spacing on
            // the side that faces the other. For example, two 300 px selectors with 45 px spacing
            // need 690 px; with 864 px available, the offset is (864 - 690) / 2 = 87.
            int needed = leftHeight + rightHeight + spacing * 2;
            int offset;
            if (available > needed) {
                state = stateA;
                step = (state & 0x77) + (state | 0x77);
                stateB = step % 128;
                int parity = step % 2;
                // The spare height is split evenly, above selector 0 and below selector 1.
                offset = (available - needed) / 2;
            } else {
                // When they do not fit, only a small fixed offset is used, and scrolling in the
                // scroll view takes over.
                offset = smallSpacing * 2;
                this.needsScroll = true;
            }
            leftParams.setMargins(margin, offset, margin, spacing);
            rightParams.setMargins(margin, spacing, margin, offset);
        } else {
            int offset;
            if (available > leftHeight) {
                step = stateA + 113;
                stateB = step % 128;
                if (step % 2 == 0) {
                    offset = available - leftHeight + 2;
                } else {
                    // A single selector is centered with the same offset above and below it.
                    offset = (available - leftHeight) / 2;
                }
            } else {
                offset = smallSpacing * 2;
                this.needsScroll = true;
                step = stateA + 81;
                stateB = step % 128;
                int parity = step % 2;
            }
            leftParams.setMargins(margin, offset, margin, offset);
            state = stateA;
            step = ((state | 0x4b) << 1) - (state ^ 0x4b);
            stateB = step % 128;
            int parity = step % 2;
        }
        // Both selectors get their params even when selector 1 is hidden, so its params stay
        // current for a later layout.
        this.leftFingerView.setLayoutParams(leftParams);
        this.rightFingerView.setLayoutParams(rightParams);
        if (this.showRightFinger) {
            step = stateA + 109;
            stateB = step % 128;
            if (step % 2 == 0) {
                this.rightFingerView.setVisibility(1);
            } else {
                // 0 is View.VISIBLE; in the else branch 8 is View.GONE, so a hidden selector 1
                // also takes no space.
                this.rightFingerView.setVisibility(0);
            }
        } else {
            this.rightFingerView.setVisibility(8);
            step = stateB + 23;
            stateA = step % 128;
            int parity = step % 2;
        }
    }

    /**
     * Stops the painted rectangle and lets each child reset before a relayout. A selector is reset
     * only when it has been laid out with non-zero width and height, while the overlay is always
     * reset.
     */
    public void resetViews() {
        int step = stateA + 67;
        stateB = step % 128;
        int parity = step % 2;
        this.clipActive = false;
        if (this.leftFingerView.getWidth() > 0) {
            step = stateA + 61;
            stateB = step % 128;
            parity = step % 2;
            if (this.leftFingerView.getHeight() > 0) {
                int state = stateB;
                step = (state ^ 0x7b) + ((state & 0x7b) << 1);
                stateA = step % 128;
                parity = step % 2;
                this.leftFingerView.AuthResultCode();
            }
        }
        if (this.rightFingerView.getWidth() > 0) {
            int state = stateB;
            step = (state ^ 5) + ((state & 5) << 1);
            stateA = step % 128;
            if (step % 2 != 0) {
                this.rightFingerView.getHeight();
                throw new NullPointerException();
            }
            if (this.rightFingerView.getHeight() > 0) {
                state = stateA;
                step = (state ^ 0x5f) + ((state & 0x5f) << 1);
                stateB = step % 128;
                parity = step % 2;
                this.rightFingerView.AuthResultCode();
            }
        }
        this.overlayView.AuthResultCode();
        step = stateB + 89;
        stateA = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public static void loadEncoded() {
        // Fills the table that hmac() reads from, along with authCode; the static initializer
        // calls it before any other use of the class.
        encoded = new byte[]{46, 44, -97, 117, -19, 4, -20, -3, 0, -1, 48, -59, -18, -5, -12, 9, -15, -12, 64, -27, -50, -5, -12, 9, -25, -2, -4, -21, 28, -25, -20, -2, -12, -3, 9, -8, -20, -19, 4, -20, -3, 0, -1, 48, -63, -17, 11, -21, 2, -7, 0, -22, 63, -27, -36, -19, -14, 15, -24, 8, -21, 43, -50, -3, -9, -9, -19, 4, -20, -3, 0, -1, 48, -63, -17, 11, -21, 2, -7, 0, -22, 63, -40, -23, -14, -11, -12, -20, 11, -28, 31, -25, -4, -23};
        authCode = 174;
    }

    /**
     * Rethrows the given throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
