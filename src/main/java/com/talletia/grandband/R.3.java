package com.talletia.grandband;

/** 资源。
 */
public final class R
{
}
