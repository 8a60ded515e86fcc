/*
 * Sorted map held as a tree of PersistentNode values ordered by one Comparator. Lookups walk down
 * from root through findNode. Each change builds a new root, rebalances it and wraps it in a new
 * map instead of changing this map's final fields.
 */
package app.persistent;

import java.util.Comparator;
import java.util.Iterator;

import keys.EntryKey;
import traversal.NodeVisitor;

public final class PersistentSortedMap extends PersistentMap {
    public final PersistentNode root;
    public final Comparator comparator;

    public PersistentSortedMap(PersistentNode root, Comparator comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    @Override
    public final boolean containsKey(Object key) {
        return findNode(key) != null;
    }

    @Override
    public final Object get(EntryKey key) {
        PersistentNode node = findNode(key);
        if (node == null) {
            return null;
        }
        return node.getValue();
    }

    @Override
    public final Comparator getComparator() {
        return comparator;
    }

    @Override
    public final boolean isEmpty() {
        return root.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new PersistentNodeIterator(root, comparator);
    }

    @Override
    public final void forEach(NodeVisitor visitor) {
        root.forEach(visitor);
    }

    @Override
    public final PersistentMap putAll(EntryKey key, Iterable values) {
        PersistentNode root = this.root;
        Comparator comparator = this.comparator;
        // insertAll must return a BalancedNode or this cast throws ClassCastException; the new
        // tree is rebalanced before it is wrapped.
        BalancedNode balancedNode = (BalancedNode) root.insertAll(key, values, comparator);
        BalancedNode rebalance = balancedNode.copyRebalanced(2, null, null);
        return new PersistentSortedMap(rebalance, comparator);
    }

    @Override
    public final PersistentMap remove(EntryKey key) {
        // An absent key returns this same map, so no tree is rebuilt.
        if (!containsKey(key)) {
            return this;
        }
        PersistentNode root = this.root;
        Comparator comparator = this.comparator;
        PersistentNode remove = root.remove(key, comparator);
        PersistentNode rebalance = remove.rebalance(2, null, null);
        return new PersistentSortedMap(rebalance, comparator);
    }

    // Walks down the tree comparing keys until a match or an empty node is reached.
    public final PersistentNode findNode(Object obj) {
        PersistentNode persistentNode = this.root;
        while (!persistentNode.isEmpty()) {
            // The searched key goes first, so a comparator such as NaturalComparator casts that
            // key to Comparable; a negative result steps left, a positive one right.
            int compare = this.comparator.compare(obj, persistentNode.getKey());
            if (compare < 0) {
                persistentNode = persistentNode.left();
            } else if (compare == 0) {
                return persistentNode;
            } else {
                persistentNode = persistentNode.right();
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return root.size();
    }
}
