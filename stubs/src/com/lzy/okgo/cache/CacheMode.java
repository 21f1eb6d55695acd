// Stand-in for OkGo 2.x (com.lzy.okgo): the cache mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** The cached body, if any, goes to onCacheSuccess first; then the request runs and refreshes the cache. */
    FIRST_CACHE_THEN_REQUEST
}
