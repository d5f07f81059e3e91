// Stand-in for a shrunk SDK's service interface (app.services.ServiceProvider) that DialogBuilderUtils.providerIterator lists.
package app.services;

public interface ServiceProvider {
}
