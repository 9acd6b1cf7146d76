package app.util.linkedmap;

import java.util.HashMap;

/**
 * A {@link NodeChain} that looks nodes up through a {@link HashMap} index.
 *
 * <p>Removing a key through {@link #removeKey} also drops it from the index.
 *
 * @param <K> the type of keys maintained by this map.
 * @param <V> the type of values contained in this map.
 */
public final class IndexedNodeMap<K, V> extends NodeChain<K, V> {

	/**
	 * findNode answers only from this map, so a node not entered here is never found.
	 */
	public final HashMap<K, Node<K, V>> index = new HashMap<>();

	@Override
	public final Node<K, V> findNode(final K key) {
		// O(1) amortized via HashMap.
		return this.index.get(key);
	}

	@Override
	public final V removeKey(final K key) {
		// The chain unlinks first because its lookup goes through this index, so the entry must
		// still be present then.
		final V value = super.removeKey(key);
		this.index.remove(key);
		return value;
	}
}
