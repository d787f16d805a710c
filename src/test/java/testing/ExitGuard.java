/*
 * Installed once per JVM; checkPermission lets every request through except an exitVM one from a
 * thread whose stack holds no Maven Surefire frame.
 */
package testing;

import java.security.Permission;

/**
 * Turns System.exit from app code into a SecurityException, so a confirmed quit or a crash
 * report can run in a test; the test runner's own exit still goes through.
 */
@SuppressWarnings("removal")
public final class ExitGuard extends SecurityManager {

    public static synchronized void install() {
        // A runner is built per test class; this check keeps later ones from replacing the
        // installed guard.
        if (!(System.getSecurityManager() instanceof ExitGuard)) {
            System.setSecurityManager(new ExitGuard());
        }
    }

    @Override
    public void checkPermission(Permission permission) {
        // Runtime exit asks for "exitVM." plus the status, hence the prefix test; other
        // permissions pass because super is never called.
        if (permission.getName().startsWith("exitVM") && !runnerExit()) {
            throw new SecurityException("System.exit blocked in tests");
        }
    }

    @Override
    public void checkPermission(Permission permission, Object context) {
        checkPermission(permission);
    }

    private static boolean runnerExit() {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (frame.getClassName().startsWith("org.apache.maven.surefire")) {
                return true;
            }
        }
        return false;
    }
}
