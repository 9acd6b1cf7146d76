package app.state;

/**
 * Two shared singletons: a plain Object in a and one y_2 instance in b.
 */
public final class y_2 {
   public static final Object a = new Object();
   public static final y_2 b = new y_2();
}
