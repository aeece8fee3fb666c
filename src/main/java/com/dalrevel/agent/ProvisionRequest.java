/*
 * Builds a Provision request: after the base Version child it appends Action, Username and
 * ProvisionCode elements, in that order, to the shared request root.
 */
package com.dalrevel.agent;

import com.dalrevel.util.Element;

public class ProvisionRequest extends AgentXMLRequest
{
	protected static final String ACT_PROVISION = "Provision";

	public ProvisionRequest(
		String username,
		String provisionCode
	)
	{
		super();
		request.addContent(new Element(TAG_ACTION, ACT_PROVISION));
		request.addContent(new Element(TAG_USERNAME, username));
		request.addContent(new Element(TAG_PROVISION_CODE, provisionCode));
	}
}
