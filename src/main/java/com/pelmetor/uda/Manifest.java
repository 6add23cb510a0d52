package com.pelmetor.uda;

/**
 * wrapper for some Constant that can only defined in Manifest.xml
 */
public final class Manifest {
	
    public static final class permission {
        /**
         * Must match the permission name declared in the manifest exactly, since Android compares
         * permission names as whole strings.
         */
        public static final String uda="getui.permission.GetuiService.com.pelmetor.uda";
        
    }
    
}
