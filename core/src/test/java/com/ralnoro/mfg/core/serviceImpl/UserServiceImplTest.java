/*
 * Tests the user service lookups against the shared context's database. It finds users by SMC id
 * and by user key, expects null for an unknown id or key, and expects an MfgCoreException when one
 * SMC id is mapped to two keys.
 */
package com.ralnoro.mfg.core.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.WebApplication;
import com.ralnoro.mfg.core.service.UserService;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserServiceImplTest {

	private final UserService userService = (UserService) WebApplication.context().getBean("userService");

	@Test
	public void findsUserBySmcIdAndByUserKey() throws Exception {
		// These lookups rely on rows the database already holds, under keys 1 and 2.
		assertEquals(1, userService.getUser("sasdemo").getUserRk());
		assertEquals("sasadm", userService.getUser(2).getSmcId());
		assertNull(userService.getUser("nobody"));
		assertNull(userService.getUser(404));
	}

	@Test(expected = MfgCoreException.class)
	public void smcIdMappedTwiceIsRefused() throws Exception {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(WebApplication.context().getBean("dataSource", javax.sql.DataSource.class));
		// Two rows share one SMC id; they are deleted in finally so the duplicate never reaches
		// other tests that read USER_MAPPING.
		jdbcTemplate.update("insert into USER_MAPPING (USER_RK, SMC_ID) values (30, 'twice'), (31, 'twice')");
		try {
			userService.getUser("twice");
		} finally {
			jdbcTemplate.update("delete from USER_MAPPING where SMC_ID = 'twice'");
		}
	}
}
