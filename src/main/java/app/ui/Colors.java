/*
 * Holds a color palette as thirteen z1_2 holders, each built with the same z3_2.a argument: twelve
 * wrap a long color in x_2 and the last wraps the isLight flag as a Boolean. The getters read a
 * holder's current value and unwrap the long in x_2's a field, and toString builds a description
 * by reading every holder in a fixed order, some through getters and some directly.
 */
package app.ui;

import app.ui.compose.c2_2;
import e2.x_2;
import app.state.z1_2;
import app.state.z3_2;

public final class Colors {
    public final z1_2 primary;
    public final z1_2 primaryVariant;
    public final z1_2 secondary;
    public final z1_2 secondaryVariant;
    public final z1_2 background;
    public final z1_2 surface;
    public final z1_2 error;
    public final z1_2 onPrimary;
    public final z1_2 onSecondary;
    public final z1_2 onBackground;
    public final z1_2 onSurface;
    public final z1_2 onError;
    public final z1_2 isLight;

    /**
     * Each color arrives as a raw long and is boxed in x_2 before being stored; the holder objects
     * are created only here, so each final field keeps referring to the same holder and readers
     * always go through getValue.
     */
    public Colors(long primary, long primaryVariant, long secondary, long secondaryVariant, long background,
            long surface, long error, long onPrimary, long onSecondary, long onBackground, long onSurface,
            long onError, boolean isLight) {
        this.primary = new z1_2(new x_2(primary), z3_2.a);
        this.primaryVariant = new z1_2(new x_2(primaryVariant), z3_2.a);
        this.secondary = new z1_2(new x_2(secondary), z3_2.a);
        this.secondaryVariant = new z1_2(new x_2(secondaryVariant), z3_2.a);
        this.background = new z1_2(new x_2(background), z3_2.a);
        this.surface = new z1_2(new x_2(surface), z3_2.a);
        this.error = new z1_2(new x_2(error), z3_2.a);
        this.onPrimary = new z1_2(new x_2(onPrimary), z3_2.a);
        this.onSecondary = new z1_2(new x_2(onSecondary), z3_2.a);
        this.onBackground = new z1_2(new x_2(onBackground), z3_2.a);
        this.onSurface = new z1_2(new x_2(onSurface), z3_2.a);
        this.onError = new z1_2(new x_2(onError), z3_2.a);
        this.isLight = new z1_2(Boolean.valueOf(isLight), z3_2.a);
    }

    @Override
    public final String toString() {
        // Getter calls and direct getValue reads both unwrap x_2.a the same way, so the text is
        // the same whichever route a field uses.
        StringBuilder sb = new StringBuilder("Colors(primary=");
        sb.append((Object) x_2.i(getPrimary()));
        sb.append(", primaryVariant=");
        sb.append((Object) x_2.i(((x_2) this.primaryVariant.getValue()).a));
        sb.append(", secondary=");
        sb.append((Object) x_2.i(getSecondary()));
        sb.append(", secondaryVariant=");
        sb.append((Object) x_2.i(((x_2) this.secondaryVariant.getValue()).a));
        sb.append(", background=");
        sb.append((Object) x_2.i(getBackground()));
        sb.append(", surface=");
        sb.append((Object) x_2.i(getSurface()));
        sb.append(", error=");
        sb.append((Object) x_2.i(getError()));
        sb.append(", onPrimary=");
        // From here c2_2.b is given the color value and the next label together, so onSecondary's
        // and onBackground's labels have no separate append.
        c2_2.b(((x_2) this.onPrimary.getValue()).a, ", onSecondary=", sb);
        c2_2.b(((x_2) this.onSecondary.getValue()).a, ", onBackground=", sb);
        sb.append((Object) x_2.i(((x_2) this.onBackground.getValue()).a));
        sb.append(", onSurface=");
        sb.append((Object) x_2.i(getOnSurface()));
        sb.append(", onError=");
        sb.append((Object) x_2.i(((x_2) this.onError.getValue()).a));
        sb.append(", isLight=");
        sb.append(isLight());
        sb.append(')');
        return sb.toString();
    }

    /**
     * Each getter casts the holder's current value to x_2 and returns its a field; a value of
     * another type would throw ClassCastException.
     */
    public final long getBackground() {
        return ((x_2) this.background.getValue()).a;
    }

    public final long getError() {
        return ((x_2) this.error.getValue()).a;
    }

    public final long getOnSurface() {
        return ((x_2) this.onSurface.getValue()).a;
    }

    public final long getPrimary() {
        return ((x_2) this.primary.getValue()).a;
    }

    public final long getSecondary() {
        return ((x_2) this.secondary.getValue()).a;
    }

    public final long getSurface() {
        return ((x_2) this.surface.getValue()).a;
    }

    /**
     * Unboxes the stored Boolean, so a null in the holder would throw NullPointerException here.
     */
    public final boolean isLight() {
        return (Boolean) this.isLight.getValue();
    }
}
