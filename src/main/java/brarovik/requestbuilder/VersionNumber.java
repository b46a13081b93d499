package brarovik.requestbuilder;

/**
 * A dotted version such as "8.0.2", ordered part by part as numbers; a missing part counts as 0
 * and only the leading digits of a part count ("2-beta" is 2).
 */
public class VersionNumber implements Comparable<VersionNumber> {

    private final int[] parts;

    public VersionNumber(final String version) {
        String[] tokens = version.trim().split("\\.");
        parts = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            int end = 0;
            while (end < tokens[i].length() && Character.isDigit(tokens[i].charAt(end))) {
                end++;
            }
            parts[i] = end == 0 ? 0 : Integer.parseInt(tokens[i].substring(0, end));
        }
    }

    @Override
    public int compareTo(final VersionNumber other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }
}
