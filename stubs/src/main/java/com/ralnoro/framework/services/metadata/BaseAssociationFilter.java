package com.ralnoro.framework.services.metadata;

import com.ralnoro.services.information.Filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's association filter: matches the objects of the type whose attribute meets the
 * {@code [@Attribute='value']} condition of the XML select.
 */
public class BaseAssociationFilter extends Filter {

	private static final Pattern CONDITION = Pattern.compile("\\[@(\\w+)='([^']*)'\\]");

	public BaseAssociationFilter() {
		super(null, 0, null);
	}

	public void setXMLSelect(String xmlSelect) {
		Matcher matcher = CONDITION.matcher(xmlSelect);
		if (matcher.find()) {
			attribute = matcher.group(1);
			value = matcher.group(2);
		}
	}
}
