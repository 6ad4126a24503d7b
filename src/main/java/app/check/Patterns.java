/*
 * Publishes a fixed set of compiled patterns from PatternDefaults under local names, and offers a
 * validity check. The letters do not line up. A and B match, but from C onward the local names lag
 * behind the source names (C takes F, Q takes W), and isValid uses PATTERN_U, which has no public
 * alias here. All matching goes through RegexHelper.matches.
 */
package app.check;

import java.util.regex.Pattern;

import app.text.RegexHelper;

public class Patterns {
    public static final Pattern PATTERN_A = PatternDefaults.PATTERN_A;
    public static final Pattern PATTERN_B = PatternDefaults.PATTERN_B;
    /**
     * Starting here the source letter is ahead of the local one: C through P map to F through S,
     * skipping D and E.
     */
    public static final Pattern PATTERN_C = PatternDefaults.PATTERN_F;
    public static final Pattern PATTERN_D = PatternDefaults.PATTERN_G;
    public static final Pattern PATTERN_E = PatternDefaults.PATTERN_H;
    public static final Pattern PATTERN_F = PatternDefaults.PATTERN_I;
    public static final Pattern PATTERN_G = PatternDefaults.PATTERN_J;
    public static final Pattern PATTERN_H = PatternDefaults.PATTERN_K;
    public static final Pattern PATTERN_I = PatternDefaults.PATTERN_L;
    public static final Pattern PATTERN_J = PatternDefaults.PATTERN_M;
    public static final Pattern PATTERN_K = PatternDefaults.PATTERN_N;
    public static final Pattern PATTERN_L = PatternDefaults.PATTERN_O;
    public static final Pattern PATTERN_M = PatternDefaults.PATTERN_P;
    public static final Pattern PATTERN_N = PatternDefaults.PATTERN_Q;
    public static final Pattern PATTERN_O = PatternDefaults.PATTERN_R;
    public static final Pattern PATTERN_P = PatternDefaults.PATTERN_S;
    public static final Pattern PATTERN_Q = PatternDefaults.PATTERN_W;

    public static boolean isValid(CharSequence string) {
        return matches(PatternDefaults.PATTERN_U, string);
    }

    public static boolean matches(Pattern pattern, CharSequence value) {
        return RegexHelper.matches(pattern, value);
    }
}
