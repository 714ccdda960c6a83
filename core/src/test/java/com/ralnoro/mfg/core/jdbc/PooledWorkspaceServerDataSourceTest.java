/*
 * Tests the data source that connects through a pooled workspace server found in metadata for the
 * configured metadata user. One test registers a logical server of that type, connects, deletes
 * the server, and still runs SQL and connects again. The other test shows that with no such
 * server, every getConnection call fails with the same SQLException.
 */
package com.ralnoro.mfg.core.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.mfg.core.MetadataConfig;
import com.ralnoro.services.information.metadata.MetadataObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;

public class PooledWorkspaceServerDataSourceTest {

	private final PooledWorkspaceServerDataSource dataSource = new PooledWorkspaceServerDataSource();

	@Before
	public void configure() {
		MetadataConfig metadataConfig = new MetadataConfig();
		metadataConfig.setMetadataUser("sasdemo");
		dataSource.setMetadataConfig(metadataConfig);
	}

	@Test
	public void connectionsRunSqlOnThePooledWorkspace() throws Exception {
		MetadataObject server = new MetadataObject("LogicalServer", "LogicalServer.PooledWorkspace", "ForecastWorkspace", null);
		server.update();
		Connection connection = dataSource.getConnection();
		// The server is deleted before any SQL runs, so the connection already obtained must keep
		// working without it.
		server.delete();
		connection.createStatement().execute("create table FORECAST (PERIOD integer)");
		connection.createStatement().execute("insert into FORECAST values (7)");
		connection.close();
		assertTrue(connection.isClosed());

		// the user context is still valid: the second connection needs no new search for the server
		connection = dataSource.getConnection();
		// The row written through the first connection is read back here, so both connections
		// reach the same workspace.
		ResultSet resultSet = connection.createStatement().executeQuery("select PERIOD from FORECAST");
		resultSet.next();
		assertEquals(7, resultSet.getInt(1));
		connection.close();
	}

	@Test
	public void noPooledWorkspaceServerIsAnError() {
		// asked again, the data source searches again: the user context of the failed setup does not count
		for (int tries = 0; tries < 2; tries++) {
			try {
				dataSource.getConnection();
				fail("connected without a pooled workspace server");
			} catch (SQLException e) {
				// The message is compared exactly, so any change to the data source's wording
				// breaks this test.
				assertEquals("No Pooled workspace found", e.getMessage());
			}
		}
	}
}
