// Stand-in for the transport runtime's backend registry type (passed through, never called).
package config;

public interface BackendRegistry {
}
