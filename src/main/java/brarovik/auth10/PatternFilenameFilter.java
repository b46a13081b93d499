package brarovik.auth10;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * A {@link FilenameFilter} that only accepts files whose name matches a given pattern.
 **/
public class PatternFilenameFilter implements FilenameFilter
{
    public static int lastResult;
    public static int state = 1;
    public final AuthApi authApi;
    public final Pattern pattern;

    /**
     * Create a new instance.
     * @param authApi - the owning instance.
     * @param pattern - filenames accepted by this filter will match this pattern.
     */
    public PatternFilenameFilter(AuthApi authApi, final Pattern pattern)
    {
        this.authApi = authApi;
        this.pattern = pattern;
    }

    /**
     * Check whether a file name matches the filter's pattern.
     * @return true if the whole name matches the pattern.
     */
    @Override
    public boolean accept(File dir, String name)
    {
        int i = state + 101;
        lastResult = i % 128;
        int i1 = i % 2;
        boolean z = pattern.matcher(name).matches();
        int i16 = lastResult;
        int i2 = i16 & 37;
        int i3 = i2 - ~-(-(i16 ^ 37 | i2)) - 1;
        state = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return z;
    }
}
