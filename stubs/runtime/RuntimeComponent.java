// Stand-in for the transport runtime class whose name the scheduler's logger takes.
package runtime;

public final class RuntimeComponent {
}
