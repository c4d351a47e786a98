/*
 * Holds integer IDs of boolean resources; a caller gets each true or false value by passing one of
 * these IDs to Resources.getBoolean.
 */
package com.talletia.grandband;

public final class R$bool
{

    /**
     * Entry 1 under type index 0x0b. Entry 0 is the next declaration, so declaration order and
     * value order differ here.
     */
    public static final int abs__action_bar_embed_tabs = 0x7f0b0001;

    public static final int abs__action_bar_expanded_action_views_exclusive = 0x7f0b0000;

    public static final int abs__config_actionMenuItemAllCaps = 0x7f0b0004;

    public static final int abs__config_allowActionMenuItemTextWithIcon = 0x7f0b0002;

    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 0x7f0b0005;

    public static final int abs__split_action_bar_is_narrow = 0x7f0b0003;
}
