/*
 * Exposes a single shared DefaultFactory instance as a constant.
 */
package app.media;

public interface DefaultFactoryProvider {
    public static final DefaultFactory DEFAULT = new DefaultFactory();
}
