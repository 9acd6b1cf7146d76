package app.util.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A doubly linked sequence of key-value nodes whose iterators survive removals.
 *
 * <p>Iterators implement {@link RemovalListener} and register themselves in a
 * {@link java.util.WeakHashMap} when created; they are called back whenever a node
 * is unlinked, and the GC cleans up abandoned ones.
 *
 * @param <K> the type of keys contained in nodes.
 * @param <V> the type of values contained in nodes.
 */
public class NodeChain<K, V> implements Iterable<Map.Entry<K, V>> {

	/**
	 * Equality and hash use both key and value, so a null key or value throws in equals or
	 * hashCode.
	 */
	public static final class Node<K, V> implements Map.Entry<K, V> {

		/**
		 * The previous node in the ordered sequence.
		 */
		public Node<K, V> previous;

		/**
		 * The next node in the ordered sequence.
		 */
		public Node<K, V> next;

		public final K key;
		public final V value;

		public Node(final K key, final V value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public final K getKey() {
			return this.key;
		}

		@Override
		public final V getValue() {
			return this.value;
		}

		@Override
		public final boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}

			if (!(obj instanceof final Node node)) {
				return false;
			}

			return this.key.equals(node.key) &&
						   this.value.equals(node.value);
		}

		@Override
		public final int hashCode() {
			return this.key.hashCode() ^
						   this.value.hashCode();
		}

