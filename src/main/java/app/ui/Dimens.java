package app.ui;

/**
 * DefaultSpacing is 16 and does not change after class initialisation.
 */
public final class Dimens {
    public static final float DefaultSpacing;

    static {
        // Reads z.c0_2.a so that its class is initialised first.
        z.w_2 easing = z.c0_2.a;
        DefaultSpacing = 16;
    }
}
