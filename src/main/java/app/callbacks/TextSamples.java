/*
 * Holds the sample strings that TextLayoutCache measures: ten H characters, and two such runs
 * separated by a newline.
 */
package app.callbacks;

public final class TextSamples {
   public static final String sampleText = kotlin.text.StringsKt.repeat("H", 10);
   public static final String sampleTwoLines = TextSamples.sampleText + '\n' + TextSamples.sampleText;
}
