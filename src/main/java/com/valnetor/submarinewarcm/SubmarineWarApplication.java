/*
 * Loads the native megjb library when the application process starts, before any activity runs.
 */
package com.valnetor.submarinewarcm;

import android.app.Application;

public class SubmarineWarApplication extends Application {
	
    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
    }
}
