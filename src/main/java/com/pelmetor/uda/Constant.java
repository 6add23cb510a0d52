package com.pelmetor.uda;

public interface Constant {    
    /** Key for path in configure file */
    public static final String KEY_PATH = "_path";
    /**
     * Callers use it as a plain int, so renumbering it changes every place that reads it.
     */
    public static final int PLATFORM_ANDROID = 2;

    public static final String KEY_PUSH_STATUS = "push_status";
}
