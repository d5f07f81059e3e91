package common;

/**
 * Marks a value that carries its position in a list (IndexedValue).
 */
public interface IndexedKey {
}