		@Override
		public final String toString() {
			return this.key + "=" + this.value;
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * This is an immutable {@code java.util.Map.Entry} view; mutation is disabled.
		 */
		@Override
		public final V setValue(final V value) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}
	}

	/**
	 * Notified with the node still linked, so implementations may follow its previous and next
	 * links.
	 */
	public abstract static class RemovalListener<K, V> {

		/**
		 * Called by {@link #removeKey} before the node is unlinked.
		 */
		public abstract void onRemove(Node<K, V> node);
	}

	/**
	 * Walks from cursorNode to endNode inclusive; retreatEnd and advance fix the direction, so
	 * removals can be handled for either order.
	 */
	public abstract static class BidirectionalIterator<K, V> extends RemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {

		public BidirectionalIterator(final Node<K, V> cursorNode, final Node<K, V> endNode) {
			this.endNode = endNode;
			this.cursorNode = cursorNode;
		}

		public abstract Node<K, V> retreatEnd(Node<K, V> node);

		public abstract Node<K, V> advance(Node<K, V> node);

		@Override
		public final void onRemove(final Node<K, V> node) {
			// Removing the only remaining node in range ends iteration at once.
			if (this.endNode == node && node == this.cursorNode) {
				this.cursorNode = null;
				this.endNode = null;
			}

			// The end steps back toward the cursor so the range never ends on an unlinked node.
			if (this.endNode == node) {
				this.endNode = this.retreatEnd(this.endNode);
			}

			// Uses the already adjusted end; if the removed cursor was the last node, iteration
			// stops.
			if (this.cursorNode == node) {
				this.cursorNode = (this.cursorNode != this.endNode && this.endNode != null) ?
										  this.advance(this.cursorNode) : null;
			}
		}

		public Node<K, V> endNode;

		public Node<K, V> cursorNode;

		@Override
		public final boolean hasNext() {
			return this.cursorNode != null;
		}

		@Override
		public final Node<K, V> next() {
			final Node<K, V> node = this.cursorNode;
			// Returning endNode ends the walk; a null endNode means the range was empty.
			this.cursorNode = (this.cursorNode != this.endNode && this.endNode != null) ?
									  this.advance(node) : null;

			//noinspection DataFlowIssue
			return node;
		}
	}

	/**
	 * Runs head to tail, so the end retreats through previous links.
	 */
	public static final class AscendingIterator<K, V> extends BidirectionalIterator<K, V> {

		@Override
		public final Node<K, V> retreatEnd(final Node<K, V> node) {
			return node.previous;
		}

		@Override
		public final Node<K, V> advance(final Node<K, V> node) {
			return node.next;
		}

		public AscendingIterator(final Node<K, V> cursorNode, final Node<K, V> endNode) {
			super(cursorNode, endNode);
		}
	}

	/**
	 * Runs tail to head, so the end retreats through next links.
	 */
	public static final class DescendingIterator<K, V> extends BidirectionalIterator<K, V> {

		@Override
		public final Node<K, V> retreatEnd(final Node<K, V> node) {
			return node.next;
		}

		@Override
		public final Node<K, V> advance(final Node<K, V> node) {
			return node.previous;
		}

		public DescendingIterator(final Node<K, V> cursorNode, final Node<K, V> endNode) {
			super(cursorNode, endNode);
		}
	}

	/**
	 * Follows the current links from head on each step instead of a fixed end node.
	 */
	public final class SnapshotIterator extends RemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {

		/**
		 * Whether iteration has not started yet.
		 */
		public boolean atStart = true;

		/**
		 * The position of the last node returned.
		 */
		public Node<K, V> current;

		@Override
		public final void onRemove(final Node<K, V> node) {
			// Back up the cursor when the node under it disappears:
			// stepping back re-lands us on a surviving node.
			if (node == this.current) {
				// Removing the first node returns to the start state, so the next call yields the
				// new head.
				this.atStart = (this.current = this.current.previous) == null;
			}
		}

		@Override
		public final boolean hasNext() {
			return this.atStart ? NodeChain.this.head != null : this.current != null && this.current.next != null;
		}

		@Override
		public final Node<K, V> next() {
			if (this.atStart) {
				this.atStart = false;
				this.current = NodeChain.this.head;
			} else {
				// Once current is null, further calls keep returning null.
				this.current = this.current != null ? this.current.next : null;
			}

			return this.current;
		}
	}

	/**
	 * Registered iterators receive {@link RemovalListener#onRemove} callbacks
	 * when a node is unlinked. Keys are weakly referenced; abandoned iterators
	 * are reclaimed automatically by the GC.
	 */
	public final WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

	/**
	 * The first node in the ordered sequence.
	 * {@code null} if the chain is empty.
	 */
	public Node<K, V> head;

	/**
	 * The last node in the ordered sequence.
	 * {@code null} if the chain is empty.
	 */
	public Node<K, V> tail;

	/**
	 * The number of nodes in the chain.
	 */
	public int size = 0;

	/**
	 * Removes the node with the given key from the ordered sequence, if present.
	 *
	 * @param key the key of the node to remove.
	 * @return the value of the removed node, or {@code null} if not found.
	 */
	public V removeKey(final K key) {
		final Node<K, V> node = this.findNode(key);

		if (node == null) {
			return null;
		}

		// Size drops before listeners run, so they already see the reduced count.
		this.size--;

		// Notify iterators before unlinking, so they can step off
		// this node while its links are still intact.
		if (!this.iterators.isEmpty()) {
			// onRemove implementations here only touch iterator fields, leaving the map unchanged
			// during this loop.
			for (final RemovalListener<K, V> l : this.iterators.keySet()) {
				l.onRemove(node);
			}
		}

		// Unlink the node from the linked list.
		final Node<K, V> previous = node.previous;

		if (previous != null) {
			previous.next = node.next;
		} else {
			this.head = node.next;
		}

		final Node<K, V> next = node.next;

		if (next != null) {
			next.previous = node.previous;
		} else {
			this.tail = node.previous;
		}

		// The detached node keeps no links into the chain.
		node.next = null;
		node.previous = null;

		return node.value;
	}

	/**
	 * Finds the node with the given key in the ordered sequence, if present.
	 *
	 * <p>Subclasses may override with an efficient lookup (e.g., a {@link java.util.HashMap}
	 * index). The default implementation performs a linear O(n) scan.
	 *
	 * @param key the key to look up.
	 * @return the node with the given key, or {@code null} if not found.
	 */
	public Node<K, V> findNode(final K key) {
		// Linear scan; a node with a null key would throw here.
		for (Node<K, V> node = this.head; node != null; node = node.next) {
			if (node.key.equals(key)) {
				return node;
			}
		}

		return null;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof final NodeChain chain)) {
			return false;
		}

		// Different sizes cannot match, which skips the element walk.
		if (this.size != chain.size) {
			return false;
		}

		// Each iterator call also registers a listener in the weak map.
		final Iterator<Map.Entry<K, V>> i1 = this.iterator(), i2 = chain.iterator();

		//noinspection WhileLoopReplaceableByForEach
		while (i1.hasNext() && i2.hasNext()) {
			final Map.Entry<K, V> e1 = i1.next();
			final Object e2 = i2.next();

			if ((e1 == null && e2 != null) || (e1 != null && !e1.equals(e2))) {
				return false;
			}
		}

		// Both sides must run out together; equality depends on order.
		return !i1.hasNext() && !i2.hasNext();
	}

	@Override
	public final int hashCode() {
		// A plain sum ignores order, so chains with the same entries in another order share a hash
		// but are not equal.
		int result = 0;

		for (final Map.Entry<K, V> node : this) {
			result += node.hashCode();
		}

		return result;
	}

	@Override
	public final Iterator<Map.Entry<K, V>> iterator() {
		final AscendingIterator<K, V> iterator = new AscendingIterator<>(this.head, this.tail);
		// Registered so removals during iteration move its cursor; the weak key drops it once
		// unreachable.
		this.iterators.put(iterator, false);
		return iterator;
	}

	@Override
	public final String toString() {
		final StringBuilder result = new StringBuilder("[");

		for (final Iterator<Map.Entry<K, V>> iterator = this.iterator(); iterator.hasNext(); ) {
			final Map.Entry<K, V> node = iterator.next();

			result.append(node.toString());

			if (iterator.hasNext()) {
				result.append(", ");
			}
		}

		return result.append("]").toString();
	}
}
