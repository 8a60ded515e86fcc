/*
 * Orders objects by their own compareTo; a first argument that is not Comparable throws
 * ClassCastException.
 */
package app.persistent;

import java.util.Comparator;

public final class NaturalComparator implements Comparator {
    public static final NaturalComparator INSTANCE = new NaturalComparator();

    @Override
    public final int compare(Object a, Object b) {
        return ((Comparable) a).compareTo((Comparable) b);
    }
}
