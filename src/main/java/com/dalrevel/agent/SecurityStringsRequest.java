/*
 * Builds a SecurityStrings request that appends an Action element and the given Id to the base
 * request root.
 */
package com.dalrevel.agent;

import com.dalrevel.util.Element;

public class SecurityStringsRequest extends AgentXMLRequest
{
  protected static final String ACT_SECURITY_STRINGS = "SecurityStrings";

  public SecurityStringsRequest(
    String id
  )
  {
    super();
    request.addContent(new Element(TAG_ACTION, ACT_SECURITY_STRINGS));
    request.addContent(new Element(TAG_ID, id));
  }
}
