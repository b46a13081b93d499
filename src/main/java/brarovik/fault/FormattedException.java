package brarovik.fault;

import brarovik.base.BaseException;

/**
 * A {@link BaseException} subclass whose constructor accept a formatted message.
 */
public class FormattedException extends BaseException
{

    /**
     * Create a new instance.
     * @param format - the exception message format specifier.
     * @param args - the format arguments.
     */
    public FormattedException(String format, Object... args)
    {
        super(String.format(format, args));
    }

}
