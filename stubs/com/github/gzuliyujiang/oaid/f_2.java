// Stands in for the OAID library's result callback (its obfuscated name is kept): OAID found, or the error.
package com.github.gzuliyujiang.oaid;

public interface f_2 {

    /** The OAID was read. */
    void a(String oaid);

    /** No OAID could be read. */
    void a(Exception error);
}
