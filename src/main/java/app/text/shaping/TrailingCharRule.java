/*
 * A BaseCharRule with no added behaviour, built from one delimiter character.
 */
package app.text.shaping;

public final class TrailingCharRule extends BaseCharRule {
    public TrailingCharRule(char symbol) {
        super(symbol);
    }
}
