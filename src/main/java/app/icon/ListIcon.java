/*
 * Immutable pair of an icon name and an int resource id, with value equality over both fields.
 */
package app.icon;

public final class ListIcon {
	public final String name;
	public final int res;

	public ListIcon(String name, int res) {
		this.name = name;
		this.res = res;
	}

	public final boolean equals(Object obj) {
		boolean same;
		if (this == obj) {
			return true;
		}
		if (obj instanceof ListIcon) {
			ListIcon listIcon = (ListIcon) obj;
			if (this.name.equals(listIcon.name) && this.res == listIcon.res) {
				same = true;
			} else {
				same = false;
			}
			if (same) {
				return true;
			}
		}
		return false;
	}

	public final int hashCode() {
		// Hashes the same two fields that equals compares, so equal icons hash equally; a null
		// name throws here and in equals.
		return Integer.hashCode(this.res) + this.name.hashCode() * 31;
	}

	public final String toString() {
		return new StringBuilder("ListIcon(name=").append(this.name).append(", res=").append(this.res).append(")").toString();
	}
}
