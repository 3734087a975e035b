package valtator.enums;

/**
 * Method to determine the adjacent elementary modes to a certain EFM
 *  during Elementary Modes calculation
 */
public enum EAdjacencyMethod {
    /**
     * Pattern tree, log-log variant
     */
    PATTERN_TREE_LOG_LOG,
    /**
     * Uses the minimum number of zeros
     */
    PATTERN_TREE_MIN_ZEROS;
}
