// Stand-in for the maker's JCE library (com.qq.taf.jce): thrown when a stream does not hold what a struct reads.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
