package com.landanor.meichang.utils.luban;

import java.io.File;

/**
 * Receives compression results: the output file on success, or a Throwable on error.
 */
public interface OnCompressListener {

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    void onSuccess(File file);

    /**
     * Fired when an error occurred, override to handle in your own code
     */
    void onError(Throwable e);

    void onStart();
}
