// Stand-in for hwangjr RxBus (com.hwangjr.rxbus): an event bus; post(event) calls every registered object's @Subscribe method whose parameter type is the event's class, on the main thread.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bus {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Each registered object with its @Subscribe methods. */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public synchronized void register(Object object) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // The thread and tags that a @Subscribe can name in the library are not read here.
                // Every matching method runs on the main thread, and events match by class alone.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(object, methods);
    }

    public synchronized void unregister(Object object) {
        subscribers.remove(object);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Map.Entry<Object, Method>> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getParameterTypes()[0] == event.getClass()) {
                        targets.add(new AbstractMap.SimpleEntry<>(entry.getKey(), method));
                    }
                }
            }
        }
        for (Map.Entry<Object, Method> target : targets) {
            try {
                target.getValue().invoke(target.getKey(), event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
