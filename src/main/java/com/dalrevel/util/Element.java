package com.dalrevel.util;

import java.util.Vector;

/**
 * An XML element with a name and either text or child elements.
 */
public class Element
{
  private String name;
  private String text;
  private Vector children = new Vector();

  public Element(String name)
  {
    this(name, "");
  }

  public Element(String name, String text)
  {
    this.name = name;
    this.text = text;
  }

  public void addContent(Element child)
  {
    children.addElement(child);
  }

  /**
   * Returns this element or the first element below it with the given name, else null.
   */
  public Element find(String tag)
  {
    if (name.equals(tag))
      return this;
    for (int i = 0; i < children.size(); i++)
    {
      Element e = ((Element)children.elementAt(i)).find(tag);
      if (e != null)
        return e;
    }
    return null;
  }

  public String contentsAsString()
  {
    return text;
  }

  public byte[] contentsAsBytes()
  {
    return text.getBytes();
  }

  /**
   * Writes the element as XML, its text escaped, then its children in order.
   */
  public String toString()
  {
    StringBuffer xml = new StringBuffer("<").append(name).append('>');
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '&')
        xml.append("&amp;");
      else if (c == '<')
        xml.append("&lt;");
      else if (c == '>')
        xml.append("&gt;");
      else
        xml.append(c);
    }
    for (int i = 0; i < children.size(); i++)
      xml.append(children.elementAt(i));
    return xml.append("</").append(name).append('>').toString();
  }
}
