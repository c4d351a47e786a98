/*
 * Two int constants, named invisible and visible.
 */
package dolphin.tools;

public final class R$id {
    public static final int invisible = 2131623943;
    public static final int visible = 2131623944;
}
