/*
 * Empty implementation, used as the shared provider default instance.
 */
package app.media;

public final class DefaultFactory implements DefaultFactoryProvider {
}
