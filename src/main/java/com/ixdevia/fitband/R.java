package com.ixdevia.fitband;

import com.talletia.grandband.R$anim;
import com.talletia.grandband.R$array;
import com.talletia.grandband.R$attr;
import com.talletia.grandband.R$bool;
import com.talletia.grandband.R$color;
import com.talletia.grandband.R$dimen;
import com.talletia.grandband.R$drawable;
import com.talletia.grandband.R$id;
import com.talletia.grandband.R$integer;
import com.talletia.grandband.R$styleable;
import com.talletia.grandband.R$xml;

public final class R {
    public static final R$anim anim = new R$anim();
    public static final R$array array = new R$array();
    public static final R$attr attr = new R$attr();
    public static final R$bool bool = new R$bool();
    public static final R$color color = new R$color();
    public static final R$dimen dimen = new R$dimen();
    public static final R$drawable drawable = new R$drawable();
    public static final R$id id = new R$id();
    public static final R$integer integer = new R$integer();
    public static final com.talletia.grandband.R.layout layout = new com.talletia.grandband.R.layout();
    public static final com.talletia.grandband.R.raw raw = new com.talletia.grandband.R.raw();
    public static final com.talletia.grandband.R.string string = new com.talletia.grandband.R.string();
    public static final com.talletia.grandband.R.style style = new com.talletia.grandband.R.style();
    public static final R$xml xml = new R$xml();
    public static final R$styleable styleable = new R$styleable();
}
