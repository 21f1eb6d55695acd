// Stand-in for hwangjr RxBus (com.hwangjr.rxbus): marks a one-argument public method that Bus calls, on the main thread, for each posted event of its parameter's type.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
