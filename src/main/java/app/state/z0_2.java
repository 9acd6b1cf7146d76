package app.state;

/**
 * Mutable b and c values kept alongside a fixed o2_2 in a.
 */
public final class z0_2 {
   public final o2_2 a;
   public int b;
   public Object c;

   public z0_2(o2_2 a, int b, Object c) {
      this.a = a;
      this.b = b;
      this.c = c;
   }
}
