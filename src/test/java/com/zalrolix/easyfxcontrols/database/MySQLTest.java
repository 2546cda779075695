/*
 * Checks that MySQL.enc gives a text unlike its input and unlike another input's result, which
 * Crypto.decrypt turns back. It also checks that executeSQL refuses to run with no database
 * chosen, and that decrypting text not made by enc fails with a CryptoException.
 */
package com.zalrolix.easyfxcontrols.database;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MySQLTest {

    @Test
    void encGivesATextThatCryptoDecryptsBack() {
        String secret = MySQL.enc("secret");
        assertNotEquals("secret", secret);
        assertNotEquals(MySQL.enc("other"), secret);
        assertEquals("secret", Crypto.decrypt(secret));
    }

    @Test
    void executeSqlWithNoDatabaseChosenFailsWithAnError() {
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> MySQL.executeSQL("DELETE FROM t"));
        assertEquals("No database specified", failure.getMessage());
    }

    @Test
    void aTextNotEncryptedHereFailsWithCryptoException() {
        // What is thrown is a RuntimeException carrying the CryptoException as its cause, not the
        // CryptoException itself.
        RuntimeException failure = assertThrows(RuntimeException.class, () -> Crypto.decrypt("not encrypted"));
        assertInstanceOf(CryptoException.class, failure.getCause());
    }
}
