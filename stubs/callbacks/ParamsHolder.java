// Stand-in for an ad SDK's holder of fetched parameters.
package callbacks;

public class ParamsHolder {
    public Object params;
}
