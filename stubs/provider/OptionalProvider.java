// Stand-in for the component framework's optional provider: empty until a provider is set, then hands it on.
package provider;

import inject.DeferredHandler;
import inject.Provider;

public final class OptionalProvider {
    public static final Provider EMPTY_PROVIDER = () -> null;

    public DeferredHandler handler;
    public volatile Provider delegate = EMPTY_PROVIDER;

    public OptionalProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
