package app.ui;

/**
 * DefaultSpacing is 16 and does not change after class initialisation.
 */
public final class Dimens {
    public static final float DefaultSpacing;

    static {
        // Reads animation-core's FastOutSlowInEasing so that its class is initialised first.
        androidx.compose.animation.core.Easing easing = androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing();
        DefaultSpacing = 16;
    }
}
