/*
 * Value type whose identity is fixed: any two instances are equal, every instance has the same
 * constant hash, and each prints 8 attempts, 500 min, 10000 max and scalar 1.5.
 */
package app.backoff;

public final class BackoffConfig {
  public BackoffConfig() {}

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof BackoffConfig) {
        if (Float.compare(1.5F, 1.5F) == 0) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = ((Long.hashCode(8L) * 31 + Long.hashCode(500L)) * 31 + Long.hashCode(10000L)) * 31;
    return Float.hashCode(1.5F) + hash;
  }

  @Override
  public String toString() {
    return "BackoffConfig(attempts=8, min=500, max=10000, scalar=1.5)";
  }

  /**
   * The int argument is not stored, so this builds the same object as the no-argument constructor.
   */
  public BackoffConfig(int ignored) {}
}
