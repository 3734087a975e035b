/* Stand-in for the host framework's input dialog of an operation. */
package es.uvigo.ei.aibench.workbench;

import es.uvigo.ei.aibench.core.operation.OperationDefinition;

public interface InputGUI {

	void init(ParamsReceiver receiver, OperationDefinition<?> operation);

	void onValidationError(Throwable error);

	void finish();
}
