package app.state;

/**
 * Snapshot mutation policy that treats two values as equivalent only when they are the same
 * reference, so an equal but distinct object still counts as a change.
 */
public final class ReferentialEqualityPolicy implements androidx.compose.runtime.SnapshotMutationPolicy<Object> {
   /**
    * Shared instance; the class has no state.
    */
   public static final ReferentialEqualityPolicy a = new ReferentialEqualityPolicy();

   @Override
   public final boolean equivalent(Object first, Object second) {
      boolean same;
      if (first == second) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final String toString() {
      return "ReferentialEqualityPolicy";
   }
}
