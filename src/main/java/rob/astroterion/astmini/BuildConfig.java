package rob.astroterion.astmini;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
