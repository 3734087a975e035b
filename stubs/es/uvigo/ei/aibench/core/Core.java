/* Stand-in for the host framework's core: the clipboard and the enabled state of operations. */
package es.uvigo.ei.aibench.core;

import es.uvigo.ei.aibench.core.clipboard.Clipboard;

import java.util.HashSet;
import java.util.Set;

public class Core {

	private static Core instance = new Core();

	private Clipboard clipboard = new Clipboard();
	/* Uids of the enabled operations */
	private Set<String> enabled = new HashSet<String>();

	public static Core getInstance() {
		return instance;
	}

	public Clipboard getClipboard() {
		return this.clipboard;
	}

	public void enableOperation(String uid) {
		this.enabled.add(uid);
	}

	public void disableOperation(String uid) {
		this.enabled.remove(uid);
	}

	public boolean isOperationEnabled(String uid) {
		return this.enabled.contains(uid);
	}
}
