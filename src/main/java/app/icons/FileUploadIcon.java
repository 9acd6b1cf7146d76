/*
 * Builds the Outlined.FileUpload icon on first request and caches it in a public static field, so
 * later calls return that same object. It makes a builder and records two closed shapes as calls
 * on one path object. The path's contents then go to the builder with a fill before the builder is
 * finished.
 */
package app.icons;

import e2.c1_2;

public final class FileUploadIcon {

    public static j2.d_2 cachedIcon;

    public static final j2.d_2 getFileUploadIcon() {
        if (cachedIcon != null) {
            return cachedIcon;
        }
        j2.d_2.a_2 builder = new j2.d_2.a_2("Outlined.FileUpload", 24.0f, 24.0f,
                24.0f, 24.0f, 0L, 0, false,
                96);
        int fillType = j2.l.a;
        c1_2 fill = new c1_2(e2.x_2.b);
        j2.e_2 path = new j2.e_2();
        path.h(18.0f, 15.0f);
        path.p(3.0f);
        path.d(6.0f);
        path.p(-3.0f);
        path.d(4.0f);
        path.p(3.0f);
        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        path.e(12.0f);
        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        path.p(-3.0f);
        path.d(18.0f);
        path.a();
        path.h(7.0f, 9.0f);
        path.g(1.41f, 1.41f);
        path.f(11.0f, 7.83f);
        path.o(16.0f);
        path.e(2.0f);
        path.o(7.83f);
        path.g(2.59f, 2.58f);
        path.f(17.0f, 9.0f);
        path.g(-5.0f, -5.0f);
        path.f(7.0f, 9.0f);
        path.a();
        j2.d_2.a_2.a(builder, path.a, fill, 2);
        j2.d_2 icon = builder.b();
        // Stored before returning, so the next call takes the early exit at the top.
        cachedIcon = icon;
        return icon;
    }
}
