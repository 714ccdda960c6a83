/*
 * Checks a database against table lists injected through setters: tables that must exist, tables
 * that must exist and hold rows, and tables for a separate consensus check.
 * isDataBaseInstallationComplete runs three checks in order (table existence, row presence, then
 * mapped-column presence) and folds each boolean and its failures into one
 * ApplicationDataValidationResult. The private checks do not return their failures; they append
 * them to list fields that each public method replaces just before the call. Connections come from
 * the injected DataSource through Spring's DataSourceUtils and are released in finally blocks.
 */
package com.ralnoro.mfg.core.data.service.impl;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.data.service.ApplicationDataValidationService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.dialect.Dialect;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.Table;
import org.hibernate.tool.hbm2ddl.ColumnMetadata;
import org.hibernate.tool.hbm2ddl.DatabaseMetadata;
import org.hibernate.tool.hbm2ddl.TableMetadata;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * This class provide the method to verify the database is properly configured
 * with compliant data.
 */
public class ApplicationDataValidationServiceImpl implements
		ApplicationDataValidationService, ApplicationContextAware {

	/**
	 * Supplies every connection, so it must be set before any check runs.
	 */
	private DataSource dataSource;
	/**
	 * Set by Spring; the column check looks up the session factory bean through it.
	 */
	private ApplicationContext context;
	private Logger logger = Logger
			.getLogger(ApplicationDataValidationServiceImpl.class);

	/**
	 * Tables checked only for presence; together with prepopulatedTableNames they also form the
	 * column check's table set.
	 */
	private List<String> emptyTableNames;
	/**
	 * Tables that must exist and return a nonzero row count.
	 */
	private List<String> prepopulatedTableNames;
	/**
	 * Filled by doesTableExist and doesDataExistInTable with failing names, then copied into the
	 * result by the caller.
	 */
	private List<String> validationfailedTableNames;
	/**
	 * Filled with Missing column messages by doesMappedColumnExistInTable; its size decides that
	 * method's return value.
	 */
	private List<String> validationfailedColumnNames;

	/**
	 * Tables checked only for presence by isConsensusDataBaseInstallationComplete.
	 */
	private List<String> consensusTableNames;

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public List<String> getEmptyTableNames() {
		return emptyTableNames;
	}

	public void setEmptyTableNames(List<String> emptyTableNames) {
		this.emptyTableNames = emptyTableNames;
	}

	public List<String> getPrepopulatedTableNames() {
		return prepopulatedTableNames;
	}

	public void setPrepopulatedTableNames(List<String> prepopulatedTableNames) {
		this.prepopulatedTableNames = prepopulatedTableNames;
	}

	public List<String> getConsensusTableNames() {
		return consensusTableNames;
	}

	public void setConsensusTableNames(List<String> consensusTableNames) {
		this.consensusTableNames = consensusTableNames;
	}

	/**
	 * This method will result whether valid configuration or not. Valid
	 * configuration means the configured empty tables and prepopulated
	 * tables are present, prepopulated tables hold data and mapped columns exist.
	 * 
	 * @return the validation result
	 * @throws MfgCoreException when the validation fails with an error
	 */
	public ApplicationDataValidationResult isDataBaseInstallationComplete() throws MfgCoreException {
		ApplicationDataValidationResult validationResult = new ApplicationDataValidationResult();
		try {

			validationfailedTableNames = new ArrayList<String>();
			// A null list makes the loop throw NullPointerException, which the catch below rewraps
			// as MfgCoreException.
			validationResult.setResult(doesTableExist(emptyTableNames));
			if (validationfailedTableNames.size() > 0)
			{
				validationResult.addValidationFailedTableNames(validationfailedTableNames);
			}
			
			validationfailedTableNames = new ArrayList<String>();
			validationResult.setResult(doesDataExistInTable(prepopulatedTableNames));
			if (validationfailedTableNames.size() > 0)
			{
				validationResult.addValidationFailedTableNames(validationfailedTableNames);
			}
			
			// Duplicates between the two lists do no harm, because the column check only uses
			// contains.
			List<String> tableNames = new ArrayList<String>();
			tableNames.addAll(emptyTableNames); 
			tableNames.addAll(prepopulatedTableNames); 

			// Uppercased because the column check compares against uppercased Hibernate table
			// names, so a configured orders matches a mapped ORDERS.
			List<String> tableNamesInUpperCase = new ArrayList<String>();
			for (String tableName : tableNames) {
				tableNamesInUpperCase.add(tableName.toUpperCase());
			}
			
			validationfailedColumnNames  =  new ArrayList<String>();
			// The Boolean is unboxed here; its column messages go into the same failed-names list
			// as table names.
			validationResult.setResult(doesMappedColumnExistInTable(tableNamesInUpperCase));
			if(validationfailedColumnNames.size() > 0)
			{
				validationResult.addValidationFailedTableNames(validationfailedColumnNames);
			}
		} 
		catch(Exception e)
		{
			validationResult.setResult(false);
		    e.printStackTrace();
		    // Any exception, including an MfgCoreException from a helper, is wrapped again, so
		    // callers get no partial result.
		    throw new MfgCoreException(e);
		}
		return validationResult;
	}

	/**
	 * Returns true only if every name matches a TABLE row in the connection metadata; each miss is
	 * logged and recorded, and the loop continues so all misses are collected. An empty list
	 * returns true.
	 */
	private boolean doesTableExist(List<String> tableNames) throws MfgCoreException{
		ResultSet resultSet = null;
		Connection connection = null;
		boolean result = true;
		try {
			connection = DataSourceUtils.getConnection(dataSource);
			for (String tableName : tableNames) {
				// No catalog or schema filter is given, so a match in any schema visible to the
				// connection counts, and name case follows the driver.
				resultSet = connection.getMetaData().getTables(null, null,  tableName, new String[] { "TABLE" });
				boolean valid = resultSet.next();
				resultSet.close();
				if (!valid) {
					validationfailedTableNames.add(tableName);
					logger.info("Table: {" + tableName
							+ "} does not exists.");
				}
				result = result && valid;
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			throw new MfgCoreException("Unable to validated tables...", e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
					logger.error("Unable to close table existence result set.",
							e);
				}
			}
			// Spring closes the connection unless it is bound to a current transaction.
			DataSourceUtils.releaseConnection(connection, dataSource);
		}
		return result;
	}
	/**
	 * Without this call context stays null and the column check throws NullPointerException.
	 */
	public void setApplicationContext( ApplicationContext context) throws BeansException {
			logger.info("setting the context : " + context);
			this.context = context;
	}
	
	/**
	 * Compares each mapped Hibernate table whose uppercased name is in tableNames with live
	 * database metadata, adding one message per mapped column the database table lacks. Returns
	 * false only when such a message was added; HibernateExceptions from column iteration are only
	 * logged.
	 */
	private Boolean doesMappedColumnExistInTable( List<String> tableNames) throws MfgCoreException{  
		Connection connection = DataSourceUtils.getConnection(dataSource );
			try {
				// The & prefix makes Spring return the LocalSessionFactoryBean itself rather than
				// its SessionFactory, giving access to the Hibernate Configuration.
				LocalSessionFactoryBean localSessionFactoryBean = (LocalSessionFactoryBean) context.getBean("&sessionFactory");
				List<Exception> schemaViolations = new ArrayList<Exception>();
				// DatabaseMetadata needs the dialect resolved from the configured Hibernate
				// properties to read table and column details.
				Dialect dialect = Dialect.getDialect(localSessionFactoryBean.getConfiguration().getProperties());
				DatabaseMetadata databaseMetadata = new DatabaseMetadata(connection, dialect);
				Iterator<Table> iterTables = localSessionFactoryBean.getConfiguration().getTableMappings();
				while (iterTables.hasNext()) {
					Table table = iterTables.next();
					logger.debug(tableNames.toString());
					logger.debug(" \n ");
					logger.debug(table.getName().toUpperCase() ); 
					// Skips non-physical mappings and any table outside the requested list.
					if(table.isPhysicalTable() && tableNames.contains(table.getName().toUpperCase()))
					{
						TableMetadata tableInfo = databaseMetadata.getTableMetadata(table.getName(), table.getSchema(), table.getCatalog(), table.isQuoted());
						// tables missing in the database are reported by the table checks
						if (tableInfo != null) {
							try {
								Iterator<?> iter = table.getColumnIterator();
								while (iter.hasNext()) {
									Column col = (Column) iter.next();
									ColumnMetadata columnInfo = tableInfo.getColumnMetadata(col.getName());
									if(columnInfo == null)
									{ 
										validationfailedColumnNames.add("Missing column: " + col.getName() + " in "  +  Table.qualify(tableInfo.getCatalog(), tableInfo.getSchema(), tableInfo.getName()));   
										Exception e =  new HibernateException("Missing column: " + col.getName() + " in "  +  Table.qualify(tableInfo.getCatalog(), tableInfo.getSchema(), tableInfo.getName()));
										schemaViolations.add(e); 
									}
								}
							} catch (HibernateException e) {
								schemaViolations.add(e);
							}
						}
					}
				} 
				logger.error("There were discrepancies (" + schemaViolations.size() + ") between database and entity mappings.");
				for (Exception e : schemaViolations) {
					logger.error(e);
				}
				if(validationfailedColumnNames.size() > 0)
				{
					return false;
				}
			} catch (SQLException  e) { 
				logger.error("Unable to validated tables...", e);
				throw new MfgCoreException("Unable to validated tables...", e);
			} finally {
				DataSourceUtils.releaseConnection(connection, dataSource);
			}
		return true; 
	}
	
	/**
	 * Like doesTableExist, but each existing table also gets a count query, and a zero count fails
	 * it; a name is recorded once, either as missing or as empty.
	 */
	private boolean doesDataExistInTable(List<String> tableNames) throws MfgCoreException{
		ResultSet resultSet = null;
		Connection connection = null;
		boolean result = true;
		try {
			connection = DataSourceUtils.getConnection(dataSource);
			for (String tableName : tableNames) {
				resultSet = connection.getMetaData().getTables(null, null, tableName, new String[] { "TABLE" });
				boolean valid = resultSet.next();
				resultSet.close();
				if (!valid) {
					validationfailedTableNames.add(tableName);
					logger.info("Table: {" + tableName + "} does not exists.");
				} else {
					// The configured name is placed into the SQL as written, so it must be a valid
					// table reference for the database.
					String sql = "select count(*) as ROW_COUNT from " + tableName;
					Statement statement = connection.createStatement();
					resultSet = statement.executeQuery(sql);
					resultSet.next();
					// Read by its alias as BigDecimal; only zero versus nonzero matters, so a
					// count of 3 keeps the table valid.
					BigDecimal count = resultSet.getBigDecimal("ROW_COUNT");
					// Closing the statement also closes the result set it produced.
					statement.close();
					if ( count.intValue() == 0) {
						valid = false;
						validationfailedTableNames.add(tableName);
						logger.info("Data does not present in Table: {" + tableName + "}.");
					}
				}
				result = result && valid;
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			throw new MfgCoreException("Unable to validated tables...", e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
					logger.error("Unable to close table existence result set.", e);
				}
			}
			DataSourceUtils.releaseConnection(connection, dataSource);
		}
		return result;
	}

	/** 
	 * This method validate the Consensus data table names whether exist in database or not.
	 * @return the validation result
	 * @throws MfgCoreException when the validation fails with an error
	 */
	public ApplicationDataValidationResult isConsensusDataBaseInstallationComplete() throws MfgCoreException {
		// Runs only the existence check on consensusTableNames, with the same reset-then-copy
		// handling of failed names; an empty list gives a valid result.
		ApplicationDataValidationResult validationResult = new ApplicationDataValidationResult();
		try {
			validationfailedTableNames = new ArrayList<String>();
			validationResult.setResult(doesTableExist(consensusTableNames));
			if (validationfailedTableNames.size() > 0)
			{
				validationResult.addValidationFailedTableNames(validationfailedTableNames);
			}
		} 
		catch(Exception e)
		{
			validationResult.setResult(false);
		    e.printStackTrace();
		    throw new MfgCoreException(e);
		}
		return validationResult;
	}
}
