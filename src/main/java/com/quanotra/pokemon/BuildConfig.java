package com.quanotra.pokemon;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
