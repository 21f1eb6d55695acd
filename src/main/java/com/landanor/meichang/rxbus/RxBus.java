/*
 * Lazily creates one shared event Bus; synchronized so concurrent first calls get the same
 * instance.
 */
package com.landanor.meichang.rxbus;

import com.hwangjr.rxbus.Bus;

public class RxBus {
    private static Bus bus;

    public static synchronized Bus get() {
        if (bus == null) {
            bus = new Bus();
        }
        return bus;
    }
}
