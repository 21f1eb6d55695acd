/*
 * Holds the Glide cache path: Utils.getCacheDir() plus "/glide", computed at class load.
 */
package com.landanor.meichang.utils.glide;

import com.landanor.meichang.utils.Utils;

public class MyGlideModule {

    public static final String GLIDE_CACHE_DIRS = Utils.getCacheDir() + "/glide";
}
