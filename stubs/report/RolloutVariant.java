// Stand-in for the crash-report SDK's rollout variant value.
package report;

public final class RolloutVariant {
}
