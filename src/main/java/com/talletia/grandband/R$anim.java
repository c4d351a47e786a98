/*
 * Holds integer IDs of animation resources, which code passes to Android's animation loading
 * calls.
 */
package com.talletia.grandband;

public final class R$anim
{

    public static final int main_connect_anim = 0x7f040000;

    public static final int matta_0 = 0x7f040001;

    public static final int popwindow_enter = 0x7f040002;

    public static final int popwindow_out = 0x7f040003;
}
