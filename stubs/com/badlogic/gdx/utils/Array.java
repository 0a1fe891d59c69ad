// Stand-in for the game engine's array (see README). Its iterator walks a snapshot, so items may be
// removed inside a for-each loop.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
	final ArrayList<T> items = new ArrayList<T>();
	/** size */
	public int b;

	/** add */
	public void a(T item) {
		items.add(item);
		b = items.size();
	}

	/** remove the first item equal to value, or the same object when identity is true */
	public boolean c(T value, boolean identity) {
		for (int i = 0; i < items.size(); i++) {
			T item = items.get(i);
			// With identity false, a null value matches nothing here; libGDX removes a null item
			// by identity.
			if (identity ? item == value : item != null && item.equals(value)) {
				items.remove(i);
				b = items.size();
				return true;
			}
		}
		return false;
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayList<T>(items).iterator();
	}
}
