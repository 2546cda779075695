package com.zalrolix.easyfxcontrols.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Static helper holding one shared connection and statement; SQL failures reach callers as a
 * RuntimeException wrapping the SQLException.
 */
public class MySQL {
	
	// Do not use the master string in other classes
	private static final String masterString = "hT65tL46JgW7HJ6UaEY40rU43TVL7TfiX0ZHytZgZGBg2MHI-0c7_Jh1ZPIPpzuf4HNJH5H2YQTh\n" +
            "O9nzlMpAAxTGdp7Znk5d8G8eOkXhp4r-9fgEPAUU5IRZ8EhwNpfA1ieCJxAgFaYFYlrYQ6hnBUbl\n" +
            "JJxcNXFmhQNMqaxWRAY8SSMnHTdE3urTy68ZFOeIS48xXzz0fKo";
	
	/**
	 * Last database named by any getConnection, getConn or setDatabase call; open() and the lazy
	 * reconnects below reuse it. Empty means none chosen yet.
	 */
	private static String connDatabase = "";
	private static Connection conn;
	private static Statement stmt;

	/*-----------------------------------------------------------------------------------*
	 *  DATABASE CONNECTION STRING.  DO NOT HARD-CODE THE HOSTNAME
	 *------------------------------------------------------------------------------------*/
	public static Connection getConnection(String database) {

		connDatabase = database;
		
		// Line breaks are stripped because the stored text is wrapped across lines; the decrypted
		// fields are separated by U+F8FF.
		String dc = Crypto.decrypt(masterString).replaceAll("\\n", "");
		
		String[] parts = dc.split("\uf8ff");

		// Field 2 is the default host. Fewer than five fields throws
		// ArrayIndexOutOfBoundsException, which is not caught here.
		String sqlHostName = parts[2];

		return getConnection(database, sqlHostName);

	} // end getConnection

	// Same as other one but you can override the default hostname (tunnel connections)
	public static Connection getConnection(String database, String host) {
		try {

			connDatabase = database;
									
			String dc = Crypto.decrypt(masterString).replaceAll("\\n", "");
			
			String[] parts = dc.split("\uf8ff");

			String sqlUser = parts[0];
			String sqlPassword = parts[1];
			String sqlPort = parts[3];
			// Field 4 is appended straight after the database name with no separator, so any
			// parameter delimiter has to be part of that field.
			String timeZone = parts[4];

			// Build complete connection string
			String baseConnString = "jdbc:mysql://" + host + ":" + sqlPort + "/" +
					database + timeZone;


			return DriverManager.getConnection(baseConnString, sqlUser, sqlPassword);
			
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}

	} // end getConnection

	/**
	 * Same as getConnection; the shared-connection methods below keep the connection it returns.
	 */
	public static Connection getConn(String database) {

		connDatabase = database;

		String dc = Crypto.decrypt(masterString).replaceAll("\\n", "");
		
		String[] parts = dc.split("\uf8ff");

		String sqlHostName = parts[2];

		return getConn(database, sqlHostName);

	} // end getConn

	// Same as other one but you can override the default hostname (tunnel connections)
	public static Connection getConn(String database, String host) {
		try {

			connDatabase = database;

			String dc = Crypto.decrypt(masterString).replaceAll("\\n", "");
			
			String[] parts = dc.split("\uf8ff");

			String sqlUser = parts[0];
			String sqlPassword = parts[1];
			String sqlPort = parts[3];
			String timeZone = parts[4];

			// Build complete connection string
			String baseConnString = "jdbc:mysql://" + host + ":" + sqlPort + "/" +
					database + timeZone;

			return DriverManager.getConnection(baseConnString, sqlUser, sqlPassword);
			
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}

	} // end getConn


	/*-----------------------------------------------------------------------------------------------------------
	 *                                                MAIN CLASS METHODS
	 *-----------------------------------------------------------------------------------------------------------*/

	public static void setDatabase(String database) {
		connDatabase = database;
	}

	// Opens the connection and creates the statement as needed
	private static void createStatement() {
		try {
			open();

			// The shared statement is reused across executeSQL calls and rebuilt only when missing
			// or closed.
			if (stmt == null) {
				stmt = conn.createStatement();
			} else if (stmt.isClosed()) {
				stmt = conn.createStatement();
			}

		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public  static void executeSQL(String sql) {
		createStatement();
		
		try {

			stmt.executeUpdate(sql);
			
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		
	}

	public static ResultSet getResultSet(String sql) {
		try {
			
			if (conn != null) {

				if (conn.isClosed()) {
					conn = MySQL.getConn(connDatabase);
				}
				
			} else {
				conn = MySQL.getConn(connDatabase);
			}
			
			// A fresh Statement per query, separate from the shared stmt, so re-executing stmt in
			// executeSQL does not close a ResultSet returned here. It closes itself once the caller
			// closes that ResultSet.
			Statement stmt = conn.createStatement();
			stmt.closeOnCompletion();
			return stmt.executeQuery(sql);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public static PreparedStatement getPS(String sql) {
		try {

			if (conn != null) {
				if (conn.isClosed()) {
					conn = MySQL.getConn(connDatabase);
				}
			} else {
				conn = MySQL.getConn(connDatabase);
			}

			// The caller owns the returned PreparedStatement and is responsible for closing it.
			return conn.prepareStatement(sql);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static void open() {

		try {
			// With no database chosen yet the caller gets an error.
			if (!connDatabase.isEmpty()) {
				if (conn == null) {
					conn = MySQL.getConn(connDatabase);
				} else if (conn.isClosed()) {
					conn = MySQL.getConn(connDatabase);
				}
			} else {
				throw new IllegalStateException("No database specified");
			}



		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public static void close() {
		
		try {
			
			// Both are null-checked, so close() before anything was opened does nothing; the next
			// executeSQL or query reopens using connDatabase.
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
				}
			}
			
			if (stmt != null) {
				if (!stmt.isClosed()) {
					stmt.close();
				}
			}
			
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Returns the decrypted text with its line breaks still in place, unlike the connection
	 * methods.
	 */
	public static String getMasterString() {
		return Crypto.decrypt(masterString);
	}


	public static String enc(String text) {
		return  Crypto.encrypt(text);
	}

}
