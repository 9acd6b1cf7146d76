/*
 * Holds one shared ImageVector in a public static field, null until assigned.
 */
package app.icons;

public final class IconHolderS {

    public static androidx.compose.ui.graphics.vector.ImageVector cachedIcon;
}
