// Stand-in for an SDK ad size (sizing.AdSize).
package sizing;

public class AdSize {
    public int width;
    public int height;
}
