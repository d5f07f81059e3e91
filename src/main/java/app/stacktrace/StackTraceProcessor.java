/*
 * Declares one operation that maps a stack frame array to a processed frame array.
 */
package app.stacktrace;

public interface StackTraceProcessor {
    StackTraceElement[] process(StackTraceElement[] arr);
}
