package valtator.filters;

/**
 * General exception to catch and manipulate errors
 * during filtering analysis occurrences
 */
public class EFMFilteringException extends Exception{
    /**
     * Class Serialization ID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Default Constructor.
     */
    public EFMFilteringException(){
        // Carries neither a message nor a cause.
        super();
    }
    /**
     * Another Constructor.
     *  @param message The Exception message
     */
    public EFMFilteringException(String message){
        super(message);
    }
    /**
     * Another Constructor.
     *  @param cause The Exception cause for encapsulation
     */
    public EFMFilteringException(Throwable cause){
        super(cause);
    }
    /**
     * Another Constructor.
     *  @param e Exception to encapsulate
     */
    public EFMFilteringException(Exception e){
        // Java picks this overload over the Throwable one for any Exception argument. Both keep
        // the cause, and the message then becomes the cause's toString.
        super(e);
    }

}
