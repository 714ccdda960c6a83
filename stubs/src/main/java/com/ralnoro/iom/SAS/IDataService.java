package com.ralnoro.iom.SAS;

/**
 * Stand-in for the workspace's data service: it reaches the workspace's database.
 */
public interface IDataService {

	String getDatabaseUrl();
}
