/* Stand-in for the host application's error for a result put into a list of the wrong kind. */
package optflux.core.datatypes.project;

public class InvalidElementListException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidElementListException(String message) {
		super(message);
	}
}
