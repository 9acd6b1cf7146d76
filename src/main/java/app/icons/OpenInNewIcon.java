/*
 * Creates the Outlined.OpenInNew icon on first use and caches it in a public static field,
 * returning the cached object afterwards. Its outline is two closed shapes, each ended by
 * path.a(), recorded on one path object. The path's contents go to the builder with a fill.
 */
package app.icons;

import e2.c1_2;

public final class OpenInNewIcon {

    public static j2.d_2 cachedIcon;

    public static final j2.d_2 getOpenInNewIcon() {
        if (cachedIcon != null) {
            return cachedIcon;
        }
        j2.d_2.a_2 builder = new j2.d_2.a_2("Outlined.OpenInNew", 24.0f, 24.0f,
                24.0f, 24.0f, 0L, 0, false,
                96);
        int fillType = j2.l.a;
        c1_2 fill = new c1_2(e2.x_2.b);
        j2.e_2 path = new j2.e_2();
        path.h(19.0f, 19.0f);
        path.d(5.0f);
        path.o(5.0f);
        path.e(7.0f);
        path.o(3.0f);
        path.d(5.0f);
        path.c(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
        path.p(14.0f);
        path.c(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
        path.e(14.0f);
        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        path.p(-7.0f);
        path.e(-2.0f);
        path.p(7.0f);
        path.a();
        // The second shape starts here, after the first was closed by the call just above.
        path.h(14.0f, 3.0f);
        path.p(2.0f);
        path.e(3.59f);
        path.g(-9.83f, 9.83f);
        path.g(1.41f, 1.41f);
        path.f(19.0f, 6.41f);
        path.o(10.0f);
        path.e(2.0f);
        path.o(3.0f);
        path.e(-7.0f);
        path.a();
        j2.d_2.a_2.a(builder, path.a, fill, 2);
        j2.d_2 icon = builder.b();
        cachedIcon = icon;
        return icon;
    }
}
