package com.zenbeza.quranmahmodhosary;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
