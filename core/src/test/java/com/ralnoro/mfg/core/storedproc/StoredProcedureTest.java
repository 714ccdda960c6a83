/*
 * Runs three stored procedure types against the in-process stubs: the adapter, the legacy
 * procedure with its stored process put into in-memory metadata, and the dummy. JUnit gives each
 * test a fresh adapter and config. setUp declares horizon and model on config and swaps in a
 * service that records each waited submit. The stub service answers with the inputs as outputs of
 * the same names, so the expected outputs equal the inputs.
 */
package com.ralnoro.mfg.core.storedproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.mfg.commons.client.exception.MfgCommonsException;
import com.ralnoro.mfg.commons.client.sasexec.JobExecutionSummary;
import com.ralnoro.mfg.commons.client.sasexec.jobs.AbstractQueueableSASStoredProcessJob;
import com.ralnoro.mfg.commons.client.sasexec.services.MfgSASJobExecutionService;
import com.ralnoro.services.information.metadata.MetadataObject;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

public class StoredProcedureTest {

	/**
	 * Only waited submits land here, since setUp overrides submitWithWait but not submitAsync.
	 */
	private final List<AbstractQueueableSASStoredProcessJob> submitted = new ArrayList<AbstractQueueableSASStoredProcessJob>();

	private final SasStoredProcedureAdapter adapter = new SasStoredProcedureAdapter("/Forecasting", "runForecast");

	private final StoredProcConfig config = new StoredProcConfig();

	/**
	 * Adds a log4j appender to the class's logger and returns the writer it fills, so a test can
	 * search what the class logged.
	 */
	private static StringWriter logOf(Class<?> type) {
		StringWriter log = new StringWriter();
		Logger.getLogger(type).addAppender(new WriterAppender(new SimpleLayout(), log));
		return log;
	}

	@Before
	public void setUp() {
		// Sets the user for the test thread; logOff clears it so it cannot leak into later tests
		// on that thread.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("sasdemo", null));
		adapter.setService(new MfgSASJobExecutionService() {
			@Override
			public JobExecutionSummary submitWithWait(AbstractQueueableSASStoredProcessJob job, boolean wait) throws MfgCommonsException {
				submitted.add(job);
				return super.submitWithWait(job, wait);
			}
		});
		config.declareInputParameter("horizon", 12);
		config.declareInputParameter("model", "ARIMA");
		// The stub returns every output as a String, so the Integer 12 that the first test expects
		// checks that this declared type is applied.
		config.declareOutputParameter("horizon", Integer.class);
		config.declareOutputParameter("model");
	}

	@After
	public void logOff() {
		SecurityContextHolder.clearContext();
	}

	@Test
	public void adapterRunsSynchronouslyWithTypedOutputs() throws Exception {
		adapter.execute(config);
		assertEquals(Integer.valueOf(12), config.getOutputParameter("horizon"));
		assertEquals("ARIMA", config.getOutputParameter("model"));
		assertEquals("/Forecasting/runForecast", ((MfgCommonsStoredProcedure) submitted.get(0)).getStoredProcessPath());

		adapter.declareInputParameter("horizon", 6);
		adapter.declareOutputParameter("horizon", Integer.class);
		adapter.execute();
		assertEquals(Integer.valueOf(6), adapter.getOutputParameter("horizon"));
		adapter.execute();
		// Nothing is redeclared before this run and the test expects no horizon output, so the
		// adapter's own declarations are expected to serve one execute only.
		assertNull(adapter.getOutputParameter("horizon"));
	}

	@Test
	public void adapterSubmitsAsynchronously() throws Exception {
		StringWriter log = logOf(SasStoredProcedureAdapter.class);
		adapter.setSynchronous(false);
		adapter.execute(config);
		assertTrue(submitted.isEmpty());
		assertNull(config.getOutputParameter("horizon"));
		// The digits are the id from the stub's submitAsync counter; (?s) lets the dot cross line
		// breaks between logged lines.
		assertTrue(log.toString().matches("(?s).*ASync JobId=\\d+.*"));
	}

	@Test
	public void legacyProcedureRunsTheStoredProcessFromMetadata() throws Exception {
		MetadataObject folder = new MetadataObject("Tree", "Folder", "Forecasting", null);
		MetadataObject storedProcess = new MetadataObject("StoredProcess", "StoredProcess", "runForecast", folder);
		// The in-memory repository is shared by the whole JVM, so the finally block deletes this
		// entry; its path is /Forecasting/runForecast.
		storedProcess.update();
		try {
			FawLegacySasStoredProcedure procedure = new FawLegacySasStoredProcedure("runForecast");
			procedure.clearAllParameters();
			procedure.setStoredProcessParentPathUri("/Forecasting");
			Properties environment = new Properties();
			environment.setProperty("fm.sp.user", "sasdemo");
			environment.setProperty("fm.sp.password", "Orion123");
			procedure.setEnvironmentProperties(environment);
			procedure.setFmStoredProcessUserProperty("fm.sp.user");
			procedure.setFmStoredProcessPasswordProperty("fm.sp.password");
			procedure.afterPropertiesSet();
			assertEquals("sasdemo", procedure.getUser());
			assertEquals("Orion123", procedure.getPassword());

			procedure.execute(config);
			// The int 12 is boxed, so this also checks that horizon comes back as an Integer.
			assertEquals(12, config.getOutputParameter("horizon"));

			procedure.declareInputParameter("model", "ETS");
			procedure.execute();
			assertEquals("ETS", procedure.getOutputParameter("model"));
		} finally {
			storedProcess.delete();
		}
	}

	@Test
	public void dummyLogsEachInputAndRunsNothing() throws Exception {
		StringWriter log = logOf(DummySasStoredProcedure.class);
		new DummySasStoredProcedure().execute(config);
		// Each input is expected in the log in exactly this form.
		assertTrue(log.toString().contains("name = horizon , value =12"));
		assertTrue(log.toString().contains("name = model , value =ARIMA"));
		assertNull(config.getOutputParameter("model"));
	}
}
