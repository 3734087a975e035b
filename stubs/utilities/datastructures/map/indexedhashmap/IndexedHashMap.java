/* Stand-in for the utility library's indexed map: a HashMap that keeps its keys in insertion order. */
package utilities.datastructures.map.indexedhashmap;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class IndexedHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	public K getKeyAt(int index) {
		Iterator<K> keys = this.keySet().iterator();
		for (int i = 0; i < index; i++)
			keys.next();
		return keys.next();
	}

	public V getValueAt(int index) {
		return this.get(this.getKeyAt(index));
	}
}
