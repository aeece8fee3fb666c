package com.dalrevel.util;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class Utils
{
  /**
   * Gives the pieces of data between separators; a trailing separator adds no empty piece.
   */
  public static byte[][] split(byte[] data, byte separator)
  {
    Vector pieces = new Vector();
    ByteArrayOutputStream piece = new ByteArrayOutputStream();
    for (int i = 0; i < data.length; i++)
    {
      if (data[i] == separator)
      {
        pieces.addElement(piece.toByteArray());
        piece.reset();
      }
      else
        piece.write(data[i]);
    }
    if (piece.size() > 0)
      pieces.addElement(piece.toByteArray());

    byte[][] result = new byte[pieces.size()][];
    pieces.copyInto(result);
    return result;
  }

  /**
   * The label that SwivletException puts straight before its description, such as "Error 3: ".
   */
  public static String errorLabel(int number)
  {
    return "Error " + number + ": ";
  }
}
