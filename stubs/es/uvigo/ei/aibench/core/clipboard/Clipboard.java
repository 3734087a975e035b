/* Stand-in for the host framework's clipboard: keeps its items in the order they were put and tells its listeners. */
package es.uvigo.ei.aibench.core.clipboard;

import java.util.ArrayList;
import java.util.List;

public class Clipboard {

	private List<ClipboardItem> items = new ArrayList<ClipboardItem>();
	private List<ClipboardListener> listeners = new ArrayList<ClipboardListener>();

	public ClipboardItem putItem(Object data, String name) {
		ClipboardItem item = new ClipboardItem(data, name);
		this.items.add(item);
		for (ClipboardListener l : new ArrayList<ClipboardListener>(this.listeners))
			l.elementAdded(item);
		return item;
	}

	public void removeItem(ClipboardItem item) {
		if (this.items.remove(item))
			for (ClipboardListener l : new ArrayList<ClipboardListener>(this.listeners))
				l.elementRemoved(item);
	}

	public List<ClipboardItem> getItems() {
		return new ArrayList<ClipboardItem>(this.items);
	}

	/**
	 * The items whose data is an instance of c, in the order they were put
	 */
	public List<ClipboardItem> getItemsByClass(Class<?> c) {
		List<ClipboardItem> res = new ArrayList<ClipboardItem>();
		for (ClipboardItem item : this.items)
			if (c.isInstance(item.getUserData()))
				res.add(item);
		return res;
	}

	public void addClipboardListener(ClipboardListener l) {
		this.listeners.add(l);
	}
}
