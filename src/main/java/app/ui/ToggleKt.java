/*
 * Draws a toggle as a surface whose elevation follows the latest interaction, within a restartable
 * composition group. Toggle first records in a dirty bit mask which arguments may have changed,
 * skips the body when the mask allows and the composer agrees, and otherwise fills in defaulted
 * elevation and shape, remembers an interaction source, obtains state for the content and
 * background colors and, when an elevation is set, tracks interactions to pick a target before
 * calling TabPager.Surface. It ends by storing a ToggleRestart in the scope so the call can be
 * rerun. ToggleWithDefaults swaps in default modifier, colors and padding by bit before
 * delegating.
 */
package app.ui;

import androidx.compose.ui.Modifier;

public final class ToggleKt {
    public static final void Toggle(sr.a_2 onToggle, Modifier modifier, ToggleElevation toggleSizes,
            p0.a_2 toggleShape, ToggleColors toggleColors, h0.e1_2 shape, s1.h_2 composableContent,
            k1.m_2 state, int changed, int defaults) {
        k1.p_2 composerR = state.r(-2116133464);
        int dirty;
        // Each argument owns a three-bit slot in changed; when the slot's upper two bits are zero
        // it is filled here with 4 if the check returns true, else 2, so onToggle uses mask 6,
        // modifier 48 and the fixed true value 384.
        if ((changed & 6) == 0) {
            dirty = (composerR.m(onToggle) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerR.L(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerR.d(true) ? 256 : 128;
        }
        // A set defaults bit 8 forces this slot to 3072 (both bits); otherwise the slot is decided
        // by a check on null, never on a caller value.
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerR.L(null) ? 2048 : 1024;
        }
        ToggleElevation elevation = toggleSizes;
        if ((changed & 24576) == 0) {
            // When elevation or shape is defaulted (defaults 16 or 32) the check is
            // short-circuited and the slot always gets its lower value, 8192 or 65536.
            dirty |= ((defaults & 16) == 0 && composerR.L(toggleSizes)) ? 16384 : 8192;
        }
        p0.a_2 currentShape = toggleShape;
        if ((changed & 196608) == 0) {
            dirty |= ((defaults & 32) == 0 && composerR.L(toggleShape)) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composerR.L(null) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composerR.L(toggleColors) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= composerR.L(shape) ? 67108864 : 33554432;
        }
        if ((changed & 805306368) == 0) {
            dirty |= composerR.m(composableContent) ? 536870912 : 268435456;
        }
        // Nothing changed and the composer may skip: reuse the previous result.
        if ((dirty & 306783379) == 306783378 && composerR.u()) {
            composerR.x();
        } else {
            composerR.v0();
            Object empty = k1.m_2.a_2.a;
            // With changed bit 0 set and c0 false, defaulted values are not rebuilt; the slots are
            // cleared instead, -57345 removing bits 13 to 15 for elevation and -458753 bits 16 to
            // 18 for shape.
            if ((changed & 1) != 0 && !composerR.c0()) {
                composerR.x();
                if ((defaults & 16) != 0) {
                    dirty &= -57345;
                }
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                }
            } else {
                if ((defaults & 16) != 0) {
                    float defaultElevation = ToggleDefaults.DefaultElevation;
                    float resting = 2;
                    float pressed = 8;
                    float none = 0;
                    float raised = 4;
                    // A new ToggleElevation of 2, 8, 0, 4 and 4 is built only when an h check on
                    // those numbers returns true or the stored value is the empty marker;
                    // otherwise the remembered instance is reused.
                    boolean elevationChanged = composerR.h(resting) | composerR.h(pressed) | composerR.h(none)
                            | composerR.h(raised) | composerR.h(raised);
                    Object remembered = composerR.g();
                    if (elevationChanged || remembered == empty) {
                        remembered = new ToggleElevation(resting, pressed, none, raised, raised);
                        composerR.F(remembered);
                    }
                    elevation = (ToggleElevation) remembered;
                    dirty &= -57345;
                }
                if ((defaults & 32) != 0) {
                    // The default shape is the defaultShape of the Shapes read from LocalShapes.
                    currentShape = ((Shapes) composerR.v(ShapesKt.LocalShapes)).defaultShape;
                    dirty &= -458753;
                }
            }
            composerR.V();
            composerR.M(1050577827);
            Object objG = composerR.g();
            // The interaction source is created once, when the stored value is the empty marker,
            // and the same instance is reused on later passes.
            if (objG == empty) {
                objG = new f0.l();
                composerR.F(objG);
            }
            f0.k_2 interactionSource = (f0.k_2) objG;
            composerR.U(false);
            toggleColors.getClass();
            composerR.M(-2133647540);
            // Shifting by 6 moves every slot down two places, so bits 7 to 9 of shifted hold
            // elevation's slot and bits 10 to 12 hold shape's slot.
            int shifted = dirty >> 6;
            k1.w3_2 contentColorState = c5.b_2.B(new e2.x_2(toggleColors.contentColor), composerR);
            composerR.E();
            Modifier semanticsModifier = e3.t_2.b(modifier, false, ToggleSemantics.INSTANCE);
            composerR.M(-655254499);
            k1.w3_2 backgroundColorState = c5.b_2.B(new e2.x_2(toggleColors.backgroundColor), composerR);
            composerR.E();
            long backgroundColor = ((e2.x_2) backgroundColorState.getValue()).a;
            long contentColor = e2.x_2.b(1.0f, ((e2.x_2) contentColorState.getValue()).a);
            z.n_2 elevationState;
            // With a null elevation no interaction tracking is set up, and the surface below
            // receives an elevation of 0.
            if (elevation == null) {
                composerR.M(1050984484);
                composerR.U(false);
                elevationState = null;
            } else {
                composerR.M(-243191939);
                composerR.M(-1588756907);
                Object objG2 = composerR.g();
                if (objG2 == empty) {
                    objG2 = new v1.r_2<>();
                    composerR.F(objG2);
                }
                v1.r_2 interactions = (v1.r_2) objG2;
                boolean sourceChanged = composerR.L(interactionSource);
                Object objG3 = composerR.g();
                if (sourceChanged || objG3 == empty) {
                    objG3 = new InteractionCollector(interactionSource, interactions, null);
                    composerR.F(objG3);
                }
                k1.t0_2.e(interactionSource, composerR, (sr.p_2) objG3);
                // The latest interaction picks the elevation to animate to.
                f0.i_2 interaction = (f0.i_2) dr.r_2.b0(interactions);
                float target;
                // Pressed is checked first, then hovered, then focused; any other or missing
                // interaction falls back to the default elevation.
                if (interaction instanceof f0.m_2.b_2) {
                    target = elevation.pressedElevation;
                } else if (interaction instanceof f0.g_2) {
                    target = elevation.hoveredElevation;
                } else if (interaction instanceof f0.d_2) {
                    target = elevation.focusedElevation;
                } else {
                    target = elevation.defaultElevation;
                }
                Object objG4 = composerR.g();
                // The animatable is built once from the first target; later targets reach it only
                // through the ElevationAnimation effect keyed by target.
                if (objG4 == empty) {
                    objG4 = new z.c_2<>(new w3.f_2(target), z.t1_2.c, null, 12);
                    composerR.F(objG4);
                }
                z.c_2 animatable = (z.c_2) objG4;
                w3.f_2 targetKey = new w3.f_2(target);
                // For the enabled flag and elevation, a slot of 0 runs the check, 2 counts as
                // unchanged and 4 counts as changed, since (0^6)=6 exceeds 4 while (2^6)=4 and
                // (4^6)=2 do not.
                boolean effectChanged = composerR.m(animatable) | composerR.h(target)
                        | (((shifted & 14) ^ 6) > 4 && composerR.d(true) || (shifted & 6) == 4)
                        | (((shifted & 896) ^ 384) > 256 && composerR.L(elevation) || (shifted & 384) == 256)
                        | composerR.m(interaction);
                Object objG5 = composerR.g();
                if (effectChanged || objG5 == empty) {
                    objG5 = new ElevationAnimation(animatable, target, elevation, interaction, null);
                    composerR.F(objG5);
                }
                k1.t0_2.e(targetKey, composerR, (sr.p_2) objG5);
                elevationState = animatable.c;
                composerR.E();
                composerR.U(false);
            }
            // Surface's flags reuse Toggle's slots: onToggle's and the third slot stay in place,
            // shape's slot moves down two slots through shifted to line up with currentShape, and
            // 805306368 sets both bits of the content slot.
            TabPager.Surface(onToggle, semanticsModifier, true, currentShape, backgroundColor, contentColor,
                    elevationState != null ? ((w3.f_2) elevationState.x.getValue()).w : 0, interactionSource,
                    s1.i_2.b(7524271, new ToggleContent(contentColorState, shape, composableContent), composerR),
                    composerR, dirty & 14 | 805306368 | dirty & 896 | shifted & 7168 | dirty & 3670016, 0);
        }
        k1.o2_2 scope = composerR.W();
        // ToggleRestart is given the resolved elevation and currentShape together with the
        // original changed and defaults, so a rerun takes the same branches.
        if (scope != null) {
            scope.d = new ToggleRestart(onToggle, modifier, elevation, currentShape, toggleColors, shape,
                    composableContent, changed, defaults);
        }
    }

    // Calls Toggle with default values for the parameters whose bits are set in defaults.
    public static final void ToggleWithDefaults(sr.a_2 onToggle, Modifier modifier, ToggleColors toggleColors,
            h0.f1_2 shape, s1.h_2 composableContent, k1.m_2 state, int changed, int defaults) {
        // Elevation is always null and shape always comes from LocalShapes; passing defaults 0 and
        // clearing bit 0 and the sign bit of changed means none of Toggle's own default branches
        // runs, and a null elevation leaves the surface at 0.
        Toggle(onToggle, (defaults & 2) != 0 ? Modifier.Companion.b : modifier, null,
                ((Shapes) state.v(ShapesKt.LocalShapes)).defaultShape,
                (defaults & 128) != 0 ? ToggleDefaults.colors(0L, state, 7) : toggleColors,
                (defaults & 256) != 0 ? ToggleDefaults.ContentPadding : shape, composableContent, state,
                changed & 0x7ffffffe, 0);
    }
}
