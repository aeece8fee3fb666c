/*
 * Holds a request object with a username; its text form is the wrapped object's toString.
 */
package com.dalrevel.agent;

public class SecureRequest
{
  private Object request;
  private String username;

  public SecureRequest(
    Object request,
    String username
  )
  {
    this.request  = request;
    this.username = username;
  }

  /* Returns the request text unchanged */
  public String toString()
  {
    return request.toString();
  }
}
