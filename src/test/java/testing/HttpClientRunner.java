package testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.server.StandInServers;

/**
 * The one Robolectric runner: the Apache client and the stand-in servers load outside the
 * sandbox (so HTTPS works and one set of servers serves every sandbox), and the servers start
 * before any app is created. System.exit from app code throws instead of ending the run.
 */
public class HttpClientRunner extends RobolectricTestRunner {

    public HttpClientRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ExitGuard.install();
        try {
            StandInServers.start();
        } catch (Exception e) {
            // A server start failure becomes one initialization error for the class instead of a
            // failure in each test.
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from Robolectric's own configuration, so its defaults stay and only these
        // exclusions are added.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("standin.server.")
                // equals() ignores packagesToNotAcquire: this entry keeps the sandbox apart from plain-runner ones
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
