// Stand-in for an ad SDK's ad unit type (only held, never called).
package ui;

public class AdUnit {
}
