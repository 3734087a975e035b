/* Stand-in for the host framework's clipboard entry: an id, a name and the data it holds. */
package es.uvigo.ei.aibench.core.clipboard;

public class ClipboardItem {

	private static int lastID = 0;

	private String id;
	private String name;
	private Object data;

	public ClipboardItem(Object data, String name) {
		this.id = String.valueOf(++lastID);
		this.name = name;
		this.data = data;
	}

	public String getID() {
		return this.id;
	}

	public Object getUserData() {
		return this.data;
	}

	public String toString() {
		return this.name;
	}
}
