/*
 * Groups attribute constants from R$attr into three int arrays, each paired with index constants
 * that give each attribute's position in its array. An index constant is valid only for its own
 * array: ProgressBar_trackWidth is 2 because trackWidth is the third element of ProgressBar.
 */
package dolphin.tools;

public final class R$styleable {

    /**
     * The element order here fixes the indices below, so inserting or reordering elements without
     * renumbering them makes each index name the wrong attribute.
     */
    public static final int[] ProgressBar = {
        R$attr.progressBarProgress, R$attr.maxProgress, R$attr.trackWidth, R$attr.haloRadius,
        R$attr.progressBarFillColor, R$attr.progressBarBgColor, R$attr.progressBarBg, R$attr.progressBarFill
    };

    public static final int ProgressBar_progressBarProgress = 0;
    public static final int ProgressBar_maxProgress = 1;
    public static final int ProgressBar_trackWidth = 2;
    public static final int ProgressBar_haloRadius = 3;
    public static final int ProgressBar_progressBarFillColor = 4;
    public static final int ProgressBar_progressBarBgColor = 5;
    public static final int ProgressBar_progressBarBg = 6;
    public static final int ProgressBar_progressBarFill = 7;

    /**
     * Positions 0 and 1 hold progress and max, and the other eight follow in the order of the
     * NumberProgressBar_ indices below, ending with progress_text_visibility at 9.
     */
    public static final int[] NumberProgressBar = {
            R$attr.progress, R$attr.max,
            R$attr.progress_unreached_color, R$attr.progress_reached_color,
            R$attr.progress_reached_bar_height, R$attr.progress_unreached_bar_height,
            R$attr.progress_text_size, R$attr.progress_text_color,
            R$attr.progress_text_offset, R$attr.progress_text_visibility
    };

    public static final int NumberProgressBar_progress = 0;
    public static final int NumberProgressBar_max = 1;
    public static final int NumberProgressBar_progress_unreached_color = 2;
    public static final int NumberProgressBar_progress_reached_color = 3;
    public static final int NumberProgressBar_progress_reached_bar_height = 4;
    public static final int NumberProgressBar_progress_unreached_bar_height = 5;
    public static final int NumberProgressBar_progress_text_size = 6;
    public static final int NumberProgressBar_progress_text_color = 7;
    public static final int NumberProgressBar_progress_text_offset = 8;
    public static final int NumberProgressBar_progress_text_visibility = 9;

    /**
     * A one-element array whose only index is 0.
     */
    public static final int[] Themes = { R$attr.numberProgressBarStyle };
    public static final int  Themes_numberProgressBarStyle = 0;
}
