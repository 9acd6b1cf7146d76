/*
 * Walks a trie of nested arrays forward and backward, keeping path as the chain of arrays from the
 * root buffer in path[0] down to the current leaf in path[depth - 1]. The constructor builds the
 * whole chain once; next and previous then read from the leaf and let alignPath refill only the
 * lower levels through fillPath.
 */
package collections.immutable.trie

import app.compose.q_2
import java.util.NoSuchElementException
import collections.immutable.trie.a_2

class TrieIterator<out E>(buffer: Array<Any?>, currentIndex: Int, size: Int, leadingIteratorSkip: Int) :
  a_2<E>(currentIndex, size) {
  var depth: Int = leadingIteratorSkip
  lateinit var path: Array<Any?>
  var atRootEnd = false

  init {
    path = arrayOfNulls<Any?>(depth)
    atRootEnd = currentIndex == size
    path[0] = buffer
    // At the end there is no element at currentIndex, so the path is built for the last element
    // instead.
    fillPath(currentIndex - if (atRootEnd) 1 else 0, 1)
  }

  @Suppress("UNCHECKED_CAST")
  fun currentElement(): E {
    val leaf = path[depth - 1] as Array<E>
    // the lowest 5 bits of the index select the slot in the leaf
    return leaf[w and 0x1f]
  }

  fun fillPath(index: Int, fromLevel: Int) {
    // each trie level consumes 5 bits of the index
    var shift = (depth - fromLevel) * 5
    for (i in fromLevel until depth) {
      val currentArray = path[i - 1] as Array<Any?>
      path[i] = currentArray[q_2.r(index, shift)]
      shift -= 5
    }
  }

  fun alignPath(head: Int) {
    var numEqualBits = 0
    while (q_2.r(w, numEqualBits) == head) {
      numEqualBits += 5
    }
    if (numEqualBits > 0) {
      // Example: with depth 3, 10 matching bits give 3 - 1 - 2 = 0, so fillPath refills levels 1
      // and 2, while 5 bits refill only the leaf.
      val leadingEqualLevels = depth - 1 - (numEqualBits / 5)
      fillPath(w, leadingEqualLevels + 1)
    }
  }

  override fun next(): E {
    if (!hasNext()) throw NoSuchElementException()

    val value = currentElement()
    // On reaching the end the path is not realigned, so it still points at the last leaf for a
    // following previous.
    if (++w == x) {
      atRootEnd = true
      return value
    }
    alignPath(0)
    return value
  }

  override fun previous(): E {
    if (!hasPrevious()) throw NoSuchElementException()

    w--
    if (atRootEnd) {
      atRootEnd = false
      return currentElement()
    }
    alignPath(31)
    return currentElement()
  }
}
