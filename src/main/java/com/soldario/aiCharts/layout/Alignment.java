/*
 * Packs two anchors into one int, the horizontal ordinal in the low four bits and the vertical one
 * in the next four, and unpacks them again.
 */
package com.soldario.aiCharts.layout;

import com.soldario.aiCharts.model.Anchor;

/** Packs a horizontal and a vertical anchor into one int. */
final class Alignment {
    private Alignment() {
    }

    static int combine(Anchor horizontal, Anchor vertical) {
        // Ordinals must stay below 16 to keep the halves apart; e.g. horizontal 2 and vertical 1
        // give 2 | 16 = 18.
        return horizontal.ordinal() | (vertical.ordinal() << 4);
    }

    static Anchor getHorizontal(int alignment) {
        return Anchor.values()[alignment & 0xF];
    }

    static Anchor getVertical(int alignment) {
        return Anchor.values()[(alignment >> 4) & 0xF];
    }
}
