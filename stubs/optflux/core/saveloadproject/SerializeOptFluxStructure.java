/*
 * Stand-in for the host application's saved structure: named fields, each held in the contained map
 * under a uid of its own, written to and read from a file by Java serialization.
 */
package optflux.core.saveloadproject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SerializeOptFluxStructure implements Serializable {

	private static final long serialVersionUID = 1L;

	/* uid of each field by field name */
	private Map<String, String> uids = new HashMap<String, String>();
	/* value of each field by uid */
	private Map<String, Object> contained = new HashMap<String, Object>();

	public static SerializeOptFluxStructure createEmptyStructure() {
		return new SerializeOptFluxStructure();
	}

	public void putContainedField(String key, Object value) {
		String uid = UUID.randomUUID().toString();
		this.uids.put(key, uid);
		this.contained.put(uid, value);
	}

	public String getUID(String key) {
		return this.uids.get(key);
	}

	public Map<String, Object> getContained() {
		return this.contained;
	}

	public static void saveSerializedStructure(String file, SerializeOptFluxStructure ss) throws IOException {
		new File(file).getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(ss);
		} finally {
			out.close();
		}
	}

	public static SerializeOptFluxStructure loadStructure(String file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return (SerializeOptFluxStructure) in.readObject();
		} finally {
			in.close();
		}
	}
}
