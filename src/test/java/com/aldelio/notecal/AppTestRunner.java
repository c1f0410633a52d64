/*
 * Robolectric runner that gives every test method a sandbox and class loader of its own, so static
 * singletons start fresh in each test.
 */
package com.aldelio.notecal;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, as a process of its own: the app keeps its singletons
 * (preferences, database) in static fields that live as long as the process.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The excluded name "Class#method" matches no real class; its only effect is to make each
        // method's configuration unequal to the others, so a sandbox built for one method is never
        // reused for another.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }
}
