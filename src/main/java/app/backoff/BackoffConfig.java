package app.backoff;

import app.hashing.HashMixer;

/**
 * Has no fields, so all instances compare equal and share one hash, matching the fixed values
 * toString reports.
 */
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
    int hash = HashMixer.mix(HashMixer.mix(Long.hashCode(8L) * 31, 31, 500L), 31, 10000L);
    return Float.hashCode(1.5F) + hash;
  }

  @Override
  public String toString() {
    return "BackoffConfig(attempts=8, min=500, max=10000, scalar=1.5)";
  }

  /**
   * The argument is ignored and builds the same value as the no-argument constructor.
   */
  public BackoffConfig(int ignored) {}
}
