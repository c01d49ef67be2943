package com.obmedex.gui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
