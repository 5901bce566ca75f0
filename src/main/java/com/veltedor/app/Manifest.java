package com.veltedor.app;

public final class Manifest {
    /**
     * Permission name strings. The app-defined ones use the com.veltedor.app prefix.
     */
    public static final class permission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
        public static final String SYNC_ADAPTER = "com.veltedor.app.permission.SYNC_ADAPTER";
        public static final String C2D_MESSAGE = "com.veltedor.app.permission.C2D_MESSAGE";

    }

}
