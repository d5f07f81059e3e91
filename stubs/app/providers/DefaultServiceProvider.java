// Stand-in for a shrunk SDK's one implementation of app.services.ServiceProvider.
package app.providers;

import app.services.ServiceProvider;

public final class DefaultServiceProvider implements ServiceProvider {
}
