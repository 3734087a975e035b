/* Stand-in for the host framework's parameter of an operation: a port name, its type and its value. */
package es.uvigo.ei.aibench.core;

public class ParamSpec {

	private String name;
	private Class<?> type;
	private Object value;

	public ParamSpec(String name, Class<?> type, Object value, Object source) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public Class<?> getType() {
		return this.type;
	}

	public Object getValue() {
		return this.value;
	}
}
