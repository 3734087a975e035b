package valtator.enums;

/**
 * Compression method used for calculating Elementary Flux Modes
 *
 */
public enum ECompressionMethod {
    /**
     * All the methods are used
     */
    ALL,
    /**
     * No method is used
     */
    NONE,
    /**
     * Standard method
     */
    STANDARD,
    /**
     * Standard method without duplicate efm compression
     */
    STANDARD_NO_DUPLICATE,
    /**
     * Standard method without combining efm compression
     */
    STANDARD_NO_COMBINE,
    /**
     * Standard method without null compression
     */
    STANDARD_NO_NULL,
    /**
     * Standard method without null compression and combining Efms
     */
    STANDARD_NO_NULL_COMBINE;
}
