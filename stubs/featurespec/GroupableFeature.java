// Stand-in for the camera library's GroupableFeature: a named feature.
package featurespec;

public class GroupableFeature {
    public final String name;

    public GroupableFeature(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
