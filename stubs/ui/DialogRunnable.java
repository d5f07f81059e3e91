// Stand-in for an ad SDK's runnable type (only held, never called).
package ui;

public class DialogRunnable {
}
