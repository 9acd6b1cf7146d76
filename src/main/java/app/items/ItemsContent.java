/*
 * Acts as a two-argument lambda that, when invoked with a composer and a changed value, chooses
 * one of three calls by the kind fixed at construction and passes its first and second objects,
 * cast to that call's parameter types, along with the composer.
 */
package app.items;

import androidx.compose.ui.Modifier;
import cr.f0_2;
import app.state.m_2;
import importer.ui.n_2;
import sr.p_2;

public final class ItemsContent implements p_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ItemsContent(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Kind 0 goes to a7.b_2.g, kind 1 to n_2.g with a Modifier.Companion and content, and any
        // other kind to v0.n_2.a; every branch returns f0_2.a.
        switch (this.kind) {
            case 0: {
                int changed = c3.e_2.m(1);
                a7.b_2.g((sr.a_2) this.first, (sr.a_2) this.second, composer, changed);
                return f0_2.a;
            }
            case 1: {
                int changed = c3.e_2.m(49);
                s1.h_2 content = (s1.h_2) this.second;
                n_2.g((Modifier.Companion) this.first, content, composer, changed);
                return f0_2.a;
            }
            default: {
                int changed = c3.e_2.m(1);
                v0.n_2.a((t0.g_2) this.first, (t0.c_2) this.second, composer, changed);
                return f0_2.a;
            }
        }
    }
}
