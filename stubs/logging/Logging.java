// Stand-in for the transport runtime's log tags.
package logging;

public final class Logging {
    private Logging() {
    }

    public static String getTag(String name) {
        // The tag is never shortened here, even past Android's 23-character limit before API 26.
        return "TRuntime." + name;
    }
}
