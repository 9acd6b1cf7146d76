package app.callbacks;

public final class TextSamples {
   public static final String sampleText = ru.o_2.D(10, "H");
   /**
    * Two copies are joined by a newline, so subtracting the one-copy measurement leaves the
    * per-line spacing.
    */
   public static final String sampleTwoLines = StringConcat.concat('\n', TextSamples.sampleText, TextSamples.sampleText);
}
