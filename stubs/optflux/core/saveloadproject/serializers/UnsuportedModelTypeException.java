/* Stand-in for the host application's error for a saved model of an unknown type. */
package optflux.core.saveloadproject.serializers;

public class UnsuportedModelTypeException extends Exception {

	private static final long serialVersionUID = 1L;
}
