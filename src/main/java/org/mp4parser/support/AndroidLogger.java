/*
 * Logger subclass bound to a name given at construction; each of the debug, warn and error hooks
 * combines the name, a colon and the message in a StringBuilder.
 */
package org.mp4parser.support;

public class AndroidLogger extends Logger
{
    String name;

    private static final String TAG = "isoparser";

    public AndroidLogger(String name)
    {
        this.name = name;
    }

    @Override
    public void logDebug(String message)
    {
        // String.valueOf turns a null name into "null".
        new StringBuilder(String.valueOf(name)).append(":").append(message);
    }

    @Override
    public void logWarn(String message)
    {
        new StringBuilder(String.valueOf(name)).append(":").append(message);
    }

    @Override
    public void logError(String message)
    {
        new StringBuilder(String.valueOf(name)).append(":").append(message);
    }
}
