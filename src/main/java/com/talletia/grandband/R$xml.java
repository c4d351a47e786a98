package com.talletia.grandband;

public final class R$xml {
}
