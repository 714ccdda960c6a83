package com.ralnoro.mfg.core.license;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.sql.SQLException;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * JDBC Data Access Object implementation that issues the SAS code necessary to check for SAS
 * licenses and reads the SAS log output to determine what's licensed.
 * 
 */
public class LicenseDaoImpl extends JdbcDaoSupport implements LicenseDao {

	// SAS code to run to determine what product licenses are installed for
	// the database.
	private static final String LICENSE_SAS_CODE = "proc SETINIT;run;";

	// SPO product in the log output
	private static final String SPO_PRODUCT_NUMBER = "PRODNUM589";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.mfg.core.license.LicenseDao#isLicenseValid()
	 */
	public boolean isLicenseValid() {
		// The log from the executed code is read back from what the data source writes to this
		// writer during the call.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOutputStream);
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		try {
			getJdbcTemplate().getDataSource().setLogWriter(printWriter);
			jdbcTemplate.execute(LICENSE_SAS_CODE);

			// Flush before reading the bytes, or buffered text would be missing from the output.
			printWriter.flush();

			// Decoded with the platform default charset.
			String sasLogOutput = new String(byteArrayOutputStream.toByteArray());
			boolean isSPOInstalled = sasLogOutput.contains(SPO_PRODUCT_NUMBER);
			// The license counts as valid only if the product number appears and no "ERROR:" text
			// appears anywhere in the captured log.
			boolean isLicenseValid = !sasLogOutput.contains("ERROR:");
			if (isSPOInstalled && isLicenseValid) {
				System.out.println("LicenseDaoImpl.isLicenseValid() true");
				return true;
			} else {
				System.out.println("LicenseDaoImpl.isLicenseValid() false");
				return false;
			}

		} catch (SQLException e) {
			// A failed statement counts as not licensed.
			System.out.println("LicenseDaoImpl.isLicenseValid() false");
			e.printStackTrace();
			return false;
		} finally {
			printWriter.close();
			try {
				// Detaches the writer so later data source logging does not go to the closed
				// writer.
				getJdbcTemplate().getDataSource().setLogWriter(null);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
