/* Stand-in for the host framework's receiver of an input dialog's parameters. */
package es.uvigo.ei.aibench.workbench;

import es.uvigo.ei.aibench.core.ParamSpec;

public interface ParamsReceiver {

	void paramsIntroduced(ParamSpec[] params);
}
