/*
 * Static regex checks for the register form; each one returns false for null and needs the whole
 * string to match.
 */
package com.ixdevia.iwan2.module.userinfo;

import java.util.regex.Pattern;

/**
 * The register form's rules: an account of 4 to 20 letters, digits or _, a password of 6 to 16
 * letters or digits, an e-mail address.
 */
class FieldValidator {

    /**
     * matches() tests the whole string, so "ab_c" passes but "abc" (too short) or "ab c" fails.
     */
    private static final Pattern USERNAME = Pattern.compile( "[A-Za-z0-9_]{4,20}" );
    private static final Pattern PASSWORD = Pattern.compile( "[A-Za-z0-9]{6,16}" );
    private static final Pattern EMAIL = Pattern.compile( "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+" );

    static boolean isValidUsername( String username ) {
        return username != null && USERNAME.matcher( username ).matches();
    }

    static boolean isValidPassword( String password ) {
        return password != null && PASSWORD.matcher( password ).matches();
    }

    static boolean isValidEmail( String email ) {
        return email != null && EMAIL.matcher( email ).matches();
    }
}
