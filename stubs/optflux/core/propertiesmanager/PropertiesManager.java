/* Stand-in for the host application's settings, holding the host's defaults. */
package optflux.core.propertiesmanager;

import java.util.HashMap;
import java.util.Map;

public class PropertiesManager {

	private static PropertiesManager manager = new PropertiesManager();

	private Map<String, Object> properties = new HashMap<String, Object>();

	private PropertiesManager() {
		// Decimals shown for a double
		this.properties.put("Default.DoublePrec", 4);
	}

	public static PropertiesManager getPManager() {
		return manager;
	}

	public Object getProperty(String key) {
		return this.properties.get(key);
	}
}
