/*
 * Stand-in for the host framework's operation definition: an operation's uid, its name and its class.
 * It also does the host's part of running one: input ports are called in port order, then output
 * ports are read in port order.
 */
package es.uvigo.ei.aibench.core.operation;

import es.uvigo.ei.aibench.core.ParamSpec;
import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Port;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OperationDefinition<T> {

	private String id;
	private String name;
	private Class<T> operationClass;

	public OperationDefinition(String id, String name, Class<T> operationClass) {
		this.id = id;
		this.name = name;
		this.operationClass = operationClass;
	}

	public String getID() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Creates the operation and calls its input ports in port order, input i going to port i
	 */
	public T execute(Object... inputs) throws Exception {
		T op = this.operationClass.newInstance();
		List<Method> ports = this.getPorts(Direction.INPUT);
		for (int i = 0; i < ports.size(); i++)
			ports.get(i).invoke(op, inputs[i]);
		return op;
	}

	/**
	 * Same as execute, each input port taking the value of the parameter of its name
	 */
	public T execute(ParamSpec[] params) throws Exception {
		List<Method> ports = this.getPorts(Direction.INPUT);
		Object[] inputs = new Object[ports.size()];
		for (int i = 0; i < inputs.length; i++)
			for (ParamSpec p : params)
				if (p.getName().equals(ports.get(i).getAnnotation(Port.class).name()))
					inputs[i] = p.getValue();
		return this.execute(inputs);
	}

	/**
	 * The values of the operation's output ports, in port order
	 */
	public List<Object> getOutputs(T op) throws Exception {
		List<Object> outputs = new ArrayList<Object>();
		for (Method m : this.getPorts(Direction.OUTPUT))
			outputs.add(m.invoke(op));
		return outputs;
	}

	private List<Method> getPorts(Direction direction) {
		List<Method> ports = new ArrayList<Method>();
		for (Method m : this.operationClass.getMethods()) {
			Port port = m.getAnnotation(Port.class);
			if (port != null && port.direction() == direction)
				ports.add(m);
		}
		Collections.sort(ports, new Comparator<Method>() {
			public int compare(Method m1, Method m2) {
				return m1.getAnnotation(Port.class).order() - m2.getAnnotation(Port.class).order();
			}
		});
		return ports;
	}
}
