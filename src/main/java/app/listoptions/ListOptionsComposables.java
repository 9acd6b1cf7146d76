package app.listoptions;

/**
 * Holds one shared s1.h_2, built once at class load from 2062172050, false and a
 * ListOptionsComposableLambda.
 */
public final class ListOptionsComposables {
   public static final s1.h_2 composableLambda;

   static {
      ListOptionsComposableLambda lambda = new ListOptionsComposableLambda();
      composableLambda = new s1.h_2(2062172050, false, lambda);
   }
}
