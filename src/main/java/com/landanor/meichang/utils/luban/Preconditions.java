/*
 * Returns the reference unchanged when it is non-null; otherwise throws NullPointerException with
 * String.valueOf(errorMessage), so a null message reads "null".
 */
package com.landanor.meichang.utils.luban;

import android.support.annotation.Nullable;

final class Preconditions {
    static <T> T requireNonNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
