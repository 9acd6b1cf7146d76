/*
 * Creates the Outlined.NavigateNext icon once and caches it in a public static field. Unlike the
 * path-object style, the shape is given as an explicit list of node objects forming one closed
 * outline. That list is passed to the builder with a fill.
 */
package app.icons;

import e2.c1_2;

import java.util.ArrayList;

public final class NavigateNextIcon {

    public static j2.d_2 cachedIcon;

    public static final j2.d_2 getNavigateNextIcon() {
        if (cachedIcon != null) {
            return cachedIcon;
        }
        j2.d_2.a_2 builder = new j2.d_2.a_2("Outlined.NavigateNext", 24.0f, 24.0f,
                24.0f, 24.0f, 0L, 0, false,
                96);
        int fillType = j2.l.a;
        c1_2 fill = new c1_2(e2.x_2.b);
        // 32 is only the starting capacity; eight nodes are added.
        ArrayList nodes = new ArrayList<>(32);
        nodes.add(new j2.g_2.f_2(10.02f, 6.0f));
        nodes.add(new j2.g_2.e_2(8.61f, 7.41f));
        nodes.add(new j2.g_2.e_2(13.19f, 12.0f));
        nodes.add(new j2.g_2.m_2(-4.58f, 4.59f));
        nodes.add(new j2.g_2.e_2(10.02f, 18.0f));
        nodes.add(new j2.g_2.m_2(6.0f, -6.0f));
        nodes.add(new j2.g_2.m_2(-6.0f, -6.0f));
        nodes.add(j2.g_2.b_2.c);
        j2.d_2.a_2.a(builder, nodes, fill, 2);
        j2.d_2 icon = builder.b();
        cachedIcon = icon;
        return icon;
    }
}
