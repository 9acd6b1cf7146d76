/*
 * Implements three callback interfaces, in which a does nothing and c returns its input unchanged,
 * and adds a static hash-mixing helper.
 */
package app.callbacks;

import com.revenuecat.purchases.PurchasesOrchestrator;

import java.util.List;

public final class PurchasesListener implements sb.l, f2.i_2, ii.a_2.a_3 {
   public static int mixHash(int seed, String text, int factor) {
      // For example, seed 1, text "a" with hash 97 and factor 31 give (97 + 1) * 31 = 3038; int
      // overflow wraps silently.
      return (text.hashCode() + seed) * factor;
   }

   @Override
   public void a(ii.b_2 arg) {
   }

   @Override
   public double c(double event) {
      return event;
   }

   @Override
   public void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List purchases) {
      PurchasesOrchestrator.Companion companion = (PurchasesOrchestrator.Companion)null;
      companion.a(billingResult, purchases);
   }
}
