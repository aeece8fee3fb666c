/*
 * Base request builder: each request starts as a SASRequest root holding a Version child, which
 * subclasses extend before toString serializes it.
 */
package com.dalrevel.agent;

import com.dalrevel.util.Element;

public class AgentXMLRequest extends AgentXML
{
  protected Element request;

  protected AgentXMLRequest()
  {
    request = new Element(TAG_SAS_REQUEST);
    request.addContent(new Element(TAG_VERSION, SAS_VERSION));
  }

  public String toString()
  {
    return new StringBuffer(XML_VERSION).append(request.toString()).toString();
  }
}
