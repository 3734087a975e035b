/* Stand-in for the model library's flux distribution: a value for each reaction id. */
package metabolic.simulation.components;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

public class FluxValueMap extends IndexedHashMap<String, Double> {

	private static final long serialVersionUID = 1L;

	public void setValue(String reactionId, Double value) {
		this.put(reactionId, value);
	}

	public Double getValue(String reactionId) {
		return this.get(reactionId);
	}
}
