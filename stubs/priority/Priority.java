// Stand-in for the transport runtime's event priorities.
package priority;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
