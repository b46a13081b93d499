/*
 * Holds String constants that IntelliJ's @Language("RegExp") marks, so the IDE highlights and
 * checks their text as regular expressions. Being static final compile-time constants, their
 * values are inlined into every class that reads them.
 */
package brarovik.annotations2;

import org.intellij.lang.annotations.Language;

public class RegexConstants {

	@Language("RegExp")
    public static final String PROBABLE_DOMAIN = "";
	
	@Language("RegExp")
	public static final String IPv4Pattern = "";
    
	@Language("RegExp")
	public static final String StreamHeuristicA = "";
    
	@Language("RegExp")
	public static final String StreamHeuristicB = "";
	
	@Language("RegExp")
	public static final String LosslessHeuristic = "";
	
	@Language("RegExp")
	public static final String LossyHeuristic = "";
	
	@Language("RegExp")
	public static final String FlashHeuristic = "";

}
