package com.landanor.meichang;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

import standin.StandIn;

/**
 * Runs the app's tests under Robolectric against the stand-in servers (stubs/server, package
 * standin): they start once per JVM before the first test, and their classes load outside the
 * sandbox, so every test class sees the same servers and store. StandIn.reset() puts the store
 * back to its seed. Each test starts the app as a new process would, without the statics an earlier
 * test left in the shared sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandIn.start();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        ReflectionHelpers.setStaticField(loader.loadClass("org.litepal.LitePal"), "database", null);
        ReflectionHelpers.setStaticField(loader.loadClass("com.landanor.meichang.utils.LocationManager"), "instance", null);
        ReflectionHelpers.setStaticField(loader.loadClass("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(loader.loadClass("android.support.v4.content.FileProvider"), "sCache").clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin")
                .build();
    }
}
