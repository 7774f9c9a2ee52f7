package shark;

import java.util.List;

/**
 * Implementations compare two string lists and expose an int code.
 */
public interface Validator {
    boolean compare(List<String> s1, List<String> s2);
    int getCode();
}
