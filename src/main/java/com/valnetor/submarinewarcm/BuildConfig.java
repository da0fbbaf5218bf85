package com.valnetor.submarinewarcm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
