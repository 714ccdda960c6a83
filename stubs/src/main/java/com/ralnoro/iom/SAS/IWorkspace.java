package com.ralnoro.iom.SAS;

/**
 * Stand-in for the workspace server's workspace.
 */
public interface IWorkspace extends org.omg.CORBA.Object {

	IDataService DataService();
}
