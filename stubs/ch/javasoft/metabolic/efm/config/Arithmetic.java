/* Stand-in for the EFM library's arithmetic options. */
package ch.javasoft.metabolic.efm.config;

public enum Arithmetic {
	BigInteger;
}
