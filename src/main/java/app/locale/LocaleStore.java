/*
 * Three untyped slots are reinterpreted by kind, and each method assumes the slot types of its own
 * kind. Kind 2 sorts nodes into three TaggedHolder sets by NodeState. Kind 1 keeps a linked list
 * of named values, appended by addEntry and printed by toString. Other kinds cache a
 * LocaleSnapshot of the default locales.
 */
package app.locale;

import android.os.LocaleList;

import androidx.compose.ui.node.e_2;
import androidx.lifecycle.z0_2;

import app.config.ConfigProvider;
import app.errors.UnmatchedBranchException;
import app.lambdas.TaggedHolder;
import app.nodes.NodeSet;
import app.nodes.NodeState;

import java.util.ArrayList;
import java.util.Arrays;

// The meaning of the slots depends on kind: 0 caches the default locales,
// 1 collects name/value entries for toString, 2 tracks nodes in three sets.
public final class LocaleStore {
  public final int kind;
  public Object tertiary;
  public Object primary;
  public Object secondary;

  /**
   * Kind 2 gets three empty sets; any other kind gets only a z0_2 in tertiary, which
   * getCachedLocales locks on.
   */
  public LocaleStore(int kind) {
    this.kind = kind;
    switch (kind) {
      case 2:
        primary = new TaggedHolder(6);
        secondary = new TaggedHolder(6);
        tertiary = new TaggedHolder(6);
        return;
      default:
        tertiary = new z0_2(9);
        return;
    }
  }

  /**
   * secondary stays on the empty head node, while tertiary follows the tail that addEntry extends.
   */
  public LocaleStore(String name) {
    kind = 1;
    tertiary = secondary = new ConfigProvider();
    this.primary = name;
  }

  /**
   * Ordinal 0 adds the node to primary and tertiary, and 1 adds it to secondary and tertiary. For
   * 2 and 3, a set node.C sends the node only to tertiary; otherwise 2 adds it to primary and 3 to
   * secondary. Any other ordinal throws UnmatchedBranchException.
   */
  public void addNode(e_2 node, NodeState state) {
    int ordinal = state.ordinal();
    TaggedHolder first = (TaggedHolder) this.primary;
    TaggedHolder third = (TaggedHolder) this.tertiary;
    if (ordinal != 0) {
      TaggedHolder second = (TaggedHolder) this.secondary;
      if (ordinal != 1) {
        if (ordinal != 2) {
          if (ordinal != 3) {
            throw new UnmatchedBranchException();
          }
          if (node.C != null) {
            third.add(node);
            return;
          }
          second.add(node);
          return;
        }
        if (node.C != null) {
          third.add(node);
          return;
        }
        first.add(node);
        return;
      }
      second.add(node);
      third.add(node);
      return;
    }
    first.add(node);
    third.add(node);
  }

  /**
   * True only if node.C is non-null and primary or secondary holds the node; tertiary is not
   * checked.
   */
  public boolean containsWithRoot(e_2 node) {
    boolean noRoot = node.C == null;
    boolean contained = ((NodeSet) ((TaggedHolder) primary).items).contains(node)
        || ((NodeSet) ((TaggedHolder) secondary).items).contains(node);
    return !noRoot && contained;
  }

  /**
   * Rebuilds only when no snapshot exists or getDefault returns a different LocaleList instance,
   * compared by reference. The check and both slot writes share the tertiary lock.
   */
  public LocaleSnapshot getCachedLocales() {
    LocaleList defaultList = LocaleList.getDefault();
    LocaleSnapshot localeSnapshot;
    synchronized ((z0_2) tertiary) {
      localeSnapshot = (LocaleSnapshot) this.secondary;
      if (localeSnapshot == null || defaultList != (LocaleList) primary) {
        int size = defaultList.size();
        ArrayList<LocaleItem> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
          arrayList.add(new LocaleItem(defaultList.get(i)));
        }
        LocaleSnapshot created = new LocaleSnapshot(arrayList);
        this.primary = defaultList;
        this.secondary = created;
        return created;
      }
    }
    return localeSnapshot;
  }

  public boolean containsEntries() {
    return !(((NodeSet) ((TaggedHolder) primary).items).isEmpty()
        && ((NodeSet) ((TaggedHolder) tertiary).items).isEmpty()
        && ((NodeSet) ((TaggedHolder) secondary).items).isEmpty());
  }

  public void addEntry(Object value, String name) {
    ConfigProvider node = new ConfigProvider();
    ((ConfigProvider) tertiary).next = node;
    tertiary = node;
    node.value = value;
    node.name = name;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 1:
        {
          StringBuilder sb = new StringBuilder(32);
          sb.append((String) this.primary);
          sb.append('{');
          ConfigProvider node = (ConfigProvider) ((ConfigProvider) this.secondary).next;
          String prefix = "";
          while (node != null) {
            Object value = node.value;
            sb.append(prefix);
            String name = (String) node.name;
            if (name != null) {
              sb.append(name);
              sb.append('=');
            }
            // Arrays go through deepToString inside a wrapper, and then the outer brackets are
            // cut, so int[]{1,2} prints as [1, 2].
            if (value != null && value.getClass().isArray()) {
              String objectGroup =
                  Arrays.deepToString(new Object[] {value});
              sb.append(objectGroup, 1, objectGroup.length() - 1);
            } else {
              sb.append(value);
            }
            node = (ConfigProvider) node.next;
            prefix = ", ";
          }
          return sb.append('}').toString();
        }
      default:
        return super.toString();
    }
  }
}
