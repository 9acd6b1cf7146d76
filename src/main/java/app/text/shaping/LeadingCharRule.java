/*
 * A BaseCharRule with no added behaviour, built from one delimiter character.
 */
package app.text.shaping;

public final class LeadingCharRule extends BaseCharRule {
    public LeadingCharRule(char symbol) {
        super(symbol);
    }
}
