/*
 * Tests the service that stores smart objects as metadata objects in metadata folders. It covers
 * inserting through a populator that names and fills each object, fetching by type, by filter or
 * through a custom filter, and deleting. It also covers creating missing folders on demand, and
 * failing with SmartObjectException when the folder denies writes or is missing. Before each test
 * the SmartObjects folder is registered, a user is signed in and the service is wired; afterwards
 * every object of the test type and the folder are removed. The populator records each object it
 * is handed, in insert order, and results are compared with that list.
 */
package com.ralnoro.mfg.core.smartobject.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.mfg.core.smartobject.FetchFilter;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.smartobject.TargetLocation;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.security.Permission;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.webapp.ServicesFacade;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

public class MetadataFolderSmartObjectServiceImplTest {

	/**
	 * The smart type every populator reports, used to fetch and delete.
	 */
	private static final String TYPE = "ForecastView";

	private final MetadataObject folder = new MetadataObject("Tree", "Folder", "SmartObjects", null);

	private final MetadataFolderSmartObjectServiceImpl service = new MetadataFolderSmartObjectServiceImpl();

	/**
	 * The objects handed to populateData, in the order they were inserted.
	 */
	private final List<MetadataInterface> populated = new ArrayList<MetadataInterface>();

	private UserContextInterface user;

	/**
	 * A target naming a folder that the service is not asked to create.
	 */
	private static TargetLocation target(final String uri) {
		return new TargetLocation() {
			public String getURI() {
				return uri;
			}

			public boolean createIfTargetDoesNotExist() {
				return false;
			}
		};
	}

	private SmartObjectDataPopulator populator(final String name) {
		return new SmartObjectDataPopulator() {
			public String getSmartType() {
				return TYPE;
			}

			public String getName() {
				return name;
			}

			public void populateData(MetadataInterface smartObject) {
				populated.add(smartObject);
			}
		};
	}

	@Before
	public void logOn() {
		folder.update();
		// The signed-in name is the one whose permissions on the first inserted object are read in
		// the insert test.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("sasdemo", null));
		service.setInformationService(ServicesFacade.getInformationService());
		service.setUserSessionFactory(new UserSessionFactory());
		service.setTargetLocation(target("/SmartObjects"));
		user = new UserSessionFactory().getLocalUser();
	}

	@After
	public void clean() throws Exception {
		// deleteAll runs before the folder is deleted, so the folder is cleared of the test type's
		// objects first.
		service.deleteAll(TYPE, user);
		folder.delete();
		SecurityContextHolder.clearContext();
	}

	@Test
	public void insertsFetchesAndDeletesSmartObjects() throws Exception {
		// Three insert overloads: one with an explicit target and service argument, and two that
		// rely on the target location set in logOn.
		service.insert(populator("annual"), target("/SmartObjects"), service, user);
		service.insert(populator("monthly"), user);
		service.insert(populator("weekly"), user);

		// The folder's members equal the populated objects in insert order, so each insert added
		// exactly one member there.
		assertEquals(populated, folder.getMembers());
		assertEquals(3, service.fetch(TYPE, user).size());
		Permission granted = ((MetadataObject) populated.get(0)).getPermissions("sasdemo").get(0);
		// The signed-in user receives a read grant on the inserted object.
		assertEquals("GRANT ReadMetadata", granted.getAuthorization() + " " + granted.getPermission());
		// A filter on the Name attribute finds only the second object.
		assertEquals(populated.subList(1, 2), service.fetch(new Filter("Name", 0, "monthly"), user));
		// The custom FetchFilter gets the fetched list, and what it keeps, here the third element,
		// is what fetch returns.
		assertEquals(populated.subList(2, 3), service.fetch(TYPE, user, new FetchFilter() {
			public List<? extends MetadataInterface> filter(List<? extends MetadataInterface> list) {
				return list.subList(2, 3);
			}
		}));

		// Deleting by type and name, then by filter, leaves only the third object.
		service.delete(TYPE, "annual", user);
		service.delete(new Filter("Name", 0, "monthly"), user);
		assertEquals(populated.subList(2, 3), service.fetch(TYPE, user));
		service.deleteAll(TYPE, user);
		assertTrue(service.fetch(TYPE, user).isEmpty());
	}

	@Test
	public void missingFoldersAreCreatedWhenTheTargetAsksForIt() throws Exception {
		// With createIfTargetDoesNotExist true, the service builds the missing intermediate
		// folders under the existing SmartObjects folder.
		service.insert(populator("annual"), new TargetLocation() {
			public String getURI() {
				return "/SmartObjects/Plans/2026";
			}

			public boolean createIfTargetDoesNotExist() {
				return true;
			}
		}, user);
		// The object's path is the target URI followed by its name.
		assertEquals("/SmartObjects/Plans/2026/annual", ((MetadataObject) populated.get(0)).getPath());
		assertEquals(populated, ((MetadataObject) service.getFolderByName("/SmartObjects/Plans/2026", user)).getMembers());
		((MetadataObject) service.getFolderByName("/SmartObjects/Plans/2026", user)).delete();
		((MetadataObject) service.getFolderByName("/SmartObjects/Plans", user)).delete();
	}

	@Test
	public void folderRefusingWritesOrMissingIsAnError() throws Exception {
		// A DENY on WriteMemberMetadata for the user's person makes the insert fail with a message
		// naming that permission.
		folder.setPermission(user.getPerson(), new Permission("DENY", "WriteMemberMetadata", null));
		try {
			service.insert(populator("annual"), user);
			fail("inserted into a folder refusing writes");
		} catch (SmartObjectException e) {
			assertTrue(e.getMessage().contains("No permission WriteMemberMetadata"));
		}
		try {
			service.insert(populator("annual"), target("/Missing"), user);
			fail("inserted into a missing folder");
		} catch (SmartObjectException e) {
			// Neither failing insert reached populateData, so the list stays empty.
			assertTrue(populated.isEmpty());
		}
	}
}
