/* Stand-in for the EFM library's network compression methods, with the usual sets of them. */
package ch.javasoft.metabolic.compress;

public enum CompressionMethod {
	DeadEnd, Null, Combine, Duplicate, Recursive;

	public static final CompressionMethod[] NONE = {};
	public static final CompressionMethod[] ALL = values();
	public static final CompressionMethod[] STANDARD = { DeadEnd, Null, Combine, Duplicate };
	public static final CompressionMethod[] STANDARD_NO_DUPLICATE = { DeadEnd, Null, Combine };
	public static final CompressionMethod[] STANDARD_NO_COMBINE = { DeadEnd, Null, Duplicate };
	public static final CompressionMethod[] STANDARD_NO_NULL = { DeadEnd, Combine, Duplicate };
	public static final CompressionMethod[] STANDARD_NO_NULL_COMBINE = { DeadEnd, Duplicate };
}
