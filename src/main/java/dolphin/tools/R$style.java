/*
 * Nine int constants, one for each NumberProgressBar style variant, such as Default or Relax_Blue,
 * kept in one final class so callers refer to a style by name rather than by value.
 */
package dolphin.tools;

public final class R$style {
    public static final int NumberProgressBar_Beauty_Red = 2131361878;
    public static final int NumberProgressBar_Default = 2131361879;
    public static final int NumberProgressBar_Fix_Download = 2131361880;
    public static final int NumberProgressBar_Funny_Orange = 2131361881;
    public static final int NumberProgressBar_Grace_Yellow = 2131361882;
    public static final int NumberProgressBar_Passing_Green = 2131361883;
    public static final int NumberProgressBar_Relax_Blue = 2131361884;
    public static final int NumberProgressBar_Twinkle_Night = 2131361885;
    public static final int NumberProgressBar_Warning_Red = 2131361886;
}
