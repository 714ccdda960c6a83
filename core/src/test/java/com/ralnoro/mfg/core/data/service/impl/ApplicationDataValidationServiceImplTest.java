/*
 * Checks the database installation validation service. Against the shared context's database every
 * check passes. A separate in-memory H2 database with one incomplete table makes each kind of
 * failure show up in the result's list of failed names. The second test wires the implementation
 * by hand, choosing which tables must be empty, which must be prepopulated and which belong to the
 * consensus installation.
 */
package com.ralnoro.mfg.core.data.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.mfg.core.WebApplication;
import com.ralnoro.mfg.core.data.service.ApplicationDataValidationService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class ApplicationDataValidationServiceImplTest {

	@Test
	public void completeInstallationIsValid() throws Exception {
		ApplicationDataValidationService service = (ApplicationDataValidationService) WebApplication.context().getBean(
				"applicationDataValidationService");
		ApplicationDataValidationResult result = service.isDataBaseInstallationComplete();
		assertTrue(result.isValid());
		assertEquals(Collections.emptyList(), result.getValidationFailedTableNames());
		assertTrue(service.isConsensusDataBaseInstallationComplete().isValid());
	}

	@Test
	public void missingTableEmptyTableAndMissingColumnAreReported() throws Exception {
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:incomplete;DB_CLOSE_DELAY=-1");
		// This creates only USER_MAPPING, with USER_RK alone: FORECAST_PLAN and CONSENSUS_PLAN are
		// missing, and USER_MAPPING has no rows and no SMC_ID column.
		new JdbcTemplate(dataSource).execute("create table USER_MAPPING (USER_RK integer)");
		ApplicationDataValidationServiceImpl service = new ApplicationDataValidationServiceImpl();
		service.setApplicationContext(WebApplication.context());
		service.setDataSource(dataSource);
		service.setEmptyTableNames(Arrays.asList("FORECAST_PLAN"));
		service.setPrepopulatedTableNames(Arrays.asList("USER_MAPPING"));
		service.setConsensusTableNames(Arrays.asList("USER_MAPPING", "CONSENSUS_PLAN"));

		ApplicationDataValidationResult result = service.isDataBaseInstallationComplete();
		assertFalse(result.isValid());
		// The failed tables come in the order they were checked: the missing FORECAST_PLAN, the
		// unpopulated USER_MAPPING, then a column message naming the table with H2's upper-cased
		// database name and default PUBLIC schema.
		assertEquals(Arrays.asList("FORECAST_PLAN", "USER_MAPPING", "Missing column: SMC_ID in INCOMPLETE.PUBLIC.USER_MAPPING"),
				result.getValidationFailedTableNames());

		result = service.isConsensusDataBaseInstallationComplete();
		assertFalse(result.isValid());
		// The consensus check reports only the missing CONSENSUS_PLAN and does not report
		// USER_MAPPING's rows or columns.
		assertEquals(Arrays.asList("CONSENSUS_PLAN"), result.getValidationFailedTableNames());
	}
}
