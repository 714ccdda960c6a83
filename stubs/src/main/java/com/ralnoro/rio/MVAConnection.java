package com.ralnoro.rio;

import com.ralnoro.iom.SAS.IDataService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

/**
 * Stand-in for the workspace server's JDBC connection: H2 runs the SQL on the data service's database. A SAS
 * step (code ending in {@code run;}, such as {@code proc SETINIT;run;}) cannot run here: it is accepted and
 * does nothing.
 */
public class MVAConnection extends JdbcConnection {

	public MVAConnection(IDataService dataService, Properties properties) throws SQLException {
		super(dataService.getDatabaseUrl(), properties, null, null, false);
	}

	@Override
	public Statement createStatement() throws SQLException {
		final Statement statement = super.createStatement();
		return (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Statement.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("execute") && args[0].toString().trim().toLowerCase().endsWith("run;")) {
					return false;
				}
				try {
					return method.invoke(statement, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}
}
