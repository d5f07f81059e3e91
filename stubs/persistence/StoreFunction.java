// Stand-in for the event-transport SDK's store function (on a database or cursor).
package persistence;

public interface StoreFunction {
    Object apply(Object input);
}
