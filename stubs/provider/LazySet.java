// Stand-in for the component framework's lazy set: providers are queued until the set is built.
package provider;

import inject.Provider;

import java.util.HashSet;
import java.util.Set;

public final class LazySet {
    public final Set<Provider> providers = new HashSet<>();
    public Set<Object> actualSet;
}
