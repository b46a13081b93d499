package brarovik.annotations2;

public class RegexConstants {

	@Type("RegExp")
    public static final String PROBABLE_DOMAIN = "";
	
	@Type("RegExp")
	public static final String IPv4Pattern = "";
    
	@Type("RegExp")
	public static final String StreamHeuristicA = "";
    
	@Type("RegExp")
	public static final String StreamHeuristicB = "";
	
	@Type("RegExp")
	public static final String LosslessHeuristic = "";
	
	@Type("RegExp")
	public static final String LossyHeuristic = "";
	
	@Type("RegExp")
	public static final String FlashHeuristic = "";

}
