/*
 * Static helpers that report a fixed login type, the billing SDK's music flag as 1 or 0, and the
 * installed package's version code and name. The version lookups read the package manager of the
 * activity stored in SubmarineWarCM.submarineWar and fall back to a default when the lookup fails.
 */
package com.valnetor.submarineWar;

import android.content.pm.PackageManager;

import cn.cmgame.billing.api.GameInterface;

import com.valnetor.submarinewarcm.SubmarineWarCM;

public class Const {
    public static int getLoginType() {
        return 10;
    }

	public static int getIsMusicIsEnable() {
		return GameInterface.isMusicEnabled() ? 1 : 0; 
	}
	
    /**
     * Reads versionCode from the running package's info and returns 0 if the lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode() {
        int code = 0;
        try {
            // SubmarineWarCM.submarineWar is assigned in that activity's onCreate, so call this
            // only after the activity exists.
            PackageManager manager = SubmarineWarCM.submarineWar.getPackageManager();
            String packageName = SubmarineWarCM.getContext().getPackageName();
            code = manager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default
        }
        return code;
    }
	
    public static String getVersionName() {
        // Stays "1.0" if any exception is thrown during the lookup.
        String name ="1.0";
        try {
            PackageManager manager = SubmarineWarCM.submarineWar.getPackageManager();
            String packageName = SubmarineWarCM.getContext().getPackageName();
            name = manager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // keep the default
        }
        return name;
    }
}
