/*
 * Creates the Outlined.Home icon once and caches it in a public static field for every later call.
 * The shape is one closed path, recorded as a run of calls on a path object. That path is passed
 * with a fill into the builder, whose result is stored and returned.
 */
package app.icons;

import e2.c1_2;

public final class HomeIcon {

    public static j2.d_2 cachedIcon;

    public static final j2.d_2 getHomeIcon() {
        // A stored value skips the whole build.
        if (cachedIcon != null) {
            return cachedIcon;
        }
        j2.d_2.a_2 builder = new j2.d_2.a_2("Outlined.Home", 24.0f, 24.0f,
                24.0f, 24.0f, 0L, 0, false,
                96);
        int fillType = j2.l.a;
        c1_2 fill = new c1_2(e2.x_2.b);
        j2.e_2 path = new j2.e_2();
        path.h(12.0f, 5.69f);
        path.g(5.0f, 4.5f);
        path.o(18.0f);
        path.e(-2.0f);
        path.p(-6.0f);
        path.d(9.0f);
        path.p(6.0f);
        path.d(7.0f);
        path.p(-7.81f);
        path.g(5.0f, -4.5f);
        path.h(12.0f, 3.0f);
        path.f(2.0f, 12.0f);
        path.e(3.0f);
        path.p(8.0f);
        path.e(6.0f);
        path.p(-6.0f);
        path.e(2.0f);
        path.p(6.0f);
        path.e(6.0f);
        path.p(-8.0f);
        path.e(3.0f);
        path.f(12.0f, 3.0f);
        path.a();
        j2.d_2.a_2.a(builder, path.a, fill, 2);
        j2.d_2 icon = builder.b();
        cachedIcon = icon;
        return icon;
    }
}
