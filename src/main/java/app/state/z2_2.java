package app.state;

/**
 * Interface of three no-argument void methods: b, c and f.
 */
public interface z2_2 {
   void b();

   void c();

   void f();
}
