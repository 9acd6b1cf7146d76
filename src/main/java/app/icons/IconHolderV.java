package app.icons;

/**
 * Icon slot that starts null; nothing in this class sets it.
 */
public final class IconHolderV {

    public static j2.d_2 cachedIcon;
}
