// Stand-in for the dependency-injection factory interface (a provider).
package provider;

public interface ValueProvider extends inject.DependencyProvider {
}
