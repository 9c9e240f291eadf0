// Stand-in for the camera library's scoring owner of a descending-order comparator: a score per item.
package ranking;

public interface Scorer {
    int score(Object item);
}
