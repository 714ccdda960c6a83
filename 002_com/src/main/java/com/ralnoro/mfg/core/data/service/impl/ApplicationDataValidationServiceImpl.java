package com.ralnoro.mfg.core.data.service.impl;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.data.service.ApplicationDataValidationService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class ApplicationDataValidationServiceImpl implements
		ApplicationDataValidationService {

	private DataSource dataSource;
	private Logger logger = Logger.getLogger(ApplicationDataValidationServiceImpl.class);
	private List<String> emptyTableNames;
	private List<String> prepopulatedTableNames;
	private List<String> validationfailedTableNames;
	private List<String> consensusTableNames;
	
	
	/**
	 * @return the dataSource
	 */
	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * @param dataSource the dataSource to set
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * @return the emptyTableNames
	 */
	public List<String> getEmptyTableNames() {
		return emptyTableNames;
	}

	/**
	 * @param emptyTableNames the emptyTableNames to set
	 */
	public void setEmptyTableNames(List<String> emptyTableNames) {
		this.emptyTableNames = emptyTableNames;
	}

	/**
	 * @return the prepopulatedTableNames
	 */
	public List<String> getPrepopulatedTableNames() {
		return prepopulatedTableNames;
	}

	/**
	 * @param prepopulatedTableNames the prepopulatedTableNames to set
	 */
	public void setPrepopulatedTableNames(List<String> prepopulatedTableNames) {
		this.prepopulatedTableNames = prepopulatedTableNames;
	}

	/**
	 * @return the consensusTableNames
	 */
	public List<String> getConsensusTableNames() {
		return consensusTableNames;
	}

	/**
	 * @param consensusTableNames the consensusTableNames to set
	 */
	public void setConsensusTableNames(List<String> consensusTableNames) {
		this.consensusTableNames = consensusTableNames;
	} 
	
	@Override
	public ApplicationDataValidationResult isDataBaseInstallationComplete()
			throws MfgCoreException {
		
		ApplicationDataValidationResult validationResult = new ApplicationDataValidationResult();
		try{
			
			/*Check whether all required empty tables are available or not*/
			validationfailedTableNames = new ArrayList<String>();
			validationResult.setResult(doesTableExist(getEmptyTableNames()));
			if(validationfailedTableNames.size() >0){
				validationResult.addValidationFailedTableNames(validationfailedTableNames);
			}

						
			/*Check required tables are populated with data*/
			validationfailedTableNames = new ArrayList<String>();
			validationResult.setResult(doesDataExistInTable(getPrepopulatedTableNames()));
			if(validationfailedTableNames.size() >0){
				validationResult.addValidationFailedTableNames(validationfailedTableNames);
			}
			
		}catch(Exception e){
			validationResult.setResult(false);
			e.printStackTrace();
			throw new MfgCoreException(e);
		}
		
		
		return validationResult;
	}
	
	private boolean doesTableExist(List<String> tableNames) throws MfgCoreException{
		ResultSet resultSet = null;
		boolean result = true;
		try{ 
			Connection conn  = DataSourceUtils.getConnection(dataSource);
			for(String tableName : tableNames){
				resultSet = conn.getMetaData().getTables(null, null, tableName, new String[]{"TABLE"});
				boolean valid = resultSet.next();
				if(!valid){
					validationfailedTableNames.add(tableName);
					logger.info("Table: {"+tableName+"} does not exists.");
				}
				result = result && valid;
			}
			
			resultSet.close();
			resultSet = null;
			DataSourceUtils.releaseConnection(conn, dataSource);
		}catch(SQLException e){
			throw new MfgCoreException("Unable to validated tables...",e);
		}finally{
			if(resultSet != null){
				try {
					resultSet.close();
				} catch (SQLException sqlException) {
					logger.error("Unable to close table existence result set.", sqlException);
				}
			}
		}
		return result;
	}
	
	
	private boolean doesDataExistInTable(List<String> tableNames) throws MfgCoreException{
		ResultSet resultSet = null;
		boolean result = true;
		try{ 
			Connection conn  = DataSourceUtils.getConnection(dataSource);
			for(String tableName : tableNames){
				resultSet = conn.getMetaData().getTables(null, null, tableName, new String[]{"TABLE"});
				boolean valid = resultSet.next();
				if(!valid){
					validationfailedTableNames.add(tableName);
					logger.info("Table: {"+tableName+"} does not exists.");
				}else{
					String sql = "select count(*) as ROW_COUNT from "+tableName;
					Statement stmt = conn.createStatement();
					resultSet = stmt.executeQuery(sql);
					resultSet.next();
					BigDecimal count = resultSet.getBigDecimal("ROW_COUNT");
					if(count.intValue() == 0){
						valid = false;
						validationfailedTableNames.add(tableName);
						logger.info("Data does not present in Table: {"+tableName+"}.");
					}
				}
				result = result && valid;
			}
			
			resultSet.close();
			resultSet = null;
			DataSourceUtils.releaseConnection(conn, dataSource);
		}catch(SQLException e){
			throw new MfgCoreException("Unable to validated tables...",e);
		}finally{
			if(resultSet != null){
				try {
					resultSet.close();
				} catch (SQLException sqlException) {
					logger.error("Unable to close table existence result set.", sqlException);
				}
			}
		}
		return result;
	}

	@Override
	public ApplicationDataValidationResult isConsensusDataBaseInstallationComplete() throws MfgCoreException {
		ApplicationDataValidationResult validationResult = new ApplicationDataValidationResult();
		try{
				
			/*Check whether all required consensus tables are available or not*/
			validationfailedTableNames = new ArrayList<String>();
			validationResult.setResult(doesTableExist(getConsensusTableNames()));
			if(validationfailedTableNames.size() >0){
					validationResult.addValidationFailedTableNames(validationfailedTableNames);
			}
		}catch(Exception e){
			validationResult.setResult(false);
			e.printStackTrace();
			throw new MfgCoreException(e);
		}
		return validationResult;
	}

}
