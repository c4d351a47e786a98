package dolphin.tools;

public final class R {}
