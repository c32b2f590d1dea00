package host;

import java.security.Permission;

/**
 * Turns the game's System.exit into an Exit thrown, so that Play can say the game ended instead of
 * its JVM ending. It lies outside the game's package, which Robolectric instruments.
 */
public final class ExitGuard extends SecurityManager {
    public static final class Exit extends SecurityException {
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new Exit();
    }
}
