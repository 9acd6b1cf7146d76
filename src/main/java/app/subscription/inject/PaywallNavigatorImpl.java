/*
 * Opens PaywallActivity with an explicit Intent from the given context, carrying options.value
 * under the "source" extra; a null options fails with NullPointerException before anything starts.
 */
package app.subscription.inject;

import android.content.Context;
import android.content.Intent;

import pro.listy.subscription.PaywallActivity;
import pro.listy.subscription.PaywallSource;

public final class PaywallNavigatorImpl implements PaywallNavigator {

    public PaywallNavigatorImpl() {}

    @Override
    public final void launch(Context context, PaywallSource options) {
        Intent intent = new Intent(context, PaywallActivity.class);
        intent.putExtra("source", options.value);
        context.startActivity(intent);
    }
}
