/*
 * Reads a reply by plain text search, not XML parsing: a PASS reply becomes one Element that getId
 * or getSecurityStrings then read, and a FAIL reply becomes a SwivletException. The static error
 * field is shared state that parse clears and sets only for a FAIL with Error text.
 */
package com.dalrevel.agent;

import com.dalrevel.blackberry.SwivletException;
import com.dalrevel.util.Element;
import com.dalrevel.util.Utils;

public class AgentXMLResponse extends AgentXML
{
  private static String error = null;

  public static String getError()
  {
    return error;
  }

  public static String getId(Element reply) throws SwivletException
  {
    /* Locate a Id element*/
    Element e;
    if ((e = reply.find(TAG_ID)) != null)
      return e.contentsAsString();
    throw new SwivletException(2, "MALFORMED_DOCUMENT");
  }

  public static byte[][] getSecurityStrings(Element reply) throws SwivletException
  {
    /* Locate a SecurityString element*/
    Element e;
    if ((e = reply.find(TAG_SECURITY_STRING)) != null)
      // Attempt to split string
      return Utils.split(e.contentsAsBytes(), SECURITY_STRING_SEPARATOR);

    throw new SwivletException(2, "MALFORMED_DOCUMENT");
  }

  public static Element parse(byte[] reply) throws SwivletException
  {
    // Cleared first so getError never reports the text of an earlier reply.
    error = null;
    String text = new String(reply);

    if (text.indexOf("<Result>PASS</Result>") != -1)
    {
      int from = text.indexOf("<SecurityStrings>");
      int to   = text.indexOf("</SecurityStrings>");
      // A tag found at index 0 fails this test and falls through to the Id search.
      if (from > 0 && to > 0 && to > from)
      {
        // 17 is the length of "<SecurityStrings>", so from now points at the first content
        // character; "<SecurityStrings>a;b</SecurityStrings>" yields "a;b".
        from = from + 17;
        return new Element(TAG_SECURITY_STRING, text.substring(from, to));
      }

      from = text.indexOf("<Id>");
      to   = text.indexOf("</Id>");
      if (from > 0 && to > 0 && to > from)
      {
        from = from + 4;
        return new Element(TAG_ID, text.substring(from, to));
      }
    }
    else if (text.indexOf("<Result>FAIL</Result>") != -1)
    {
      int from = text.indexOf("<Error>");
      int to   = text.indexOf("</Error>");
      if (from > 0 && to > 0 && to > from)
      {
        from = from + 7;
        error = text.substring(from, to);
        throw new SwivletException(3, new StringBuffer("ERROR : ").append(error).toString());
      }
      throw new SwivletException(4, "GENERAL_FAILURE");
    }

    // Also reached by a PASS reply holding neither a SecurityStrings span nor an Id span.
    throw new SwivletException(5, "MALFORMED_DOCUMENT");
  }
}
