package com.zalrolix.easyfxcontrols.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The connection MySQL keeps: it holds the driver's Connection and hands on the calls MySQL makes.
 */
public class Conn {
	private final Connection connection;

	public Conn(Connection connection) {
		this.connection = connection;
	}

	public boolean isClosed() throws SQLException {
		return connection.isClosed();
	}

	public Statement createStatement() throws SQLException {
		return connection.createStatement();
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	public void close() throws SQLException {
		connection.close();
	}
}
