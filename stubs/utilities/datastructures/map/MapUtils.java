/* Stand-in for the utility library's map helpers. */
package utilities.datastructures.map;

import java.util.Map;

public class MapUtils {

	public static void prettyPrint(Map<?, ?> map, String prefix) {
		for (Map.Entry<?, ?> entry : map.entrySet())
			System.out.println(prefix + entry.getKey() + " = " + entry.getValue());
	}
}
