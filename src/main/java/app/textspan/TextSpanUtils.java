/*
 * Helpers that turn packed long size values into pixel floats and attach color, size, locale or
 * arbitrary spans to a Spannable from start to end. The size helpers branch on the type code from
 * o_2.b and return NaN when neither known code matches.
 */
package app.textspan;

import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import dr.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import w3.c_2;
import w3.o_2;
import w3.p_2;

public final class TextSpanUtils {
    /**
     * Returns fontSize when the value equals o_2.c. For type 4294967296L it converts through
     * density.f1. For type 8589934592L it scales fontSize, so a value of 1.5 with fontSize 16
     * gives 24.
     */
    public static final float toPixels(long $receiver, float fontSize, c_2 density) {
        float result = Float.NaN;
        if (o_2.a($receiver, o_2.c)) {
            result = fontSize;
        } else {
            long type = o_2.b($receiver);
            if (p_2.a(type, 4294967296L)) {
                result = density.f1($receiver);
            } else if (p_2.a(type, 8589934592L)) {
                result = o_2.c($receiver) * fontSize;
            }
        }
        return result;
    }

    /**
     * With type 4294967296L and density.v0() above 1.05, the result is the value's ratio to
     * density.e0(fontSize) times fontSize, so value 20 over 16 with fontSize 32 gives 40.
     * Otherwise density.f1 is used.
     */
    public static final float toPixelsScaled(long $receiver, float fontSize, c_2 density) {
        long type = o_2.b($receiver);
        float result = Float.NaN;
        if (p_2.a(type, 4294967296L)) {
            float scale = density.v0();
            if (scale > 1.05) {
                long normalized = density.e0(fontSize);
                float base = o_2.c($receiver) / o_2.c(normalized);
                result = base * fontSize;
            } else {
                result = density.f1($receiver);
            }
        } else if (p_2.a(type, 8589934592L)) {
            result = o_2.c($receiver) * fontSize;
        }
        return result;
    }

    public static final void setColorSpan(Spannable $receiver, long color, int start, int end) {
        // A color equal to 16 adds no span; any other value is converted by a7.b_2.B to an int for
        // ForegroundColorSpan.
        if (color != 16) {
            int argb = a7.b_2.B(color);
            $receiver.setSpan(new ForegroundColorSpan(argb), start, end, 33);
        }
    }

    public static final void setSizeSpan(Spannable $receiver, long fontSize, c_2 density, int start, int end) {
        long type = o_2.b(fontSize);
        if (p_2.a(type, 4294967296L)) {
            // With dip set to false, AbsoluteSizeSpan reads this size in pixels; types other than
            // these two codes add no span.
            int pxSize = ur.a_2.b(density.f1(fontSize));
            $receiver.setSpan(new AbsoluteSizeSpan(pxSize, false), start, end, 33);
        } else if (p_2.a(type, 8589934592L)) {
            float relativeSize = o_2.c(fontSize);
            $receiver.setSpan(new RelativeSizeSpan(relativeSize), start, end, 33);
        }
    }

    public static final void setLocaleSpan(Spannable $receiver, p3.c_2 locale, int start, int end) {
        // A null locale adds no span; otherwise each entry's a field is collected, in order, into
        // the LocaleList.
        if (locale != null) {
            ArrayList list = new ArrayList<>(n_2.w(locale, 10));
            for (p3.b_2 item : locale.w) {
                list.add(item.a);
            }
            Locale[] locales = (Locale[]) list.toArray(new Locale[0]);
            Locale[] copy = Arrays.copyOf(locales, locales.length);
            LocaleList localeList = new LocaleList(copy);
            $receiver.setSpan(new LocaleSpan(localeList), start, end, 33);
        }
    }

    public static final void setObjectSpan(Spannable $receiver, Object span, int start, int end) {
        $receiver.setSpan(span, start, end, 33);
    }
}
