package app.biometric;

import app.compat.BaseSink;

/**
 * The default client callback used when none has been set. All behaviour comes from BaseSink.
 */
public final class ExposureSink extends BaseSink {
}
