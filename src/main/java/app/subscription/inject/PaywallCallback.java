/*
 * A single callback type whose behavior is chosen by kind, with first and second holding the
 * objects each branch needs. Kind 0 takes a PurchasesError, logs it with the placement string from
 * first and finishes the PaywallActivity in second. Kind 1 takes an Integer offset and forwards
 * it, with derived positions, to the u_2 in second. Other kinds take an h3.c_2 and update the text
 * state of the z0.e_2 in first.
 */
package app.subscription.inject;

import app.logging.AppLogger;

import app.ui.compose.o0_2;

import app.compose.k0_2;

import com.revenuecat.purchases.PurchasesError;

import cr.f0_2;

import h3.c1_2;

import java.util.List;

import app.grid.d0_2;
import app.grid.u_2;
import app.grid.v_2;

import n3.n0_2;

import pro.listy.subscription.PaywallActivity;

import q0.o1_2;

import ru.q_2;

/**
 * Callback whose work depends on kind: 0 logs an offerings error and closes
 * the paywall, 1 maps an offset, any other kind inserts text.
 */
public final class PaywallCallback implements sr.l {
    public final int kind;
    public final Object first, second;

    public PaywallCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = true;
        switch (this.kind) {
            case 0:
                String errorMessage = ((PurchasesError) obj).getMessage();
                AppLogger.Companion.error(k0_2.f(new StringBuilder("Error fetching offerings for placement: "),
                        (String) this.first, " - ", errorMessage));
                ((PaywallActivity) this.second).finish();
                return f0_2.a;
            case 1:
                // The offset is first mapped through state.e, and the mapped value feeds both
                // state.a and the final Y call.
                int intValue = (Integer) obj;
                d0_2 state = (v_2) this.first;
                int offsetToMapping = state.e.e(intValue);
                long adjustedPosition = state.a(0, offsetToMapping);
                u_2 textClassifierHolder = (u_2) this.second;

                return textClassifierHolder.Y(intValue, adjustedPosition, 0, offsetToMapping, textClassifierHolder.d);
            default:
                h3.c_2 layoutResultHolder = (h3.c_2) obj;
                z0.e_2 composeView = (z0.e_2) this.first;
                // When B is false nothing changes and FALSE is returned; every other path returns
                // TRUE.
                if (!composeView.B) {
                    return Boolean.FALSE;
                }
                n0_2 backend = composeView.A.e;
                // With a backend, both commands are applied to the current state through d.b, and
                // the result goes to both backend.a and the v callback.
                if (backend != null) {
                    List<n3.j_2> commands = bt.f_2.q(new n3.j_2[]{
                            new n3.l(), new n3.b_2(layoutResultHolder, 1)
                    });
                    o1_2 textInputSession = composeView.A;
                    n3.f0_2 inputState = textInputSession.d.b(commands);

                    backend.a(null, inputState);
                    textInputSession.v.invoke(inputState);
                } else {
                    n3.f0_2 value = composeView.z;
                    String originalText = value.a.x;
                    int i = c1_2.c;
                    // value.b packs two ints, and its high 32 bits and low 32 bits are passed as
                    // the range.
                    String originalSelectedText = q_2.Z(
                            originalText, (int) (value.b >> 32), (int) (value.b & 4294967295L), layoutResultHolder
                    ).toString();
                    int start = (int) (composeView.z.b >> 32);
                    // end is start plus the length of x: with start 3 and an x of length 4, o0_2.b
                    // receives 7 for both arguments.
                    int end = layoutResultHolder.x.length() + start;
                    long selection = o0_2.b(end, end);
                    composeView.A.v.invoke(new n3.f0_2(originalSelectedText, selection, 4));
                }
                return Boolean.valueOf(z);
        }
    }
}
