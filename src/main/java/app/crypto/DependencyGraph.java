/*
 * An instance holds either the working state of a dependency graph or a single crypto object. The
 * no-argument constructor creates a pool, an edge map, a list and a set. The other constructors
 * store one Signature, Cipher, Mac or IdentityCredential and leave the remaining fields null.
 * visit casts cipherOrEdges to SimpleArrayMap, so it needs an instance from the no-argument
 * constructor.
 */
package app.crypto;

import android.security.identity.IdentityCredential;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.security.Signature;
import java.util.ArrayList;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class DependencyGraph {
  public final Object signatureOrPool;
  public final Object cipherOrEdges;
  public final Cloneable macOrList;
  public final Object credentialOrVisiting;

  public DependencyGraph() {
    signatureOrPool = new Pools.SimplePool<>(10);
    cipherOrEdges = new SimpleArrayMap<>();
    macOrList = new ArrayList<>();
    credentialOrVisiting = new HashSet<>();
  }

  public DependencyGraph(Signature sig) {
    signatureOrPool = sig;
    cipherOrEdges = null;
    macOrList = null;
    credentialOrVisiting = null;
  }

  public DependencyGraph(Cipher cipher) {
    signatureOrPool = null;
    cipherOrEdges = cipher;
    macOrList = null;
    credentialOrVisiting = null;
  }

  public DependencyGraph(Mac mac) {
    signatureOrPool = null;
    cipherOrEdges = null;
    macOrList = mac;
    credentialOrVisiting = null;
  }

  public DependencyGraph(IdentityCredential identityCredential) {
    signatureOrPool = null;
    cipherOrEdges = null;
    macOrList = null;
    credentialOrVisiting = identityCredential;
  }

  /**
   * Depth-first topological sort: arrayList is the finished order and hashSet the nodes on the
   * current path. With edges A->[B] and B->[C], visit(A) appends C, then B, then A. Meeting a node
   * that is still on the path throws.
   */
  public void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
    if (arrayList.contains(obj)) {
      return;
    }
    if (hashSet.contains(obj)) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }
    hashSet.add(obj);
    ArrayList arrayList2 = (ArrayList) ((SimpleArrayMap) cipherOrEdges).get(obj);
    if (arrayList2 != null) {
      int size = arrayList2.size();
      for (int i = 0; i < size; ++i) {
        visit(arrayList2.get(i), arrayList, hashSet);
      }
    }
    hashSet.remove(obj);
    arrayList.add(obj);
  }
}
