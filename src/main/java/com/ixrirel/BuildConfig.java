package com.ixrirel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
