package com.ralnoro.iom.SAS;

/**
 * Stand-in for the workspace's CORBA helper.
 */
public class IWorkspaceHelper {

	public static IWorkspace narrow(org.omg.CORBA.Object object) {
		return (IWorkspace) object;
	}
}
