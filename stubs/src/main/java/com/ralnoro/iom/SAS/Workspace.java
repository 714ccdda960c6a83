package com.ralnoro.iom.SAS;

import org.omg.CORBA.LocalObject;

/**
 * Stand-in for a workspace of the workspace server: its data service reaches an in-memory H2 database named
 * after the logical server.
 */
public class Workspace extends LocalObject implements IWorkspace, IDataService {

	private static final long serialVersionUID = 1L;

	private final String serverName;

	public Workspace(String serverName) {
		this.serverName = serverName;
	}

	public IDataService DataService() {
		return this;
	}

	public String getDatabaseUrl() {
		return "jdbc:h2:mem:" + serverName + ";DB_CLOSE_DELAY=-1";
	}
}
