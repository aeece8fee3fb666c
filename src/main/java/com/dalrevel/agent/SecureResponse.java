/*
 * Pass-through parser: parse hands back the same byte array it receives.
 */
package com.dalrevel.agent;

import com.dalrevel.blackberry.SwivletException;

public class SecureResponse
{
  public static byte[] parse (byte[] request) throws SwivletException
  {
    /* Returns the data unchanged */
    return request;
  }
}
